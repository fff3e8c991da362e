/*
 * Builds MachineryViewModel with the MachineryRepository passed to this factory by injection.
 */
package com.symevel.ui.mymachinery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.symevel.data.repository.MachineryRepository

class MachineryModelFactory(
        private val productRepository: MachineryRepository
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // A request for any other ViewModel class is rejected with IllegalArgumentException.
        if (!modelClass.isAssignableFrom(MachineryViewModel::class.java))
            throw IllegalArgumentException("MachineryModelFactory exception")
        return MachineryViewModel(
            productRepository
        ) as T
    }
}
