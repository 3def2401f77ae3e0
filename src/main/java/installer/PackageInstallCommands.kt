/*
 * Runs pm install as root through su and judges the outcome from both the exit code and the merged
 * output.
 */
package installer

import java.io.IOException

/** Package installs through the root shell (`su`), for rooted devices. */
object PackageInstallCommands {
    /**
     * Runs `pm install -r` for the APK as the given user; true only when pm exits with 0 and
     * prints Success.
     */
    @JvmStatic
    fun tryInstall(userId: Int, apkPath: String): Boolean = try {
        val process = ProcessBuilder("su", "-c", "pm install -r --user $userId \"$apkPath\"")
            .redirectErrorStream(true)
            .start()
        // The output is read to its end before waitFor, since an unread pipe can stall the
        // process.
        val output = process.inputStream.bufferedReader().use { it.readText() }
        process.waitFor() == 0 && output.contains("Success")
    } catch (e: IOException) {
        // A missing su binary or an interrupted wait gives false instead of an exception.
        false
    } catch (e: InterruptedException) {
        false
    }
}
