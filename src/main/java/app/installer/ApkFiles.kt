/*
 * Deletes an existing package file and logs its path, the given reason and whether the delete
 * succeeded.
 */
package app.installer

import android.util.Log
import java.io.File

/** Removal of downloaded package files once an install no longer needs them. */
object ApkFiles {
    /** Deletes file if it exists; reason names the step in the log. */
    @JvmStatic
    fun delete(file: File?, reason: String) {
        // A null or already missing file is skipped without a log line.
        if (file != null && file.exists()) {
            Log.d("ApkFiles", "$reason: ${file.path} deleted=${file.delete()}")
        }
    }
}
