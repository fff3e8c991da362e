/*
 * Builds ForgotPasswordViewModel with the injected ForgotPwRepository for the ViewModel provider,
 * accepting that class or any supertype of it.
 */
package com.symevel.ui.forgotpassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.symevel.data.repository.ForgotPwRepository

class ForgotPWViewModelFactory(private val forgotRepository: ForgotPwRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if(modelClass.isAssignableFrom(ForgotPasswordViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ForgotPasswordViewModel(forgotRepository) as T
        }
        // Every other class request ends here.
        throw IllegalArgumentException("ForgotPwModelFactory exception")
    }
}
