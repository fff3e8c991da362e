/*
 * Checks how `apiRequest` turns a Retrofit response into a result or an exception. A success
 * returns the body value. An error response with code 401 raises `ApiUnauthorizedExceptions`, and
 * any other code raises `ApiExceptions`. The message is taken from the body's "message" field for
 * 401 and 500, and from its "errors" field for 404 and 422.
 */
package com.example.mvvm_demo.data.network

import com.symevel.utils.ApiExceptions
import com.symevel.utils.ApiUnauthorizedExceptions
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class SafeAPIRequestTest {

    /**
     * An empty anonymous subclass gives the test an instance to call `apiRequest` on.
     */
    private val request = object : SafeAPIRequest() {}

    /**
     * Returns the exception that `apiRequest` threw. The `AssertionError` for a call that returns
     * normally is not caught, so it fails the test, and so does any other exception type.
     */
    private fun failure(code: Int): Exception = try {
        // Both fields embed the code, as "m401" and "e401", so an asserted message shows which
        // field it came from and for which response.
        val body = ResponseBody.create(MediaType.parse("application/json"), """{"message":"m$code","errors":"e$code"}""")
        runBlocking { request.apiRequest { Response.error<String>(code, body) } }
        throw AssertionError("no exception for $code")
    } catch (e: ApiExceptions) {
        e
    } catch (e: ApiUnauthorizedExceptions) {
        e
    }

    @Test
    fun statusCodesMapToTheirExceptionsAndMessages() {
        assertEquals("ok", runBlocking { request.apiRequest { Response.success("ok") } })
        assertEquals(ApiUnauthorizedExceptions::class.java to "m401", failure(401).let { it.javaClass to it.message })
        assertEquals(ApiExceptions::class.java to "m500", failure(500).let { it.javaClass to it.message })
        assertEquals(ApiExceptions::class.java to "e404", failure(404).let { it.javaClass to it.message })
        assertEquals(ApiExceptions::class.java to "e422", failure(422).let { it.javaClass to it.message })
    }
}
