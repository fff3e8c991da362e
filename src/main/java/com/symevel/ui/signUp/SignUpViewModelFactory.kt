/*
 * Builds SingUpViewModel with the held SignUpRepository for a ViewModelProvider.
 */
package com.symevel.ui.signUp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.symevel.data.repository.SignUpRepository

class SignUpViewModelFactory(private val signUpRepository: SignUpRepository) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts SingUpViewModel or a supertype; every other class reaches the
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(SingUpViewModel::class.java)) {
            return SingUpViewModel(signUpRepository) as T
        }
        throw IllegalArgumentException("SignUpViewModelFactory exception")
    }
}
