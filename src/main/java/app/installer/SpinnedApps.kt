package app.installer

/**
 * The packages whose install status waits on packageName's download. Only the package itself is
 * known here; a caller that waits on more names learns of them through its own status.
 */
internal fun getSpinnedApps(packageName: String): List<String> = listOf(packageName)
