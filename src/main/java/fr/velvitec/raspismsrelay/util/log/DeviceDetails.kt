/*
 * Describes the device for remote logs: only deviceId must be given, while OS and hardware fields
 * default to android.os.Build values and the app version fields to fixed constants.
 */
package fr.velvitec.raspismsrelay.util.log

import android.os.Build

data class DeviceDetails(
    val deviceId: String,
    val osVersion: String = Build.VERSION.RELEASE,
    val manufacturer: String = Build.MANUFACTURER,
    val brand: String = Build.BRAND,
    val device: String = Build.DEVICE,
    val model: String = Build.MODEL,
    val appVersionName: String = "1.3.8",
    val appVersionCode: Int = 20
)
