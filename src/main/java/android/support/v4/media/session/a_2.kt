package android.support.v4.media.session

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Log
import app.state.UiState
import app.state.safeApiCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import retrofit2.Response

/**
 * The shrunk build's merged holder of app helpers (not the support library's media session);
 * only the members that the files in the build call.
 */
@Suppress("ClassName")
object a_2 {
    /** One backend call as a flow of its single UiState. */
    fun <T> H(call: suspend () -> Response<T>): Flow<UiState> = flow { emit(safeApiCall(call)) }

    /** The first value the flow gives; initial is unused by its callers, who pass null. */
    suspend fun <T> n(flow: Flow<T>, initial: T?): T = flow.first()

    /** The installed package's info, or null when it is not installed. */
    @JvmStatic
    fun m(context: Context, packageName: String): PackageInfo? = try {
        context.packageManager.getPackageInfo(packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /** Logs a debug line under the tag. */
    fun s(tag: String, message: String) {
        Log.d(tag, message)
    }
}
