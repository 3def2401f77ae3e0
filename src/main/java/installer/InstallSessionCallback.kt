/*
 * Passes only finished session ids on to an optional callback, without the success flag.
 */
package installer

import android.content.pm.PackageInstaller

/**
 * Watches the system installer's sessions while the system install screen runs: when a session
 * finishes, onFinished gets its id.
 */
class InstallSessionCallback(private val onFinished: ((Int) -> Unit)?) : PackageInstaller.SessionCallback() {
    /**
     * SessionCallback is abstract, so every event must be overridden; all but onFinished do
     * nothing.
     */
    override fun onCreated(sessionId: Int) {}

    override fun onBadgingChanged(sessionId: Int) {}

    override fun onActiveChanged(sessionId: Int, active: Boolean) {}

    override fun onProgressChanged(sessionId: Int, progress: Float) {}

    override fun onFinished(sessionId: Int, success: Boolean) {
        onFinished?.invoke(sessionId)
    }
}
