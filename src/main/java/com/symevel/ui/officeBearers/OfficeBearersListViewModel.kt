/*
 * Fetches the office bearer list through the repository and gives it to the UI as LiveData.
 * callOfficeBearers makes a new holder, runs the repository call inside Coroutines.main, and sets
 * the holder to the response on success or to null on an API or connectivity error, with a toast
 * in either error case.
 */
package com.symevel.ui.officeBearers

import android.content.Context
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.example.mvvm_demo.utils.Coroutines
import com.example.mvvm_demo.utils.lazyDeferred
import com.symevel.data.repository.OfficeBearersRepository
import com.symevel.data.responce.AllOfficeBearerListResponse
import com.symevel.utils.ApiExceptions
import com.symevel.utils.NoInternetException
import com.symevel.utils.toast

class OfficeBearersListViewModel(private val userRepository: OfficeBearersRepository) : ViewModel() {

    var authData : MutableLiveData<AllOfficeBearerListResponse?>? = null
    var apiResponse : AllOfficeBearerListResponse? = null

    fun callOfficeBearers(context: Context):LiveData<AllOfficeBearerListResponse?>{
        // Each call replaces authData, so an observer of an earlier call's LiveData gets nothing
        // from later calls.
        authData= MutableLiveData()
        Coroutines.main {
            try {
                // If this call throws, apiResponse keeps the response from the last successful
                // call.
                apiResponse = userRepository.callOfficeBearersExecuted()
                authData!!.value= apiResponse
            } catch (e: ApiExceptions) {
                // An API error posts null to observers, and so does NoInternetException, after
                // its toast.
                authData!!.value=null
                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
            }catch (e: NoInternetException) {
                authData!!.value=null
                context.toast("Check your internet connection...")
            }

        }

        return authData!!
    }

    val userDAta by lazyDeferred {

    }
}
