package app.launcher

import javax.inject.Inject

/**
 * What the OTP step has injected as its media launcher. The step only holds it (no member is
 * called), so it has no members; Hilt builds it through the injected constructor.
 */
class MediaLauncher @Inject constructor()
