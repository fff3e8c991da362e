/*
 * Unwraps a Retrofit Response into its body or a thrown exception, so subclasses can call
 * apiRequest in a coroutine and catch failures instead of checking status codes. The code is
 * matched against codes held in GlobalClass: unauthorized raises ApiUnauthorizedExceptions, and
 * any other non-success code raises ApiExceptions.
 */
package com.example.mvvm_demo.data.network

import com.symevel.utils.ApiExceptions
import com.symevel.utils.ApiUnauthorizedExceptions
import com.symevel.utils.Applog
import com.symevel.utils.GlobalClass
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

abstract class SafeAPIRequest {

    suspend fun <T : Any> apiRequest(call: suspend () -> Response<T>): T {

        // The caller's suspend block runs here, so apiRequest suspends on the network call within
        // the caller's coroutine.
        val data: Response<T> = call.invoke()


        Applog.E("responce code::=> " + data.code())

        if (data.code() == GlobalClass.success_Code) {
            return data.body()!!
        } else if (data.code() == GlobalClass.unauthorized_Code) {

            val message = StringBuffer()
            val responsedataError = data.errorBody()?.string()

            // If the error body is not JSON or lacks the "message" key, the JSONException is
            // swallowed and the exception is thrown with an empty message, because nothing was
            // appended.
            try {
                val jObjError = JSONObject(responsedataError)
                message.append(jObjError.getString("message"))

            } catch (e: JSONException) {
            }

            throw ApiUnauthorizedExceptions(message.toString())

        } else if (data.code() == GlobalClass.internal_Server_Code) {
            val message = StringBuffer()
            val responsedataError = data.errorBody()?.string()

            try {
                val jObjError = JSONObject(responsedataError)
                message.append(jObjError.getString("message"))

            } catch (e: JSONException) {
            }

            throw ApiExceptions(message.toString())

        } else if (data.code() == GlobalClass.not_Data_Found_Code) {
            val message = StringBuffer()
            val responsedataError = data.errorBody()?.string()

            // Not-found and unlisted codes read the "errors" key instead of "message", taking its
            // value as a string.
            try {
                val jObjError = JSONObject(responsedataError)
                message.append(jObjError.getString("errors"))

            } catch (e: JSONException) {
            }

            throw ApiExceptions(message.toString())
        } else {

            val message = StringBuffer()
            val responsedataError = data.errorBody()?.string()

            try {
                val jObjError = JSONObject(responsedataError)
                message.append(jObjError.getString("errors"))

            } catch (e: JSONException) {
            }

            throw ApiExceptions(message.toString())
        }
    }


}
