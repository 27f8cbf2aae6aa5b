/*
 * Holds one transcript segment deserialized by Gson and resolves its speaking peer from the SDK
 * store by peer id.
 */
package live.hms.video.sdk.transcripts

import com.google.gson.annotations.SerializedName
import live.hms.video.sdk.SDKStore
import live.hms.video.sdk.models.HMSPeer

data class HmsTranscript(
    @SerializedName("start")
    val start: Int,

    @SerializedName("end")
    val end: Int,

    @SerializedName("transcript")
    val transcript: String,

    @SerializedName("peer_id")
    val peerId: String,

    @SerializedName("final")
    val isFinal: Boolean,
) {

    /**
     * Must be assigned before peer is read, or the lateinit access throws.
     */
    internal lateinit var store: SDKStore

    val peer: HMSPeer?
        get() {
            return store.getPeerById(peerId)
        }
}
