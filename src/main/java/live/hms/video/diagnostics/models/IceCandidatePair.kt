/*
 * Holds the local and remote ICE candidates of a selected pair; each stays null until it is set
 * inside the module.
 */
package live.hms.video.diagnostics.models

import hms.webrtc.IceCandidate

class IceCandidatePair {
    var local: IceCandidate? = null
        internal set
    var remote: IceCandidate? = null
        internal set

    override fun toString(): String {
        return "IceCandidatePair(local=$local, remote=$remote)"
    }
}
