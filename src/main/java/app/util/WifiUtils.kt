/*
 * Returns the current Wi-Fi SSID, or an empty string when Wi-Fi is off or the name is unavailable.
 */
package app.util

import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import cm.lib.CMLibFactory

object WifiUtils {

    fun getConnectedSsid(): String {
        val wifiManager = CMLibFactory
            .getApplication()
            .applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        //如果wifi未开启则直接返回
        if (wifiManager.wifiState != WifiManager.WIFI_STATE_ENABLED) {
            return ""
        }
        val wifiInfo: WifiInfo? = wifiManager.connectionInfo
        //获得信号强度值
        val rssi = wifiInfo?.rssi
        //获得连接的wifi名称
        val ssid = wifiInfo?.ssid?.replace("\"", "")

        // The quotes Android wraps around SSIDs are already stripped here; an rssi of -127 also
        // yields an empty string.
        return if (ssid == null || ssid == "<unknown ssid>" || rssi == -127) {
            ""
        } else {
            ssid
        }
    }
}
