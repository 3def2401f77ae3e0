/*
 * Opens the platform key store lazily and generates an AES-GCM key inside it; the key material
 * stays in the store and callers get only a handle.
 */
package security

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/** The Android key store and the AES key under "NetKeyAlias" that encrypts the stored session key. */
object KeyStoreHelper {
    /**
     * load(null) is required before an AndroidKeyStore instance can be read.
     */
    @JvmStatic
    val keyStore: KeyStore by lazy { KeyStore.getInstance("AndroidKeyStore").apply { load(null) } }

    @JvmStatic
    fun createSecretKey(): SecretKey {
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        // The key is limited to encrypting and decrypting with GCM, which takes no padding, hence
        // NONE.
        generator.init(
            KeyGenParameterSpec.Builder("NetKeyAlias", KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build()
        )
        return generator.generateKey()
    }
}
