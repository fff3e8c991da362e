/*
 * Creates CommitteeViewModel with the repository given to this factory, for a ViewModelProvider
 * that needs constructor arguments.
 */
package com.symevel.ui.committee

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.symevel.data.repository.CommitteeMmbrRepository

class CommitteeViewModelFactory(
    private val committeeRepository: CommitteeMmbrRepository
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Passes when CommitteeViewModel is modelClass or a subtype of it; any other class ends in
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(CommitteeViewModel::class.java)) {
            return CommitteeViewModel(committeeRepository) as T
        }
        throw IllegalArgumentException("CommitteeViewModelFactory exception")
    }
}
