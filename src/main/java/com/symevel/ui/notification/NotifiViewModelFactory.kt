/*
 * Builds a NotificationViewModel with the injected NotificationRepository for a ViewModelProvider
 * and rejects any other requested class with an IllegalArgumentException.
 */
package com.symevel.ui.notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.symevel.data.repository.NotificationRepository

class NotifiViewModelFactory(private val notifRepository: NotificationRepository):
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // Passes only when modelClass is NotificationViewModel or one of its supertypes.
        if (modelClass.isAssignableFrom(NotificationViewModel::class.java)) {
            return NotificationViewModel(notifRepository) as T
        }
        throw IllegalArgumentException("NotifiViewModelFactory exception")
    }

}
