/*
 * Groups unrelated static helpers on the companion of an abstract class, exposed to Java through
 * @JvmStatic: string building, null checks, toasts, camera and window lookups, image header
 * probing, a translation animator, a rate-limit message and a public key pin. The image helpers j,
 * m and n share one pattern. They hand the same data to each ImageHeaderParser in list order,
 * rewind it after every attempt, and stop at the first definite answer. The reflective lookups
 * fall back to null or an empty set when the platform lacks the class, field or method. k caches
 * its lookups in lazy properties, while i repeats its lookup on every call. Each helper stands on
 * its own, so no call order is required.
 */
package com.bumptech.glide

import android.animation.ObjectAnimator
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Path
import android.hardware.Camera
import android.transition.TransitionValues
import android.view.View
import android.view.Window
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.DialogFragment
import androidx.leanback.transition.FadeAndShortSlide
import androidx.leanback.transition.TransitionPositionListener
import app.api.ApiResponse
import app.api.ErrorCode
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import app.di.HiltContextWrapper
import dialog.InternetProblemDialogFragment
import logging.Logger
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.X509Certificate
import java.util.Arrays
import java.util.Collections
import kotlin.math.ceil

abstract class c_2 {
    abstract fun d(name: String, entries: List<*>): List<*>

    companion object {
        const val a_3 = 0
        const val b = 0

        @JvmField
        var c: Field? = null

        @JvmField
        var d = false

        @JvmField
        var e: Class<*>? = null

        @JvmField
        var f = false

        @JvmField
        var g: Field? = null

        @JvmField
        var h = false

        @JvmField
        var i: Field? = null

        @JvmField
        var j_2 = false

        // Appends value to builder. A non-null transform always takes precedence. Otherwise null
        // and CharSequence values go to the CharSequence overload, a Char goes to the char
        // overload, and anything else is appended through toString().
        @JvmStatic
        @Throws(IOException::class)
        @Suppress("NOTHING_TO_INLINE")
        inline fun a(
                builder: StringBuilder, value: Any?,
                noinline transform: ((Any?) -> CharSequence?)?) {
            if (transform != null) {
                builder.append(transform(value))
            } else if (value == null || value is CharSequence) {
                builder.append(value as CharSequence?)
            } else if (value is Char) {
                builder.append(value as Char)
            } else {
                builder.append(value.toString())
            }
        }

        // Writes count comma-separated question marks. For example, count 3 yields "?,?,?", and a
        // count of zero or less appends nothing.
        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun b(sb: StringBuilder, count: Int) {
            for (i in 0 until count) {
                sb.append("?")
                if (i < count - 1) sb.append(",")
            }
        }

        // Throws NullPointerException carrying message when obj is null, and otherwise does
        // nothing.
        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun c(obj: Any?, message: String) {
            if (obj == null) throw NullPointerException(message)
        }

        // Builds an animator that moves view along a straight path from a start point to (endX,
        // endY) through its translation properties. The view is set to the start point before any
        // check, so a null return (start equals end) still leaves it positioned there.
        @JvmStatic
        fun e(
                view: View, values: TransitionValues, viewPosX: Int, viewPosY: Int,
                startX: Float, startY: Float, endX: Float, endY: Float,
                interpolator: DecelerateInterpolator, slide: FadeAndShortSlide
        ): ObjectAnimator? {
            val translationX = view.translationX
            val translationY = view.translationY
            var fromX = startX
            var fromY = startY
            // A position stored on the transition target overrides the given start point
            val position = values.view.getTag(2131362830) as IntArray?
            if (position != null) {
                fromX = position[0] - viewPosX + translationX
                fromY = position[1] - viewPosY + translationY
            }
            // The absolute position the view ends up at. With a stored position, this works out to
            // the stored coordinates rounded, e.g. position 300 with viewPosX 100 gives fromX 200
            // plus translation, and terminalX becomes 300.
            val terminalX = Math.round(fromX - translationX) + viewPosX
            val terminalY = Math.round(fromY - translationY) + viewPosY
            view.translationX = fromX
            view.translationY = fromY
            if (fromX == endX && fromY == endY) {
                return null
            }
            val path = Path()
            path.moveTo(fromX, fromY)
            path.lineTo(endX, endY)
            val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, View.TRANSLATION_Y, path)
            // The one listener goes on both the transition and the animator, including pause
            // events, so it sees the lifecycle of each.
            val listener = TransitionPositionListener(view, values.view, terminalX, terminalY, translationX, translationY)
            slide.addListener(listener)
            animator.addListener(listener)
            animator.addPauseListener(listener)
            animator.interpolator = interpolator
            return animator
        }

        // Dismisses only a dialog that is currently added. A null dialog or one that is not added
        // is ignored.
        @JvmStatic
        fun f(dialog: DialogFragment?) {
            if (dialog?.isAdded == true)
                dialog.dismiss()
        }

        // Null-safe equality: identical references, including two nulls, are equal, and otherwise
        // a non-null a decides via equals.
        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun g(a: Any?, b: Any?): Boolean {
            return a === b || a != null && a == b
        }

        // Resolves a camera id. A non-negative camPosition is returned as is if it is below the
        // camera count, and -1 otherwise, without checking which way it faces. A negative one
        // picks the first back-facing camera, or 0 if none faces back. Example: with 2 cameras,
        // h(-1) returns 0 or 1 depending on the scan, h(1) returns 1 and h(5) returns -1.
        @JvmStatic
        fun h(camPosition: Int): Int {
            val nbCameras: Int = Camera.getNumberOfCameras()
            if (nbCameras == 0) {
                Logger.log("com.bumptech.glide.c", "No cameras!")
                return -1
            }
            val explicitRequest = camPosition >= 0
            var id = camPosition
            if (!explicitRequest) {
                // No camera requested: pick the first back-facing one
                id = 0
                while (id < nbCameras) {
                    val camInfo = Camera.CameraInfo()
                    Camera.getCameraInfo(id, camInfo)
                    if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) break
                    ++id
                }
            }
            // After a fruitless scan id equals nbCameras. That case falls back to 0 for an
            // implicit request, but an explicit out-of-range id yields -1.
            return if (id < nbCameras) {
                id
            } else if (explicitRequest) {
                -1
            } else {
                0
            }
        }

        // Looks up the emoji consistency set by reflection. It returns an empty set when the class
        // or method is missing, the call returns null, any element is not an IntArray, or anything
        // is thrown.
        @JvmStatic
        fun i(): Set<*> {
            try {
                val result = Class.forName("android.text.EmojiConsistency")
                        .getMethod("getEmojiConsistencySet")
                        .invoke(null)
                        ?: return Collections.emptySet<Any>()
                val set = result as Set<*>
                for (item in set) {
                    if (item !is IntArray) {
                        return Collections.emptySet<Any>()
                    }
                }
                return set
            } catch (e: Throwable) {
                return Collections.emptySet<Any>()
            }
        }

        // Returns the first orientation other than -1 reported by the parsers in list order, or -1
        // for a null stream or when no parser knows it. A stream without mark support is wrapped
        // in a pooled buffered stream so it can be rewound.
        @JvmStatic
        @Throws(IOException::class)
        fun j(parsers: ArrayList<ImageHeaderParser>, stream: InputStream?, arrayPool: ArrayPool): Int {
            var orientation = -1
            if (stream == null) {
                return -1
            }
            var input: InputStream = stream
            if (!input.markSupported()) {
                input = RecyclableBufferedInputStream(input, arrayPool)
            }
            // The mark read limit of 5242880 bytes bounds how far a parser may read and still be
            // rewound by reset.
            input.mark(5242880)
            val size = parsers.size
            for (index in 0 until size) {
                val parser = parsers[index]
                val result = try {
                    parser.getOrientation(input, arrayPool)
                } finally {
                    // Rewinds even when the parser throws, so each parser starts at the stream's
                    // beginning. An exception from getOrientation still propagates and ends the
                    // loop.
                    input.reset()
                }
                if (result != -1) {
                    orientation = result
                    break
                }
            }
            return orientation
        }

        // The platform's decor view class and its window field, looked up once; null where absent.
        private val decorViewClassLazy: Lazy<Class<*>?> = lazy {
            try { Class.forName("com.android.internal.policy.DecorView") } catch (e: Throwable) { null }
        }
        private val windowFieldLazy: Lazy<Field?> = lazy {
            try { decorViewClassLazy.value?.getDeclaredField("mWindow")?.apply { isAccessible = true } } catch (e: Throwable) { null }
        }

        // Returns the Window behind view's root through the decor view's private field. It returns
        // null when the class or field is unavailable or the root is not a decor view.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun k(view: View): Window? {
            val root = view.rootView
            val decorViewClass = decorViewClassLazy.value
            var window: Window? = null
            if (decorViewClass != null && decorViewClass.isInstance(root)) {
                val windowField = windowFieldLazy.value
                if (windowField != null) {
                    window = windowField.get(root) as Window
                }
            }
            return window
        }

        // Last element of the progression from start towards end with the given step
        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun l(start: Int, end: Int, step: Int): Int {
            return when {
                step > 0
                -> {
                    if (start < end) end - (end.mod(step) - start.mod(step)).mod(step) else end
                }
                step < 0
                -> {
                    if (start > end) end + (start.mod(-step) - end.mod(-step)).mod(-step) else end
                }
                else -> throw IllegalArgumentException("Step is zero.")
            }
        }

        // Same probing scheme as j, but for the image type: it returns the first type other than
        // UNKNOWN, and UNKNOWN for a null stream or when every parser gives up.
        @JvmStatic
        @Throws(IOException::class)
        fun m(parsers: ArrayList<ImageHeaderParser>, stream: InputStream?, arrayPool: ArrayPool): ImageHeaderParser.ImageType {
            if (stream == null) {
                return ImageHeaderParser.ImageType.UNKNOWN
            }
            var input: InputStream = stream
            if (!input.markSupported()) {
                input = RecyclableBufferedInputStream(input, arrayPool)
            }
            input.mark(5242880)
            val size = parsers.size
            for (index in 0 until size) {
                val parser = parsers[index]
                val type = try {
                    parser.getType(input)
                } finally {
                    input.reset()
                }
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type
                }
            }
            return ImageHeaderParser.ImageType.UNKNOWN
        }

        // ByteBuffer variant of m. Instead of mark and reset, it sets the buffer position back to
        // 0 after each parser, so every parser reads from the start.
        @JvmStatic
        @Throws(IOException::class)
        fun n(parsers: ArrayList<ImageHeaderParser>, buffer: ByteBuffer?): ImageHeaderParser.ImageType {
            if (buffer == null) {
                return ImageHeaderParser.ImageType.UNKNOWN
            }
            val size = parsers.size
            for (index in 0 until size) {
                val parser = parsers[index]
                val type = try {
                    parser.getType(buffer)
                } finally {
                    (buffer as Buffer).position(0)
                }
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type
                }
            }
            return ImageHeaderParser.ImageType.UNKNOWN
        }

        // Shows the internet problem dialog under a fixed tag. The retry action the dialog
        // triggers runs onRetry.
        @JvmStatic
        fun o(manager: FragmentManager, onRetry: () -> Any?) {
            InternetProblemDialogFragment { onRetry() }.show(manager, "InternetProblemDialogFragment")
        }

        // Handles rate-limited API responses. A missing status code, or any error other than
        // TOO_MANY_REQUESTS, reports false to callback without showing anything. For
        // TOO_MANY_REQUESTS it shows a long toast with a wait description and then reports true.
        @JvmStatic
        internal fun p(
                response: ApiResponse,
                context: Context, callback: (Boolean) -> Any?) {
            val status = response.statusCode ?: run {
                callback.invoke(false)
                return
            }
            when (ErrorCode.fromCode(status.toInt())) {
                ErrorCode.TOO_MANY_REQUESTS -> {
                    val result = response.result
                    val waitTime: Any = if (result != null) {
                        // Every digit in the result text is concatenated and read as seconds. For
                        // example, 90 becomes 1.5, which rounds up to 2 minutes and is shown as
                        // "2" plus a unit string. 1000 seconds gives 17 minutes and selects the
                        // 16..30 string.
                        val extractedDigits = result.filter { it.isDigit() }
                        val text: String? = if (extractedDigits.isNotEmpty()) {
                            // Seconds rounded up to whole minutes
                            val minutes = ceil(extractedDigits.toFloat() / 60).toInt()
                            if (minutes in 0..15) {
                                minutes.toString() + " " + context.getString(2131820893)
                            } else if (minutes in 16..30) {
                                context.getString(2131820544)
                            } else if (minutes in 31..45) {
                                context.getString(2131820545)
                            } else if (minutes in 45..60) {
                                context.getString(2131820952)
                            } else {
                                context.getString(2131821053)
                            }
                        } else {
                            context.getString(2131820544)
                        }
                        // When the response carries no result text, the number 30 is used as the
                        // wait value.
                        text ?: 30
                    } else {
                        30
                    }
                    t(context, context.getString(2131821091, waitTime.toString()))
                    callback.invoke(true)
                }
                else -> {
                    callback.invoke(false)
                }
            }
        }

        // Compares the configuration's layout direction with 1, the platform value for
        // right-to-left.
        @JvmStatic
        fun q(context: Context): Boolean {
            return context.resources.configuration.layoutDirection == 1
        }

        // True when the package's application flags mark it as a system app or an updated system
        // app.
        @JvmStatic
        fun r(info: PackageInfo): Boolean {
            val flags = info.applicationInfo?.flags!!
            return flags and ApplicationInfo.FLAG_SYSTEM != 0 || flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0
        }

        // Shows a long toast from a string resource. t does the same for a literal string.
        @JvmStatic
        fun s(context: Context, @StringRes message: Int) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }

        @JvmStatic
        fun t(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }

        // Public key pin in the form "sha256/<base64 of the key's SHA-256>"
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class)
        fun u(cert: X509Certificate): String {
            val builder = StringBuilder("sha256/")
            val encoded = cert.publicKey.encoded
            val keyBytes = Arrays.copyOfRange(encoded, 0, encoded.size)
            val digest = MessageDigest.getInstance("SHA-256")
            digest.update(keyBytes, 0, keyBytes.size)
            val hash = digest.digest()
            // The standard Base64 alphabet.
            val map = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toByteArray()
            // Output length rounds the byte count up to whole 3-byte groups, 4 characters each:
            // (32 + 2) / 3 * 4 = 44.
            val out = ByteArray((hash.size + 2) / 3 * 4)
            val fullEnd = hash.size - hash.size % 3
            var index = 0
            var outIndex = 0
            while (index < fullEnd) {
                val first = hash[index].toInt()
                val second = hash[index + 1].toInt()
                val third = hash[index + 2].toInt()
                index += 3
                // Splits three bytes into four 6-bit indices. Masking with 0xff first keeps sign
                // extension of negative bytes out of the shifts.
                out[outIndex] = map[(first and 0xff) shr 2]
                out[outIndex + 1] = map[(first and 3) shl 4 or ((second and 0xff) shr 4)]
                out[outIndex + 2] = map[(second and 0xf) shl 2 or ((third and 0xff) shr 6)]
                out[outIndex + 3] = map[third and 0x3f]
                outIndex += 4
            }
            // One leftover byte yields two characters and "==", and two leftover bytes yield three
            // characters and "=". Zero leftover needs no padding.
            when (hash.size - fullEnd) {
                1 -> {
                    val first = hash[index].toInt()
                    out[outIndex] = map[(first and 0xff) shr 2]
                    out[outIndex + 1] = map[(first and 3) shl 4]
                    out[outIndex + 2] = '='.code.toByte()
                    out[outIndex + 3] = '='.code.toByte()
                }
                2 -> {
                    val first = hash[index].toInt()
                    val second = hash[index + 1].toInt()
                    out[outIndex] = map[(first and 0xff) shr 2]
                    out[outIndex + 1] = map[(first and 3) shl 4 or ((second and 0xff) shr 4)]
                    out[outIndex + 2] = map[(second and 0xf) shl 2]
                    out[outIndex + 3] = '='.code.toByte()
                }
            }
            return builder.append(String(out)).toString()
        }

        // Same null check as c, but throws IllegalArgumentException instead.
        @JvmStatic
        fun v(obj: Any?, message: String) {
            if (obj == null) throw IllegalArgumentException(message)
        }

        // Loads url into view with Glide, fitting it to the view's centre. The same drawable
        // resource serves as both placeholder and error image.
        @JvmStatic
        fun w(view: ImageView, url: String?) {
            Glide.with(view.context).load(url)
                    .fitCenter()
                    .placeholder(2131165524)
                    .error(2131165524)
                    .into(view)
        }

        // Short-duration counterparts of s and t. z below builds on y with a fixed string
        // resource.
        @JvmStatic
        fun x(context: Context, @StringRes message: Int) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun y(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun z(context: Context) {
            val string = context.getString(2131820778)
            y(context, string)
        }
    }
}
