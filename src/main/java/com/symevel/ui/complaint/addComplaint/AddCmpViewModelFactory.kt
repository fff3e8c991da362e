/*
 * Lets a ViewModelProvider build an AddComplaintViewModel that receives the given
 * AddCmplntRepository, which a no-argument constructor could not supply.
 */
package com.symevel.ui.complaint.addComplaint

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.symevel.data.repository.AddCmplntRepository

class AddCmpViewModelFactory(private val addCmplntRepository: AddCmplntRepository) :
    ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Only AddComplaintViewModel or one of its supertypes passes; any other class throws
        // IllegalArgumentException before the cast.
        require(modelClass.isAssignableFrom(AddComplaintViewModel::class.java)) { "AddCmpViewModelFactory exception" }
        return AddComplaintViewModel(addCmplntRepository) as T
    }
}
