/*
 * Collects identifiers, build details, screen metrics, root status and TV support of the device
 * into a DeviceInfo, turns it into JSON with Gson and stores it in the device shared preferences.
 * The one save method reads everything synchronously through the activity's application context.
 * The JSON goes under one key, and a flag marking the save goes under another, each written with a
 * blocking commit.
 */
package app.device

import android.content.Context
import android.content.pm.PackageManager.FEATURE_LEANBACK
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.content.edit
import app.compat2.CompatHelper
import app.util.LocaleProvider
import com.google.gson.Gson
import device.info.DeviceInfo
import ir.zenvovel.store.ui.activities.MainActivity

class DeviceInfoSaver(private val ctx: MainActivity) {
    fun save() {

        val androidId: String = LocaleProvider.getAndroidId(ctx.getApplicationContext())
        val deviceName = Build.DEVICE
        val model = Build.MODEL

        val deviceAndroidVersion = Build.VERSION.SDK_INT

        val manufacturer = Build.MANUFACTURER

        val buildFingerprint = Build.FINGERPRINT
        val buildNumber = Build.DISPLAY

        // All supported ABIs are joined into one string, so arm64-v8a and armeabi-v7a give
        // "arm64-v8a, armeabi-v7a".
        val abi: String=Build.SUPPORTED_ABIS.joinToString(", ");

        val metrics = DisplayMetrics()
        val windowManager: WindowManager =
            ctx.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // getMetrics fills the empty DisplayMetrics in place, and the width and height read from
        // it are in pixels.
        windowManager.defaultDisplay.getMetrics(metrics)

        val dpi = metrics.densityDpi
        val w = metrics.widthPixels
        val h = metrics.heightPixels

        val _isRoot: Boolean = CompatHelper.isDeviceRooted()

        val isTV =
            ctx.applicationContext.packageManager.hasSystemFeature(FEATURE_LEANBACK)
        // A device with the leanback feature is marked "tv", and any other device is marked
        // "non-tv".
        val deviceType = if (isTV) "tv" else "non-tv";

        var json=""

        val serialName = Build.SERIAL;

        val deviceInfo= DeviceInfo()
        deviceInfo.androidId =androidId
        deviceInfo.name =deviceName
        deviceInfo.model =model
        deviceInfo.deviceAndroidVersion =deviceAndroidVersion
        deviceInfo.manufacturer=manufacturer
        deviceInfo.buildFingerprint=buildFingerprint
        deviceInfo.buildNumber=buildNumber
        deviceInfo.abi=abi
        deviceInfo.dpi=dpi
        deviceInfo.width=w
        deviceInfo.height=h
        deviceInfo.suAvailable=_isRoot
        deviceInfo.deviceType = deviceType
        deviceInfo.serialNumber = serialName;


        try{
            json=Gson().toJson(deviceInfo);
        }catch (  e: Exception){
            e.printStackTrace();
        }


        // json stays empty if serialization threw, so nothing is written and the saved flag stays
        // unset.
        if(json.length>0)
        {


            LocaleProvider.deviceSharedPreferences.edit(commit = true) {
                putString("device_info_key",json);
            }

            // The flag is committed in its own edit, only after the JSON commit has returned.
            LocaleProvider.deviceSharedPreferences.edit(commit = true) {
                    putBoolean("has_saved_info",true);
            }

        }
    }


}
