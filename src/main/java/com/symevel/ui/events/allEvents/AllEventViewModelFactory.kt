/*
 * Builds AllEventViewModel with the injected EventRepository whenever the ViewModel provider asks
 * for that class or a supertype of it.
 */
package com.symevel.ui.events.allEvents

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.symevel.data.repository.EventRepository

class AllEventViewModelFactory(private val eventRepository: EventRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if(modelClass.isAssignableFrom(AllEventViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AllEventViewModel(eventRepository) as T
        }
        // Any other requested class is rejected here.
        throw IllegalArgumentException("AllEventViewModelFactory exception")
    }
}
