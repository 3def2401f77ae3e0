/*
 * Turns one Retrofit call into a sealed UiState. A 2xx status becomes SuccessState with the body,
 * any other status becomes FailureState, and I/O failures become one of three error states.
 * Exceptions that are not IOExceptions still propagate out of safeApiCall.
 */
package app.state

import app.api.ApiResponse
import com.google.gson.Gson
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.ResponseBody
import retrofit2.Response

/** Outcome of one backend call, as the screens' result handlers read it. */
sealed class UiState

class LoadingState : UiState()

data class SuccessState(val data: Any?) : UiState() {
    /** The answer under the name the invoice's state collector reads. */
    val result: Any? get() = data
}

/** The backend answered with an error; code is its faultCode, else the HTTP status; errorBody is the answer's body, readable once. */
data class FailureState(val code: Int?, val errorBody: ResponseBody? = null) : UiState()

class NetworkErrorState : UiState()

class TimeoutState : UiState()

class OfflineState : UiState()

/** Runs one Retrofit call and turns its response or failure into a UiState. */
suspend fun <T> safeApiCall(call: suspend () -> Response<T>): UiState = try {
    val response = call()
    if (response.isSuccessful) {
        SuccessState(response.body())
    } else {
        val errorBody = response.errorBody()
        val text = errorBody?.string()
        // A body that is empty, not JSON, or has no faultCode yields null here, so the HTTP status
        // is used instead.
        val fault = try {
            Gson().fromJson(text, ApiResponse::class.java)?.faultCode
        } catch (e: RuntimeException) {
            null
        }
        // string() has consumed the original body, so its text is rewrapped with the same content
        // type; a null text passes null. For example, a 404 with no faultCode gives
        // FailureState(404, body).
        FailureState(fault ?: response.code(), text?.let { ResponseBody.create(errorBody.contentType(), it) })
    }
} catch (e: SocketTimeoutException) {
    TimeoutState()
} catch (e: UnknownHostException) {
    OfflineState()
} catch (e: IOException) {
    NetworkErrorState()
}
