/*
 * Gathers a list of labels describing the device environment by running four independent checks: a
 * network interface name match, two secure settings and a root check, each adding one decoded
 * label when it holds. The settings and interface checks catch their own errors and report false,
 * so a failing probe there adds no label. hasSimCard is not called by collectRiskFlags.
 */
package com.talratra.guang.adsource.mediatomsource

import android.content.Context
import android.provider.Settings
import com.blankj.utilcode.util.PhoneUtils
import java.net.NetworkInterface

object EnvironmentChecker {

    /**
     * The order of the checks fixes the order of labels in the returned list; an empty list means
     * no check fired.
     */
    fun collectRiskFlags(context: Context): List<String> {
        val flags = mutableListOf<String>()
        if (hasMatchingNetworkInterface()) {
            flags.add(StringDecoder.decode(""))
        }
        if (isSecureSettingEnabled(context)) {
            flags.add(StringDecoder.decode(""))
        }
        if (isRooted(context)) {
            flags.add(StringDecoder.decode(""))
        }
        if (isOtherSecureSettingEnabled(context)) {
            flags.add(StringDecoder.decode(""))
        }
        return flags
    }

    fun isOtherSecureSettingEnabled(context: Context): Boolean {
        return try {
            // A setting that is absent yields the default 0, read as disabled; any non-zero value
            // counts as enabled.
            Settings.Secure.getInt(
                context.contentResolver,
                StringDecoder.decode(""),
                0
            ) != 0
        } catch (t: Throwable) {
            false
        }
    }

    fun isSecureSettingEnabled(context: Context): Boolean {
        return try {
            Settings.Secure.getInt(
                context.contentResolver,
                StringDecoder.decode(""),
                0
            ) != 0
        } catch (t: Throwable) {
            false
        }
    }

    fun isRooted(context: Context): Boolean {
        return DeviceHelper(context).isRooted()
    }

    fun hasSimCard(): Boolean {
        return try {
            PhoneUtils.isSimCardReady()
        } catch (t: Throwable) {
            // Unlike the settings and interface checks, a failure here reports true, treating the
            // SIM as ready.
            true
        }
    }

    fun hasMatchingNetworkInterface(): Boolean {
        try {
            // Returns true on the first interface whose name equals either decoded name; any
            // exception while listing is printed and the method falls through to false.
            NetworkInterface.getNetworkInterfaces().toList().forEach { networkInterface ->
                if (networkInterface.name == StringDecoder.decode("") || networkInterface.name == StringDecoder.decode("")) {
                    return true
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return false
    }
}
