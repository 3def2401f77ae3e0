/*
 * Provides top-level helpers: analytics reporters that send each event with the same name and
 * parameters to both LazyFactory.getAnalytics() and AppMetrica, small view and transition helpers,
 * a length-framed Parcel writer, a host normalizer for IPv6 literals and internationalized names,
 * an emoji font provider lookup, and Cursor column lookups. The Parcel writers share one framing
 * order: writeHeader reserves a length slot and returns where the body starts, the body is
 * written, then finishHeader must get that position to back-fill the length. normalizeHost hands
 * IPv6 literals to parseInetAddress and then re-prints the 16 bytes in compressed form. The only
 * mutable top-level state is stateHolder.
 */
@file:JvmName("Logger2")

package app.util2

import androidx.core.provider.FontRequest as FontProviderRequest

import common.PaymentState

import state.StateHolder

import app.purchase.PaymentCallingSource
import io.sentry.SentryLevel
import io.sentry.Sentry
import androidx.emoji2.text.DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper
import di.LazyFactory
import okio.Buffer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import androidx.emoji2.text.FontRequestEmojiCompatConfig as FontRequestConfig
import androidx.emoji2.text.DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API28 as SignatureHelperApi28

import account.AccountStatus
import app.payment2.ActivationResult
import app.support.FocusScaleCallbackListener
import app.support.FocusScaleListener
import app.preview.renderMatrixBitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.session.a_2
import android.transition.Scene
import android.transition.Transition
import android.transition.TransitionInflater
import android.transition.TransitionManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.appcompat.widget.AppCompatImageView
import androidx.leanback.transition.TransitionHelper
import androidx.leanback.transition.TransitionListener

import com.bumptech.glide.c_2
import com.google.firebase.analytics.FirebaseAnalytics

import io.appmetrica.analytics.AppMetrica

import ir.zenvovel.store.App

import java.net.IDN
import java.net.InetAddress
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.Locale

@JvmField
var stateHolder: StateHolder? = null

const val DEFAULT_FLAGS = 0

const val DEFAULT_MODE = 0

/**
 * Sends one voucher event to both analytics back ends with identical keys; null appName or title
 * become empty strings so neither back end gets a null for them.
 */
fun reportVoucherCodeApplied(appName: String?, price: Int, salePrice: Int, title: String?) {
    App.instance.apply {
        LazyFactory.getAnalytics().logEvent(
            "voucher_code_applied",
            PaymentState.toBundle(
                Pair("app_name",  appName ?: ""),
                Pair("title",  title ?: ""),
                Pair("price", price),
                Pair("sale_price", salePrice)
            )
        )
        AppMetrica.reportEvent(
            "voucher_code_applied",
            mapOf(
                Pair("app_name",  appName ?: ""),
                Pair("title",  title ?: ""),
                Pair("price", price),
                Pair("sale_price", salePrice)
            )
        )
    }
}

/**
 * Both scale factors default to 1.1; the last constructor argument is passed as null.
 */
fun applyFocusScale(view: View, scaleX: Float = 1.1f, scaleY: Float = 1.1f) {
    view.onFocusChangeListener = FocusScaleCallbackListener(view, scaleX, scaleY, null)
}

/**
 * Uses FocusScaleListener, not the FocusScaleCallbackListener used by applyFocusScale, for every
 * view in the array; an empty array changes nothing.
 */
fun applyFocusScaleToAll(views: Array<View>, scaleX: Float, scaleY: Float) {
    for (v in views) {
        v.onFocusChangeListener = FocusScaleListener(v, scaleX, scaleY)
    }
}

/**
 * Writes the same key and value into both containers so the pair can be handed to
 * reportEventToBoth and the two back ends get matching parameters.
 */
fun putIntToBoth(map: HashMap<String, Any>, bundle: Bundle, key: String, value: Int) {
    map.put(key, value)
    bundle.putInt(key, value)
}

/**
 * A non-null transition that is not a Transition makes the cast throw ClassCastException.
 */
fun goToScene(scene: Scene?, transition: Any?) {
    TransitionManager.go(scene, transition as Transition?)
}

/**
 * The ViewPropertyAnimator starts by itself on the next frame; calling again retargets the running
 * animation from the current scale.
 */
fun animateScale(view: View, scaleX: Float, scaleY: Float) {
    view.apply {
        animate().apply {
            scaleX(scaleX)
            scaleY(scaleY)
            interpolator = AccelerateDecelerateInterpolator()
            duration = 200
        }
    }
}

/**
 * AppMetrica gets the map and Firebase gets the bundle, so the caller must keep both in step, for
 * example with putIntToBoth.
 */
fun FirebaseAnalytics.reportEventToBoth(event: String, map: HashMap<String, Any>, bundle: Bundle?) {
    AppMetrica.reportEvent(event, map)
    this.logEvent(event, bundle)
}

/**
 * Encoding runs on Dispatchers.Default so QR generation stays off the main thread; only drawing
 * into this view switches to Main.
 */
fun AppCompatImageView.requestByCode(code: String, value: Int, scale: Int) {
    // 在后台协程中按 code 加载图片到当前视图
    CoroutineScope(Dispatchers.Default).launch {
        // The code is drawn as a value x scale QR code, shown on the main thread.
        val matrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, value, scale)
        withContext(Dispatchers.Main) { renderMatrixBitmap(value, scale, matrix, this@requestByCode) }
    }
}

/**
 * Returns a canonical host or null. Any input with a colon is taken as an IPv6 literal, with or
 * without brackets; anything else goes through IDN ASCII conversion and a character check.
 */
fun normalizeHost(encoded: String): String? {
    // 检查是否包含 ":"
    if (encoded.contains(":")) {
        // IPv6 字面值逻辑
        val inetAddress =
            if (encoded.startsWith("[") && encoded.endsWith("]")) {
                // Brackets are excluded by parsing only from index 1 up to the last character.
                parseInetAddress(encoded, 1, encoded.length - 1)
            } else {
                parseInetAddress(encoded, 0, encoded.length)
            }

        // parseInetAddress returns null for any malformed literal, and that null is passed
        // straight on.
        if (inetAddress == null) return null
        val address = inetAddress.address
        // parseInetAddress always builds 16 bytes, but InetAddress.getByAddress returns an
        // Inet4Address for an IPv4-mapped address, which is the 4-byte case below.
        if (address.size == 16) {
            // 找到最长零序列
            var longestRun = 0
            var longestRunOffset = -1
            var i = 0
            while (i < address.size) {
                var currentRunOffset = i
                // Scans in 2-byte groups, so a run only counts whole zero groups; i < 16 stops the
                // scan before it reads past the array.
                while (i < 16 && address[i] == 0.toByte() && address[i + 1] == 0.toByte()) {
                    i += 2
                }
                val currentRunLength = i - currentRunOffset
                if (currentRunLength > longestRun && currentRunLength >= 4) {
                    longestRun = currentRunLength
                    longestRunOffset = currentRunOffset
                }
                // Skips the non-zero group that ended the run, or the group after it, before the
                // next run can start.
                i += 2
            }

            // 格式化输出
            val result = Buffer()
            i = 0
            while (i < address.size) {
                // At the run start, one colon is written and the whole run is jumped. With the
                // preceding group's own colon this yields "::". A run at offset 0 gives a leading
                // ":" and the next group adds the second one.
                if (i == longestRunOffset) {
                    result.writeByte(':'.code)
                    i += longestRun
                    // A run reaching the end needs a second colon here, because no later group
                    // writes one. Example: 1:0:0:0:0:0:0:0 prints as "1::".
                    if (i == 16) {
                        result.writeByte(':'.code)
                    }
                    continue
                }
                if (i > 0) {
                    result.writeByte(':'.code)
                }
                // Joins the two bytes of a group into one unsigned 16-bit value; masking with 0xff
                // stops sign extension of negative bytes.
                val group = (address[i].toInt() and 0xff shl 8) or (address[i + 1].toInt() and 0xff)
                // Written as hex digits, so 0x0001 appears as "1". Example: 1:0:0:0:0:0:0:2 comes
                // out as "1::2".
                result.writeHexadecimalUnsignedLong(group.toLong())
                i += 2
            }
            return result.readUtf8()
        } else if (address.size == 4) {
            // IPv4-mapped input comes back in dotted-decimal form from the platform.
            return inetAddress.hostAddress
        } else {
            throw AssertionError("Invalid IPv6 address: '$encoded'")
        }
    }

    // Punycode 编码逻辑
    return try {
        // IDN.toASCII turns Unicode labels into their ASCII form. Locale.US keeps the lowercasing
        // from depending on the device locale, and toASCII throws IllegalArgumentException for
        // labels it rejects, which the catch turns into null.
        val decoded = IDN.toASCII(encoded).lowercase(Locale.US)
        if (decoded.isEmpty()) {
            return null
        }

        // 校验字符
        for (i in  decoded.indices) {
            val c =  decoded[i]
            // Rejects control characters, DEL and above, and characters that would break a URL
            // host: space, #, %, /, :, ?, @, [, backslash and ].
            if (c.code <= 0x1F || c.code >= 0x7F || " #%/:?@[\\]".indexOf(c) != -1) {
                return null
            }
        }

        decoded
    } catch (e: IllegalArgumentException) {
        null
    }
}

fun checkMainThread() {
    // Compares the current thread's Looper with the main Looper; a thread with no Looper gets null
    // here and also fails.
    if (Looper.getMainLooper() != Looper.myLooper()) {
        throw IllegalStateException("Must be called from the main thread.")
    }
}

/**
 * A null value writes nothing at all, not even a header, so the field id is simply absent from the
 * parcel.
 */
fun writeBundle(dest: Parcel, id: Int, value: Bundle?) {
    if (value == null) {
        return
    }
    val pos = writeHeader(dest, id)
    dest.writeBundle(value)
    finishHeader(dest, pos)
}

fun writeBinder(dest: Parcel, id: Int, value: IBinder?) {
    if (value == null) {
        return
    }
    val pos = writeHeader(dest, id)
    dest.writeStrongBinder(value)
    finishHeader(dest, pos)
}

/**
 * The Parcelable writes itself in place between the header and finishHeader, so its size is
 * measured from the positions and is not declared.
 */
fun writeParcelable(dest: Parcel, id: Int, value: Parcelable?, flags: Int) {
    if (value == null) {
        return
    }
    val pos = writeHeader(dest, id)
    value.writeToParcel(dest, flags)
    finishHeader(dest, pos)
}

fun writeString(dest: Parcel, id: Int, value: String?) {
    if (value == null) {
        return
    }
    val pos = writeHeader(dest, id)
    dest.writeString(value)
    finishHeader(dest, pos)
}

/**
 * Layout: header, element count, then per element either 0 for null or a size int followed by the
 * element's own bytes.
 */
fun writeParcelableArray(dest: Parcel, id: Int, values: Array<Parcelable?>?, flags: Int) {
    if (values == null) {
        return
    }
    val pos = writeHeader(dest, id)
    val len = values.size
    dest.writeInt(len)
    for (i in 0 until len) {
        val parcelable = values[i]
        if (parcelable == null) {
            dest.writeInt(0)
        } else {
            // The int written at sizePos is only a placeholder. After the element is written, the
            // code seeks back and overwrites it with endPos - startPos, then returns to endPos so
            // later writes append. Example: if the element starts at 40 and ends at 64, the slot
            // holds 24.
            val sizePos = dest.dataPosition()
            dest.writeInt(1)
            val startPos = dest.dataPosition()
            parcelable.writeToParcel(dest, flags)
            val endPos = dest.dataPosition()
            dest.setDataPosition(sizePos)
            dest.writeInt(endPos - startPos)
            dest.setDataPosition(endPos)
        }
    }
    finishHeader(dest, pos)
}

/**
 * Same layout as writeParcelableArray, but every element is written with flags 0, and an element
 * that is not a Parcelable makes the cast throw ClassCastException.
 */
fun writeParcelableList(dest: Parcel, id: Int, values: List<*>?) {
    if (values == null) {
        return
    }
    val pos = writeHeader(dest, id)
    val len = values.size
    dest.writeInt(len)
    for (i in 0 until len) {
        val parcelable = values[i] as Parcelable?
        if (parcelable == null) {
            dest.writeInt(0)
        } else {
            val sizePos = dest.dataPosition()
            dest.writeInt(1)
            val startPos = dest.dataPosition()
            parcelable.writeToParcel(dest, 0)
            val endPos = dest.dataPosition()
            dest.setDataPosition(sizePos)
            dest.writeInt(endPos - startPos)
            dest.setDataPosition(endPos)
        }
    }
    finishHeader(dest, pos)
}

/**
 * The first int puts 0xFFFF in the upper 16 bits and the id in the lower bits. A zero length
 * placeholder follows. The returned position is just past that placeholder, where the body begins.
 */
fun writeHeader(dest: Parcel, id: Int): Int {
    dest.writeInt(65535 shl 16 or  id)
    dest.writeInt(0)
    return dest.dataPosition()
}

/**
 * start - 4 is the placeholder slot left by writeHeader. Example: body starts at 108 and ends at
 * 120, so 12 is written at 104 and the position goes back to 120.
 */
fun finishHeader(dest: Parcel, start: Int) {
    val end = dest.dataPosition()
    dest.setDataPosition(start - 4)
    dest.writeInt(end - start)
    dest.setDataPosition(end)
}

/**
 * Packs a 16-bit value into the upper half and the id into the lower half of one int. Example: id
 * 3 and value 4 give 0x00040003. Values above 16 bits would overflow into the sign bit or be cut
 * off.
 */
fun writeHeaderInt(dest: Parcel, id: Int, value: Int) {
    dest.writeInt(id or (value shl 16))
}

fun reportToSentry(message: String?) {
    // A null message is sent to Sentry as an empty string.
    Sentry.captureMessage(message ?: "")
}

/**
 * A null listener returns early; a listenerObject that is null or not a Transition makes the cast
 * throw.
 */
fun addTransitionListener(listenerObject: Any?, listener: TransitionListener?) {
    if (listener == null) {
        return
    }
    TransitionHelper.addTransitionListener(listenerObject as Transition, listener)
}

/**
 * Appends n comma-separated bind markers, for example 3 gives "?,?,?"; zero or a negative count
 * appends nothing.
 */
fun appendPlaceholders(sb: StringBuilder, numBindArgs: Int) {
    if (numBindArgs <= 0) return
    val placeholders = ArrayList<String>(numBindArgs)
    for (i in 0 until numBindArgs) {
        placeholders.add("?")
    }
    sb.append(placeholders.joinToString(","))
}

/**
 * toIndex equal to size is allowed, as an exclusive upper bound.
 */
fun checkToIndex(toIndex: Int, size: Int) {
    if (toIndex > size) throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
}

/**
 * Returns a font-request config for the first system-installed emoji font provider, or null when
 * there is none or its package cannot be read.
 */
fun findEmojiFontConfig(context: Context): FontRequestConfig? {
    // On API 28 and above the helper subclass reads signing signatures through the newer
    // PackageManager path.
    val impl: DefaultEmojiCompatConfigHelper = if (Build.VERSION.SDK_INT >= 28) SignatureHelperApi28() else DefaultEmojiCompatConfigHelper()
    val pm = context.packageManager
    androidx.core.util.Preconditions.checkNotNull(pm, "Package manager required to locate emoji font provider")

    val emojiProviderPackage = Intent("androidx.content.action.LOAD_EMOJI_FONT")
    val resolveInfos = pm.queryIntentContentProviders(emojiProviderPackage, 0)

    var topPackage: ResolveInfo? = null
    // Only a provider from an app with FLAG_SYSTEM is accepted; the first such match ends the
    // search and other providers are ignored.
    for (resolveInfo in resolveInfos) {
        val providerInfo = resolveInfo.providerInfo ?: continue
        val appInfo = providerInfo.applicationInfo
        if (appInfo != null && (appInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
            topPackage = resolveInfo
            break
        }
    }

    var providerConfig: FontProviderRequest? = null
    try {
        if (topPackage != null) {
            val packageName = topPackage.providerInfo.packageName
            // Throws NameNotFoundException if the package disappears between the query and this
            // call, which the catch turns into a null result.
            val certificates = impl.getSigningSignatures(pm, packageName)
            val signatureSets = ArrayList<ByteArray>()
            for (signature in certificates) {
                signatureSets.add(signature.toByteArray())
            }

            // All signatures go into one set, so the font request trusts the provider only if it
            // matches that single certificate list.
            val signatureArrays = Collections.singletonList<List<ByteArray>>(signatureSets)
            val providerAuthority = topPackage.providerInfo.authority
            providerConfig = FontProviderRequest(
                providerAuthority,
                packageName,
                "emojicompat-emoji-font",
                signatureArrays
            )
        }
    } catch (e: PackageManager.NameNotFoundException) {
        // The failure is sent both as a Sentry-level error breadcrumb and to Log.wtf; the function
        // then falls through and returns null.
        PaymentState.logBreadcrumb(
            "emoji2.text.DefaultEmojiConfig",
            SentryLevel.ERROR,
            null,
            e
        )
        Log.wtf("emoji2.text.DefaultEmojiConfig", e)
    }
    if (providerConfig == null) return null
    return FontRequestConfig(context, providerConfig)
}

/**
 * The enter action runs when the scene is entered, for example through goToScene; a null action
 * leaves none.
 */
fun createScene(root: ViewGroup, action: Runnable?): Scene {
    val scene = Scene(root)
    scene.setEnterAction(action)
    return scene
}

/**
 * Parses encoded[pos, limit) into 16 bytes, or returns null on any syntax error. byteCount is the
 * next byte to fill, compress is the byte index where "::" zeros go, and groupOffset is where the
 * current group's text starts.
 */
fun parseInetAddress(encoded: String, pos: Int, limit: Int): InetAddress? {
    var address = ByteArray(16)

    var byteCount = 0
    var compress = -1
    var groupOffset = -1

    var index = pos // 在 Kotlin 中，函数参数默认不可变，需要创建可变副本
    while (index < limit) {
        // More input after all 16 bytes are filled means too many groups.
        if (byteCount == address.size) {
            return null
        }

        // 检查 "::" 零压缩
        val colonCount = index + 2
        // A second "::" is rejected. The first one reserves one zero group by advancing byteCount
        // by 2, so "::" always stands for at least one group. compress marks where the later
        // groups start before they are shifted right.
        if (colonCount <= limit && encoded.startsWith("::", index)) {
            if (compress != -1) {
                return null
            }
            byteCount += 2
            compress = byteCount
            // 如果冒号在最后位置，退出循环
            if (colonCount == limit) {
                // A trailing "::" ends parsing; the zeros are filled in by the shift-and-fill step
                // after the loop.
                break
            }
            groupOffset = colonCount // 更新偏移量
        } else {
            // After the first group, each group must be preceded by a single colon, which is
            // skipped here.
            if (byteCount != 0) {
                if (!encoded.startsWith(":", index)) {
                    // A dot after a hex group means that group was really the start of an embedded
                    // IPv4 address. It is parsed again as decimal from groupOffset, overwriting
                    // the two bytes just written.
                    if (encoded.startsWith(".", index)) {
                        // 处理 IPv4 嵌入，从当前组的起始位置重新解析
                        var j = groupOffset
                        var ipv4ByteCount = byteCount - 2
                        while (j < limit) {
                            if (ipv4ByteCount == address.size) {
                                return null
                            }
                            // Every octet after the first must be preceded by a dot.
                            if (ipv4ByteCount != byteCount - 2) {
                                if (encoded[j] != '.') {
                                    return null
                                }
                                j += 1
                            }
                            var value = 0
                            var componentOffset = j
                            while (componentOffset < limit) {
                                val c = encoded[componentOffset]
                                if (c !in '0'..'9') break
                                // Rejects leading zeros: a digit after an initial 0 in the same
                                // octet returns null, so "01" fails but "0" passes.
                                if (value == 0 && j != componentOffset) {
                                    return null
                                }
                                value = value * 10 + (c - '0')
                                if (value > 255) {
                                    return null
                                }
                                componentOffset += 1
                            }
                            if (componentOffset - j == 0) {
                                return null
                            }
                            address[ipv4ByteCount] = value.toByte()
                            ipv4ByteCount += 1
                            j = componentOffset
                        }
                        if (ipv4ByteCount == byteCount + 2) {
                            byteCount += 2
                            break
                        }
                    }
                    return null
                }
                index += 1 // 跳过冒号
            }
            groupOffset = index // 更新偏移量
        }

        // 处理常规十六进制组
        var value = 0
        var componentOffset = groupOffset
        while (componentOffset < limit) {
            // Reads up to the first non-hex character; more than four digits or none at all is
            // rejected below.
            val hexDigit = Character.digit(encoded[componentOffset], 16)
            if (hexDigit == -1) break
            value = (value shl 4) + hexDigit
            componentOffset += 1
        }
        val componentLength = componentOffset - groupOffset
        if (componentLength == 0 || componentLength > 4) {
            return null
        }
        // Stores the group big-endian, high byte first. Example: "abcd" becomes 0xab, 0xcd.
        address[byteCount++] = (value ushr 8 and 0xFF).toByte()
        address[byteCount++] = (value and 0xFF).toByte()
        index = componentOffset
    }

    // Fewer than 16 bytes is only valid with "::". The bytes after compress are moved to the end
    // and the gap is zero-filled. Example: "1::2" fills bytes 0 to 5, then moves bytes 4 and 5 to
    // 14 and 15 and zeroes 4 to 13, giving 1:0:0:0:0:0:0:2.
    if (byteCount != address.size) {
        if (compress == -1) {
            return null
        }
        val leftover = byteCount - compress
        System.arraycopy(address, compress, address, address.size - leftover, leftover)
        Arrays.fill(address, compress, address.size - byteCount + compress, 0.toByte())
    }

    return InetAddress.getByAddress(address)
}

/**
 * Tries the exact name, then the backtick-quoted name, and only on API 25 and below falls back to
 * matching a table-qualified column name.
 */
fun Cursor.getColumnIndexCompat(name: String): Int {
    val index = getColumnIndex(name)
    if (index >= 0) {
        return index
    }
    var index2= getColumnIndex("`$name`")
    if (index2 >= 0) {
        return index2
    }
    if (
        Build.VERSION.SDK_INT <= 25 &&
        name.isNotEmpty()
    ) {
        val columnNames = columnNames
        val mySuffix = ".$name"
        val myBacktickSuffix = ".$name`"

        // Length at least name.length + 2 leaves room for the dot and at least one prefix
        // character. Example: "id" matches "user.id" or "`user.id`", but not "xid".
        for ((i, columnName) in columnNames.withIndex()) {
            if (columnName.length >= name.length + 2 &&
                (columnName.endsWith(mySuffix) || (columnName[0] == '`' && columnName.endsWith(myBacktickSuffix)))
            ) {
                return i
            }
        }

        return -1
    }

    return -1
}

@Throws(IllegalArgumentException::class)
fun Cursor.getColumnIndexOrThrow(name: String): Int {
    val index = getColumnIndexCompat(name)
    if (index >= 0) {
        return index
    }
    // If the column names cannot be read, "unknown" stays in the error message so the real lookup
    // failure is still reported.
    var availableColumns = "unknown"
    try {
        availableColumns = columnNames.joinToString()
    } catch (e: Exception) {
        // 读取列名失败时保留 "unknown"
    }
    throw IllegalArgumentException("column '$name' does not exist. Available columns: $availableColumns")
}

fun hasPermission(context: Context, permission: String?): Boolean {
    c_2.v(context, "The application context is required.")
    // A null permission throws NullPointerException here. The check uses this process's own pid
    // and uid, so it reports what this app holds.
    return context.checkPermission(permission!!, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED
}

/**
 * Inflates the transition resource with this Context's TransitionInflater.
 */
fun Context.inflateTransition2(resource: Int): Transition {
    val inflater = TransitionInflater.from(this)
    return inflater.inflateTransition(resource)
}

fun reportActivationButtonClicked(source: String?) {
    App.instance.apply {
        LazyFactory.getAnalytics().logEvent(
            "activation_button_clicked",
            PaymentState.toBundle(Pair("source", source))
        )
        AppMetrica.reportEvent(
            "activation_button_clicked",
            mapOf(Pair("source", source))
        )
    }
}

/**
 * Same source payload as reportActivationButtonClicked, but logged under a separate event name.
 */
fun reportActivationButtonOperated(source: String?)  {
    App.instance.apply {
        LazyFactory.getAnalytics().logEvent(
            "activation_button_successfully_operated",
            PaymentState.toBundle(Pair("source", source))
        )
        AppMetrica.reportEvent(
            "activation_button_successfully_operated",
            mapOf(Pair("source", source))
        )
    }
}

/**
 * Maps the four known results to fixed source strings. Any other value, including null, returns
 * without reporting anything.
 */
fun reportActivationComplete(source: ActivationResult?) {
    val sourceText = when (source) {
        ActivationResult.ACTIVATION_FROM_LAUNCHER_BANNER -> "launcher_banner"
        ActivationResult.ACTIVATION_FROM_LAUNCHER_SIDE_PANEL -> "launcher_side_panel"
        ActivationResult.ACTIVATION_FROM_LAUNCHER -> "launcher"
        ActivationResult.ACTIVATION_FROM_INVOICE -> "invoice"
        else -> return
    }
    App.instance.apply {
        LazyFactory.getAnalytics().logEvent(
            "activation_complete",
            PaymentState.toBundle(Pair("source", sourceText))
        )
        AppMetrica.reportEvent(
            "activation_complete",
            mapOf(Pair("source", sourceText))
        )
    }
}

/**
 * Unlike source, null errorType and data are passed through as null to both back ends.
 */
fun reportActivationError(errorType: String?, source: String?, data: String?)  {
    App.instance.apply {
        LazyFactory.getAnalytics().logEvent(
            "activation_error",
            PaymentState.toBundle(
                Pair("error_type", errorType),
                Pair("source", source ?: ""),
                Pair("data", data)
            )
        )
        AppMetrica.reportEvent(
            "activation_error",
            mapOf(
                Pair("error_type", errorType),
                Pair("source", source ?: ""),
                Pair("data", data)
            )
        )
    }
}

fun reportActivationErrorType(errorType: String?, source: String?) {
    // Reports with an empty data string, not null.
    reportActivationError(errorType, source, "")
}

fun reportActivePaymentClicked(source: String?) {
    App.instance.apply {
        LazyFactory.getAnalytics().logEvent(
            "active_payment_button_clicked",
            PaymentState.toBundle(Pair("source", source))
        )
        AppMetrica.reportEvent(
            "active_payment_button_clicked",
            mapOf(Pair("source", source))
        )
    }
}

fun reportButtonClicked(appName: String?, type: String?) {
    App.instance.apply {
        LazyFactory.getAnalytics().logEvent(
            "button_clicked",
            PaymentState.toBundle(
                Pair("app_name", appName ?: ""),
                Pair("type", type ?: ""),
            )
        )
        AppMetrica.reportEvent(
            "button_clicked",
            mapOf(
                Pair("app_name", appName ?: ""),
                Pair("type", type ?: ""),
            )
        )
    }
}

fun reportDevelopment(appName: String?, data: String?) {
    App.instance.apply {
        LazyFactory.getAnalytics().logEvent(
            "development",
            PaymentState.toBundle(
                Pair("app_name", appName),
                Pair("data", data)
            )
        )
        AppMetrica.reportEvent(
            "development",
            mapOf(
                Pair("app_name", appName),
                Pair("data", data)
            )
        )
    }
}

/**
 * A null source falls back to PaymentCallingSource.UNKNOWN, passed as the enum value itself, not
 * as a lowercase name as in reportPayment.
 */
fun reportInvoiceBackPressed(appName: String?, title: String?, type: String?, source: PaymentCallingSource?) {
    App.instance.apply {
        LazyFactory.getAnalytics().logEvent(
            "invoice_back_pressed",
            PaymentState.toBundle(
                Pair("app_name", appName ?: ""),
                Pair("title", title),
                Pair("type", type),
                Pair("source", source ?: PaymentCallingSource.UNKNOWN)
            )
        )
        AppMetrica.reportEvent(
            "invoice_back_pressed",
            mapOf(
                Pair("app_name", appName ?: ""),
                Pair("title", title),
                Pair("type", type),
                Pair("source", source ?: PaymentCallingSource.UNKNOWN)
            )
        )
    }
}

fun reportPublicLoginPageView(title: String?) {
    App.instance.apply {
        LazyFactory.getAnalytics().logEvent(
            "public_login_page_view",
            PaymentState.toBundle(Pair("title", title))
        )
        AppMetrica.reportEvent(
            "public_login_page_view",
            mapOf(Pair("title", title))
        )
    }
}

fun reportOnboardingPageImpression(page: Int, actionType: String?) {
    App.instance.apply {
        LazyFactory.getAnalytics().logEvent(
            "onboarding_page_impression",
            PaymentState.toBundle(
                Pair("page", page),
                Pair("action_type", actionType)
            )
        )
        AppMetrica.reportEvent(
            "onboarding_page_impression",
            mapOf(
                Pair("page", page),
                Pair("action_type", actionType)
            )
        )
    }
}

fun reportPayment(appName: String?, title: String?, itemTitle: String?, price: Int?, salePrice: Int?, source: PaymentCallingSource?) {
    App.instance.apply {
        // The bundle replaces null item_title, price and sale_price with "" or 0. The AppMetrica
        // map below passes them as they are, so the two back ends can differ for the same call.
        LazyFactory.getAnalytics().logEvent(
            "payment",
            PaymentState.toBundle(
                Pair("app_name", appName ?: ""),
                Pair("title", title),
                Pair("item_title", itemTitle ?: ""),
                Pair("price", price ?: 0),
                Pair("sale_price", salePrice ?: 0),
                Pair("source", source?.name?.lowercase() ?: "")
            )
        )
        AppMetrica.reportEvent(
            "payment",
            mapOf(
                Pair("app_name", appName ?: ""),
                Pair("title", title),
                Pair("item_title", itemTitle),
                Pair("price", price),
                Pair("sale_price", salePrice),
                Pair("source", source?.name?.lowercase() ?: "")
            )
        )
    }
}

fun reportPaymentAction(type: String?) {
    App.instance.apply {
        LazyFactory.getAnalytics().logEvent(
            "payment_action",
            PaymentState.toBundle(Pair("type", type))
        )
        AppMetrica.reportEvent(
            "payment_action",
            mapOf(Pair("type", type))
        )
    }
}

fun reportSmsSend(title: String?) {
    App.instance.apply {
        LazyFactory.getAnalytics().logEvent(
            "sms_send",
            PaymentState.toBundle(Pair("title", title))
        )
        AppMetrica.reportEvent(
            "sms_send",
            mapOf(Pair("title", title))
        )
    }
}

/**
 * The account status enum is sent as its lowercased name, or an empty string when null.
 */
fun reportSuccessPayPageView(appName: String?, type: AccountStatus?) {
    App.instance.apply {
        LazyFactory.getAnalytics().logEvent(
            "success_pay_page_view",
            PaymentState.toBundle(
                Pair("app_name", appName ?: ""),
                Pair("type", type?.name?.lowercase() ?: "")
            )
        )
        AppMetrica.reportEvent(
            "success_pay_page_view",
            mapOf(
                Pair("app_name", appName ?: ""),
                Pair("type", type?.name?.lowercase() ?: "")
            )
        )
    }
}
