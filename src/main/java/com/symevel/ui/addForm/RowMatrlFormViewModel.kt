/*
 * Submits two kinds of add forms, material details and old-machinery seller/buyer details, to
 * AddFormDtlRepository and reports the outcome through LiveData. Each submit method makes a fresh
 * MutableLiveData, runs the repository call inside Coroutines.main and returns that LiveData for
 * the caller to observe. A successful call stores the response body in apiResponse and emits it.
 * An API error emits null and shows an error toast. Unauthorized or no-connection errors only show
 * a message, and the unauthorized case also clears the session. Both methods write the shared
 * authData and apiResponse fields, so the latest call overwrites them.
 */
package com.symevel.ui.addForm

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.example.mvvm_demo.utils.Coroutines
import com.example.mvvm_demo.utils.lazyDeferred
import com.symevel.data.repository.AddFormDtlRepository
import com.symevel.utils.ApiExceptions
import com.symevel.utils.ApiUnauthorizedExceptions
import com.symevel.utils.NoInternetException
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.toast
import com.symevel.utils.customToast.TastyToast

import kotlinx.coroutines.Deferred

import okhttp3.ResponseBody

import org.json.JSONArray

class RowMatrlFormViewModel(private val userRepository : AddFormDtlRepository) : ViewModel() {

    /**
     * Holds the LiveData created by the most recent submit call; a later call replaces it, so an
     * earlier caller keeps only the instance it was returned.
     */
    var authData : MutableLiveData<ResponseBody>? = null

    val userDAta: Deferred<Unit> by lazyDeferred {

    }

    /**
     * Last response body from either submit method, overwritten by every successful call.
     */
    var apiResponse : ResponseBody? = null

     /**
      * Sends the owner address fields, the factory address fields (fac_ prefix) and the two JSON
      * arrays through the repository's callAddMaterialForms.
      */
     fun callRegisterAddrUpdateAPI(context: Context, auth : String , accept:String,
                                   building:String, area:String, street:String, taluka:String, dist:String, pincode:String, state : String, email : String,
                                   fac_building:String, fac_area:String, fac_street:String, fac_taluka:String, fac_dist:String,
                                   fac_pincode:String, fac_state:String, fac_email : String, ownerDtl : JSONArray, row_matr_dtl : JSONArray
                                   ) : LiveData<ResponseBody>
    {

        authData= MutableLiveData()
        // Captured locally so the coroutine writes to this call's instance even if a later call
        // reassigns authData.
        val liveData = authData!!

         Coroutines.main {
                 try {

                     apiResponse = userRepository.callAddMaterialForms(auth, accept, building, area, street, taluka, dist, pincode, state, email,
                         fac_building, fac_area, fac_street, fac_taluka, fac_dist,
                         fac_pincode, fac_state, fac_email, ownerDtl, row_matr_dtl )

                       liveData.value=  apiResponse

                 } catch (e: ApiExceptions) {
                        // Emitting null tells observers the request ended without a body, so they
                        // must handle a null value.
                        liveData.value = null
                        TastyToast.makeText(context, e.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
                 }
                 catch (e: ApiUnauthorizedExceptions){
                     // The session is cleared (which hides the progress dialog), but no value is emitted.
                     SessionManager.clearAppSession(context)
                     TastyToast.makeText(context, "Please login first.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
                 }
                 catch (e : NoInternetException) {
                     // No value is emitted here either, so observers of this LiveData receive
                     // nothing when the connection is missing.
                     context.toast("Check your internet connection...")
                 }
         }

       return authData!!
    }


   /**
    * Follows the same flow as callRegisterAddrUpdateAPI, but passes the owner, seller and buyer
    * arrays to the repository's callAddOldMachineryForms.
    */
   fun callAddOldMachineryForms(context: Context,  auth : String , accept:String,
                              building:String, area:String, street:String, taluka:String,
                              dist:String, pincode:String, state : String, email : String,
                              fac_building:String, fac_area:String, fac_street:String, fac_taluka:String, fac_dist:String,
                              fac_pincode:String, fac_state:String, fac_email : String,
                              ownerDtl : JSONArray, row_seller_dtl : JSONArray, row_buyer_dtl : JSONArray) : LiveData<ResponseBody>{

       authData= MutableLiveData()
       val liveData = authData!!

       Coroutines.main {
           try {
               apiResponse = userRepository.callAddOldMachineryForms(auth, accept, building, area, street, taluka,
                                                                     dist, pincode, state, email,
                                                                     fac_building, fac_area, fac_street, fac_taluka,
                                                                     fac_dist, fac_pincode, fac_state, fac_email,
                                                                     ownerDtl, row_seller_dtl , row_buyer_dtl)

               liveData.value=  apiResponse

           } catch (e: ApiExceptions) {
               liveData.value = null
               TastyToast.makeText(context, e.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
           }
           catch (e: ApiUnauthorizedExceptions){
               SessionManager.clearAppSession(context)
               TastyToast.makeText(context, "Please login first.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
           }
           catch (e : NoInternetException) {
               context.toast("Check your internet connection...")
           }
       }

       // Returns the instance created at the start of this call, which observers can watch for the
       // result.
       return authData!!
   }
}
