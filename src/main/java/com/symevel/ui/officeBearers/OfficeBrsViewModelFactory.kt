/*
 * Lets ViewModelProvider build OfficeBearersListViewModel with the repository given here; any
 * other requested class makes create throw IllegalArgumentException.
 */
package com.symevel.ui.officeBearers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.symevel.data.repository.OfficeBearersRepository

class OfficeBrsViewModelFactory (private val officeBearersRepository: OfficeBearersRepository) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when{
            // isAssignableFrom also accepts a supertype such as ViewModel itself, and the returned
            // instance still fits that type.
            modelClass.isAssignableFrom(
                OfficeBearersListViewModel::class.java)->
                OfficeBearersListViewModel(officeBearersRepository) as T
            else-> throw IllegalArgumentException("OfficeBrsViewModelFactory exception")
        }
    }
}
