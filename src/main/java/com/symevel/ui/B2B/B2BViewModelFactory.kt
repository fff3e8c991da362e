/*
 * Builds B2BMarketViewModel with the injected repository for ViewModelProviders and throws
 * IllegalArgumentException for any other requested class.
 */
package com.symevel.ui.B2B

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.symevel.data.repository.B2BMarketPlaceRepository

@Suppress("UNCHECKED_CAST")
class B2BViewModelFactory(private val b2BRepository: B2BMarketPlaceRepository): ViewModelProvider.NewInstanceFactory()
{
    override fun <T : ViewModel?> create(modelClass: Class<T>): T
    {
        // isAssignableFrom also accepts requests for ViewModel or any supertype of
        // B2BMarketViewModel.
        if (modelClass.isAssignableFrom(B2BMarketViewModel::class.java))
        {
            return B2BMarketViewModel(b2BRepository) as T
        }
        throw IllegalArgumentException("B2BViewModelFactory exception")
    }
}
