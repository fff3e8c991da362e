/*
 * Lets ViewModelProvider build PaymentViewModel with a PaymentRepository it cannot supply by
 * itself.
 */
package com.symevel.ui.razorpay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.symevel.data.repository.PaymentRepository

class PaymentViewModelFactory (private val loginRepository: PaymentRepository
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts PaymentViewModel or any of its supertypes, such as ViewModel; any other class
        // gets an IllegalArgumentException.
        if (modelClass.isAssignableFrom(PaymentViewModel::class.java)) {
            return PaymentViewModel(loginRepository) as T
        }
        throw IllegalArgumentException("PaymentViewModelFactory exception")
    }
}
