/*
 * Creates LoginViewModel for ViewModelProviders and hands it this factory's LoginRepository;
 * asking for any class that LoginViewModel cannot be assigned to throws IllegalArgumentException.
 */
package com.symevel.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.symevel.data.repository.LoginRepository

class LoginViewModelFactory(private val loginRepository: LoginRepository) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(LoginViewModel::class.java)) {
            return LoginViewModel(loginRepository) as T
        }
        throw IllegalArgumentException("LoginViewModelFactory exception")
    }
}
