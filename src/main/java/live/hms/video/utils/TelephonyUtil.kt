/*
 * Maps a nullable TelephonyManager network-type constant to a coarse label. Older 2G-era
 * technologies report "EDGE", and the HSPA, UMTS, EVDO and TD-SCDMA family reports "3G". LTE, NR
 * as "5G" and IWLAN as "WIFI" each get their own label, and anything else yields "UNKNOWN".
 */
package live.hms.video.utils

import android.telephony.TelephonyManager

internal object TelephonyUtil {
    fun getNetworkType(dataNetworkType: Int?): String {
        return when (dataNetworkType) {
            TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_GPRS,
            TelephonyManager.NETWORK_TYPE_IDEN,
            TelephonyManager.NETWORK_TYPE_GSM -> "EDGE"

            TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_UMTS,
            TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_EVDO_B,
            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> "3G"

            TelephonyManager.NETWORK_TYPE_LTE -> "LTE"

            TelephonyManager.NETWORK_TYPE_NR -> "5G"

            TelephonyManager.NETWORK_TYPE_IWLAN -> "WIFI"

            // Null gets the same label as any unrecognized constant.
            null -> "UNKNOWN"
            else -> "UNKNOWN"
        }
    }
}
