/*
 * Peer kinds, which Gson reads from the lowercase values "regular" and "sip".
 */
package live.hms.video.sdk.models

import com.google.gson.annotations.SerializedName

enum class HMSPeerType {
    @SerializedName("regular")
    REGULAR,

    @SerializedName("sip")
    SIP,
}
