/*
 * Lets a ViewModelProvider build a MembersViewModel around the given repository, so the view model
 * gets its repository through its constructor.
 */
package com.symevel.ui.members

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.symevel.data.repository.MembersLstRepository

@Keep
class MembersViewModelFactory(
    private val membersRepository: MembersLstRepository
) : ViewModelProvider.NewInstanceFactory() {

    @Keep
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Passes for MembersViewModel or any of its supertypes; the cast to T is unchecked.
        if (modelClass.isAssignableFrom(MembersViewModel::class.java)) {
            return MembersViewModel(

                membersRepository

            ) as T
        }
        throw IllegalArgumentException("CommitteeViewModelFactory exception")
    }

}
