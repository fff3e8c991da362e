/*
 * Builds HomeViewModel instances around the injected HomeRepository for ViewModelProvider.
 */
package com.symevel.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.symevel.data.repository.HomeRepository

class HomeViewModelFactory(private val homeRepository: HomeRepository):ViewModelProvider.NewInstanceFactory()
{
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // This accepts HomeViewModel or any supertype of it, and every other class gets
            // IllegalArgumentException.
            if(modelClass.isAssignableFrom(HomeViewModel::class.java))
            {
                return HomeViewModel(homeRepository) as T
            }
        throw IllegalArgumentException("HomeModelFactory exception")
    }
}
