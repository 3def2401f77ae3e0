/*
 * Reads the session key that sign-in stored, from memory, plain preferences, or ciphertext
 * decrypted with a key store key. The login and report checks are built on it, and the profile
 * type is kept in the same preference file.
 */
package app.preferences

import android.content.Context
import android.util.Base64
import ir.zenvovel.store.App
import prefs.SessionCache
import security.KeyStoreHelper
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/** The signed-in session as sign-in stored it. */
object FeatureFlags {
    /**
     * The session key: sign-in stores it encrypted (vector and data) or, where the key store
     * fails, as raw_session_key; null when no one is signed in.
     */
    @JvmStatic
    fun getSessionKey(): String? {
        // A key that is already cached is returned without reading the preferences. A cached null
        // does not stop the next call from reading them again.
        SessionCache.cachedSessionKey?.let { return it }
        val prefs = sessionPreferences()
        // A raw key, when present, wins over the encrypted pair.
        val key = prefs.getString("raw_session_key", null) ?: run {
            // If either part is missing, the method returns null at once without touching the
            // cache.
            val vector = prefs.getString("vector", null) ?: return null
            val data = prefs.getString("data", null) ?: return null
            try {
                // AES/GCM with a 128-bit tag. vector is the Base64 IV, and data the Base64
                // ciphertext with its tag.
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // A missing alias makes getKey return null, and the cast then throws. The catch
                // below handles it.
                val secretKey = KeyStoreHelper.keyStore.getKey("NetKeyAlias", null) as SecretKey
                cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, Base64.decode(vector, Base64.DEFAULT)))
                // The decrypted bytes are read as UTF-8.
                String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8)
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure, such as a tag mismatch or a bad Base64 string, yields null, so the
                // user counts as signed out.
                null
            }
        }
        // Only a non-null key is ever returned from this cache by later calls.
        SessionCache.cachedSessionKey = key
        return key
    }

    /** Signed in: a session key is stored. */
    @JvmStatic
    fun isLoggedIn(): Boolean = getSessionKey() != null

    /** Reports and feedback are sent under the user's session, so they are offered when signed in. */
    @JvmStatic
    fun isReportEnabled(): Boolean = isLoggedIn()

    /** The signed-in user's profile type (ProfileType.type), kept by sign-in; null until one is known. */
    @JvmStatic
    var profileType: Int?
        get() = sessionPreferences().getInt("profile_type", -1).takeIf { it >= 0 }
        set(value) {
            // commit() writes synchronously. A null value stores -1, which the getter reads back
            // as null.
            sessionPreferences().edit().putInt("profile_type", value ?: -1).commit()
        }

    /**
     * Each call fetches the session_shared_prefs file in private mode.
     */
    private fun sessionPreferences() = App.instance.getSharedPreferences("session_shared_prefs", Context.MODE_PRIVATE)
}
