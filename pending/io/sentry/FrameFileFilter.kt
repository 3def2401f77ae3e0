/*
 * Filters a directory listing in one of two ways, chosen by mode: mode 0 passes each name to a
 * NameMatcher, and any other mode collects frame files into a ReplayFrameCache as a side effect.
 */
package io.sentry

import io.sentry.android.replay.ReplayFrame
import io.sentry.android.replay.ReplayFrameCache
import java.io.File
import java.io.FilenameFilter

class FrameFileFilter(val target: Any, val mode: Int) : FilenameFilter {
    override fun accept(file: File, s: String): Boolean = when (mode) {
        0 -> (target as NameMatcher).matches(s)
        else -> {
            // Collects "<timestamp>.jpg" frames into the cache; no file is accepted
            val cache = target as ReplayFrameCache
            if (s.endsWith(".jpg")) {
                val file = File(file, s)
                var pathDelimiter: String = file.name
                val delimiterIndex = pathDelimiter.indexOf(".")
                if (delimiterIndex != -1) {
                    pathDelimiter = pathDelimiter.substring(0, delimiterIndex)
                }
                // The stem before the first dot is the timestamp, so "1234.jpg" gives 1234. Stems
                // that are not numbers, such as "a.jpg", are skipped.
                pathDelimiter.toLongOrNull()?.let { timestamp ->
                    cache.frames.add(ReplayFrame(file, timestamp, null))
                }
            }
            false
        }
    }

}
