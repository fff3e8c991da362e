/*
 * Builds PaymentDtlViewModel around the repository this factory holds, so ViewModelProviders can
 * supply that dependency. A request for any class that the ViewModel is not assignable to throws
 * IllegalArgumentException.
 */
package com.symevel.ui.paymentDtl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.symevel.data.repository.PaymentDetailsRepository

class PaymentDtlViewModelFactory(
    private val loginRepository: PaymentDetailsRepository
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PaymentDtlViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PaymentDtlViewModel(
                loginRepository
            ) as T
        }
        throw IllegalArgumentException("PaymentDtlViewModelFactory exception")
    }
}
