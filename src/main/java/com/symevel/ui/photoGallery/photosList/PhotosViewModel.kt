/*
 * Loads album and gallery data from an AlbumListRepository and hands it to observers as LiveData.
 * Each fetch method puts a new MutableLiveData in a field, runs the repository call inside
 * Coroutines.main and returns that LiveData. The LiveData later receives the response, or null on
 * failure. A failure also shows a toast or an internet alert through the passed Context.
 */
package com.symevel.ui.photoGallery.photosList

import android.content.Context
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.example.mvvm_demo.utils.Coroutines
import com.example.mvvm_demo.utils.lazyDeferred
import com.symevel.data.repository.AlbumListRepository
import com.symevel.data.responce.AllAlbamListResponse
import com.symevel.data.responce.AllGalleryListResponse
import com.symevel.utils.ApiExceptions
import com.symevel.utils.NoInternetException
import com.symevel.utils.UtilsJava

import kotlinx.coroutines.Deferred

class PhotosViewModel (private val userRepository: AlbumListRepository) : ViewModel() {

    /**
     * Each pair holds the LiveData from the latest fetch call and the last response stored. A
     * failed call leaves the response field at its earlier value.
     */
    var authAlbumLstData: MutableLiveData<AllAlbamListResponse>? = null
    var apiAlbumLstResponse: AllAlbamListResponse? = null

    var authGalleryLstData: MutableLiveData<AllGalleryListResponse>? = null
    var apiGalleryLstResponse: AllGalleryListResponse? = null

    val userDAta: Deferred<Unit> by lazyDeferred {

    }

    fun callPhGalleryAPIExecute(context: Context): LiveData<AllAlbamListResponse> {
        // A new MutableLiveData replaces the field on every call, so anything still observing an
        // earlier call's LiveData gets no later results.
        authAlbumLstData= MutableLiveData()

        Coroutines.main {
            try {
                apiAlbumLstResponse = this.userRepository.callPhotosGalleryListAPI()
                // The value is set directly rather than posted, which LiveData allows only on the
                // main thread.
                authAlbumLstData!!.value=apiAlbumLstResponse
            } catch (e: ApiExceptions) {
                // An API error or no internet posts null, so observers must handle a null
                // response.
                authAlbumLstData!!.value=null
                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
            }catch (e: NoInternetException) {
                authAlbumLstData!!.value=null
                UtilsJava.showInternetAlert(context);
            }
        }
        return authAlbumLstData!!
    }

    fun callPhAlbumAPIExecute(context: Context,albumId:Int): LiveData<AllGalleryListResponse> {
        // Same flow as the album list fetch, but albumId is passed to the repository and the
        // gallery fields are filled.
        authGalleryLstData= MutableLiveData()

        Coroutines.main {
            try {
                apiGalleryLstResponse = this.userRepository.callPhotosAlbumListAPI(albumId)
                authGalleryLstData!!.value=apiGalleryLstResponse
            } catch (e: ApiExceptions) {
                authGalleryLstData!!.value=null
                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
            }catch (e: NoInternetException) {
                authGalleryLstData!!.value=null
                UtilsJava.showInternetAlert(context);
            }
        }
        return authGalleryLstData!!
    }


}
