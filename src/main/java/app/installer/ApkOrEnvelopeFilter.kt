/*
 * Kind 0 accepts file names ending in .apk; any other kind accepts names ending in .envelope.
 */
package app.installer

import java.io.File
import java.io.FilenameFilter

class ApkOrEnvelopeFilter(private val kind: Int) : FilenameFilter {
    override fun accept(file: File, s: String): Boolean {
        return when (kind) {
            0 -> s.endsWith(".apk")
            else -> s.endsWith(".envelope")
        }
    }
}
