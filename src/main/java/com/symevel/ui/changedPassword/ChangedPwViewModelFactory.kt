/*
 * Lets ViewModelProvider build a ChangedPasswordViewModel around the given repository; any other
 * requested class makes create throw IllegalArgumentException.
 */
package com.symevel.ui.changedPassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.symevel.data.repository.ChangedPwRepository

@Suppress("UNCHECKED_CAST")
class ChangedPwViewModelFactory(private val changedPwRepository: ChangedPwRepository) :
    ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of ChangedPasswordViewModel.
        if (modelClass.isAssignableFrom(ChangedPasswordViewModel::class.java))
            return ChangedPasswordViewModel(changedPwRepository) as T
        else throw IllegalArgumentException("ChangedPwViewModelFactory exception")
    }
}
