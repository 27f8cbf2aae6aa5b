/*
 * Peers are keyed by peer id and roles by name. Adding an HMSLocalPeer also records it as the
 * local peer, and removing that same id clears it.
 */
package live.hms.video.sdk

import java.util.concurrent.ConcurrentHashMap
import live.hms.video.sdk.models.HMSLocalPeer
import live.hms.video.sdk.models.HMSPeer
import live.hms.video.sdk.models.role.HMSRole

/**
 * The room as this client knows it: its peers, the local one among them, and the roles by name.
 */
internal class SDKStore {
    private val peers = ConcurrentHashMap<String, HMSPeer>()
    private val roles = ConcurrentHashMap<String, HMSRole>()
    private var localPeer: HMSLocalPeer? = null

    val localPeerId: String?
        get() = localPeer?.peerID

    fun addPeer(peer: HMSPeer) {
        peers[peer.peerID] = peer
        if (peer is HMSLocalPeer) localPeer = peer
    }

    fun removePeer(peerId: String) {
        peers.remove(peerId)
        if (peerId == localPeerId) localPeer = null
    }

    fun setRoles(roles: List<HMSRole>) {
        // Clearing first makes each call replace the roles rather than merge them; if a name
        // appears twice, the later role wins.
        this.roles.clear()
        roles.forEach { this.roles[it.name] = it }
    }

    /**
     * The live map is returned, not a copy, so callers see later setRoles changes.
     */
    fun getRolesMap(): Map<String, HMSRole> = roles

    fun getLocalPeer(): HMSLocalPeer? = localPeer

    fun getPeerById(peerId: String): HMSPeer? = peers[peerId]
}
