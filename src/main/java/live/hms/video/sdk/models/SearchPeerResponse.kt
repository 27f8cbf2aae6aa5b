/*
 * Turns one Gson-parsed peer search entry into an HMSPeer, using SDKStore to detect the local peer
 * and to resolve the role name.
 */
package live.hms.video.sdk.models

import com.google.gson.annotations.SerializedName

import live.hms.video.sdk.SDKStore
import live.hms.video.sdk.models.role.HMSRole

internal data class SearchPeerResponse(
    @SerializedName("peer_id") val peerId: String?,
    @SerializedName("role") val role: String,
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: HMSPeerType?
) {
    fun toPeer(store: SDKStore): HMSPeer? {
        // An entry without a peer id yields null before any store lookup.
        if(peerId == null) return null
        val isLocal = peerId == (store.localPeerId)
        // An unknown role name gives null, which drops a remote entry.
        val role: HMSRole? = store.getRolesMap()[role]

        return when {
            // The local peer comes from the store, ignoring this entry's name and role.
            isLocal -> store.getLocalPeer()
            role != null -> {
                HMSRemotePeer(
                    peerId,
                    null,
                    name,
                    role,
                    0L,
                    type = type ?: HMSPeerType.REGULAR,
                )
            }
            else -> {null}
        }
    }
}
