/*
 * Holds the running state and outcome of one connectivity check: a stage marker, a timestamp, the
 * signalling, media server and device sub-reports, and the collected errors. The sub-reports are
 * fixed objects filled in place, and toString leaves out the internal ICE flags and quality
 * values.
 */
package live.hms.video.diagnostics.models

import live.hms.video.error.HMSException

class ConnectivityCheckResult {
    internal var isPublishICEConnected: Boolean = false
    internal var isSubscribeICEConnected: Boolean = false

    var testTimestamp: Long? = null
        internal set

    internal val networkQualityValues = mutableListOf<Float>()
    var connectivityState = ConnectivityState.STARTING
        internal set

    val signallingReport = SignallingReport()
    val mediaServerReport = MediaServerReport()
    val deviceTestReport = DeviceTestReport()
    val errors = mutableListOf<HMSException>()

    override fun toString(): String {
        return "ConnectivityCheckResult(testTimestamp=$testTimestamp, connectivityState=$connectivityState, signallingReport=$signallingReport, mediaServerReport=$mediaServerReport, deviceTestReport=$deviceTestReport, errors=$errors)"
    }
}
