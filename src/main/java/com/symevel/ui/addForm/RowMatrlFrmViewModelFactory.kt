/*
 * Builds RowMatrlFormViewModel with an injected AddFormDtlRepository, because the default
 * NewInstanceFactory can only call no-argument constructors. A request for any other ViewModel
 * class throws IllegalArgumentException.
 */
package com.symevel.ui.addForm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.symevel.data.repository.AddFormDtlRepository

class RowMatrlFrmViewModelFactory(private val addFormsRepository: AddFormDtlRepository)
    : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(RowMatrlFormViewModel::class.java)) {
            RowMatrlFormViewModel(addFormsRepository) as T
        } else {
            throw IllegalArgumentException("RowMatrlFrmViewModelFactory exception")
        }
    }
}
