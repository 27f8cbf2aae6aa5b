/*
 * An abstract base holds each peer's id, optional user id, name, role, join time and type. The
 * local and remote subclasses add only their kind and default the type to REGULAR, and SDKStore
 * recognises the local peer by its subclass.
 */
package live.hms.video.sdk.models

import live.hms.video.sdk.models.role.HMSRole

abstract class HMSPeer(
    val peerID: String,
    val customerUserID: String?,
    val name: String,
    val hmsRole: HMSRole,
    val joinedAt: Long,
    val type: HMSPeerType,
)

class HMSLocalPeer(
    peerID: String,
    customerUserID: String?,
    name: String,
    hmsRole: HMSRole,
    joinedAt: Long,
    type: HMSPeerType = HMSPeerType.REGULAR,
) : HMSPeer(peerID, customerUserID, name, hmsRole, joinedAt, type)

class HMSRemotePeer(
    peerID: String,
    customerUserID: String?,
    name: String,
    hmsRole: HMSRole,
    joinedAt: Long,
    type: HMSPeerType = HMSPeerType.REGULAR,
) : HMSPeer(peerID, customerUserID, name, hmsRole, joinedAt, type)
