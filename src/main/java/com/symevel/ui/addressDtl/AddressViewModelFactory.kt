/*
 * Builds AddressViewModel with an injected AddressRepository, which the default NewInstanceFactory
 * cannot supply. Requests for any other ViewModel class throw IllegalArgumentException.
 */
package com.symevel.ui.addressDtl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.symevel.data.repository.AddressRepository

class AddressViewModelFactory(private val addressRepository: AddressRepository) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(AddressViewModel::class.java)) {
            AddressViewModel(addressRepository) as T
        } else {
            throw IllegalArgumentException("AddressViewModelFactory exception")
        }
    }
}
