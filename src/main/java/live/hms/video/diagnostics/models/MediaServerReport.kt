/*
 * Collects the media-server side of a connectivity check, kept separately for the publish and
 * subscribe connections: ICE connection flags, the candidates gathered and the selected candidate
 * pair. It also holds an RTC stats snapshot and a quality score. The scalar fields can be set only
 * inside the module, while the candidate lists are exposed as mutable lists that are appended in
 * place.
 */
package live.hms.video.diagnostics.models

import hms.webrtc.IceCandidate

import live.hms.video.connection.stats.HMSRTCStatsReport

class MediaServerReport {
    var isPublishICEConnected: Boolean = false
        internal set
    var isSubcribeICEConnected: Boolean = false
        internal set
    var stats: HMSRTCStatsReport? = null
        internal set
    var connectionQualityScore: Float? = null
        internal set
    val publishIceCandidatesGathered: MutableList<IceCandidate> = mutableListOf()
    val subscribeIceCandidatesGathered: MutableList<IceCandidate> = mutableListOf()
    /**
     * This starts as an empty pair rather than null, so readers can reach local and remote without
     * a null check on the pair itself.
     */
    var publishICECandidatePairSelected = IceCandidatePair()
        internal set
    var subscribeICECandidatePairSelected = IceCandidatePair()
        internal set
    override fun toString(): String {
        return "MediaServerReport(isPublishICEConnected=$isPublishICEConnected, isSubcribeICEConnected=$isSubcribeICEConnected, stats=$stats, connectionQualityScore=$connectionQualityScore, publishIceCandidatesGathered=$publishIceCandidatesGathered, subscribeIceCandidatesGathered=$subscribeIceCandidatesGathered, publishICECandidatePairSelected=$publishICECandidatePairSelected, subscribeICECandidatePairSelected=$subscribeICECandidatePairSelected)"
    }


}
