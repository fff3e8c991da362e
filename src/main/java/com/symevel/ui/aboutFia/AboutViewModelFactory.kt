/*
 * Lets ViewModelProviders build AboutFiaViewModel with a repository argument.
 */
package com.symevel.ui.aboutFia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.symevel.data.repository.AboutFiaRepository

class AboutViewModelFactory(private val aboutFiaRepository: AboutFiaRepository) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Passes only for AboutFiaViewModel or a supertype of it such as ViewModel; any other
        // requested class throws.
        if (modelClass.isAssignableFrom(AboutFiaViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AboutFiaViewModel(aboutFiaRepository) as T
        }
        throw IllegalArgumentException("AboutViewModelFactory exception")
    }

}
