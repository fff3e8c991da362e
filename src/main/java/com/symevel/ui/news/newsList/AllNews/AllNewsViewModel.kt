/*
 * Fetches the full news list or one news item's details from NewsRepository and hands the result
 * to the UI through LiveData. Each call makes a new MutableLiveData, starts a Coroutines.main
 * block and returns that LiveData at once, so observers see a value only when the request
 * finishes. An ApiExceptions failure sets null and shows a Toast with its message, while
 * NoInternetException shows an internet alert instead. The latest raw responses are also kept in
 * apiResponse and apiNewsDtlResponse.
 */
package com.symevel.ui.news.newsList.AllNews

import android.content.Context
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.example.mvvm_demo.utils.Coroutines
import com.example.mvvm_demo.utils.lazyDeferred
import com.symevel.data.repository.NewsRepository
import com.symevel.data.responce.AllNewsListResponce
import com.symevel.data.responce.DetailsNewsResponse
import com.symevel.utils.ApiExceptions
import com.symevel.utils.NoInternetException
import com.symevel.utils.UtilsJava

import kotlinx.coroutines.Deferred

class AllNewsViewModel(
        private val userRepository: NewsRepository
) : ViewModel() {

    var authData: MutableLiveData<AllNewsListResponce>? = null
    var authNewsDtl: MutableLiveData<DetailsNewsResponse>? = null

    /**
     * Hold the last successful response and stay unchanged when a call fails.
     */
    var apiResponse: AllNewsListResponce? = null
    var apiNewsDtlResponse: DetailsNewsResponse? = null

    val userDAta: Deferred<Unit> by lazyDeferred {
    }

    fun callAllNewsAPIExecute(context: Context): LiveData<AllNewsListResponce> {

        authData = MutableLiveData()

        Coroutines.main {
            try {
                apiResponse = userRepository.callAllNewsAPI()
                // The value is set directly rather than posted, and LiveData allows that only on
                // the main thread.
                authData!!.value = apiResponse

            } catch (exceptions: ApiExceptions) {
                authData!!.value = null
                Toast.makeText(context, exceptions.message, Toast.LENGTH_SHORT)
                        .show()
            } catch (e: NoInternetException) {

                // With no connection observers receive null as well.
                authData!!.value = null
                UtilsJava.showInternetAlert(context)
            }
        }
        // Returned before the coroutine has set anything, so callers must observe it rather than
        // read its value.
        return authData!!
    }

    fun callNewsDetailsAPIExecute(context: Context, newsId: Int): LiveData<DetailsNewsResponse> {

        // A fresh LiveData per call, null on an API error, and no value when offline.
        authNewsDtl = MutableLiveData()

        Coroutines.main {
            try {
                apiNewsDtlResponse = userRepository.callNewsDetailsAPI(newsId)
                authNewsDtl!!.value = apiNewsDtlResponse

            } catch (exceptions: ApiExceptions) {
                authNewsDtl!!.value = null
                Toast.makeText(context, exceptions.message, Toast.LENGTH_SHORT)
                        .show()
            } catch (e: NoInternetException) {

                UtilsJava.showInternetAlert(context)
            }
        }
        return authNewsDtl!!
    }

}
