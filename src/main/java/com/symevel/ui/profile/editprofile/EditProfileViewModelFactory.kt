/*
 * Builds EditProfileViewModel with its repository when a ViewModelProvider asks for it.
 */
package com.symevel.ui.profile.editprofile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.symevel.data.repository.EditProfileRepository

class EditProfileViewModelFactory(private val editProfileRepository: EditProfileRepository) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for EditProfileViewModel or any supertype of it, such as ViewModel; a request for
        // a subclass throws below.
        if (modelClass.isAssignableFrom(EditProfileViewModel::class.java)) {
            return EditProfileViewModel(editProfileRepository) as T
        }
        throw IllegalArgumentException("EditProfileViewModelFactory exception")
    }
}
