/*
 * Measures how long noise cancellation stays on for the local peer and reports it as analytics
 * events. peerJoined, localPeerRoleChanged and direct calls all go through noiseCancellationState.
 * That method stores a start timestamp while enabled, adds the elapsed milliseconds to a running
 * duration when disabled, and sends a realtime event on each real change of state. getReport
 * closes any open interval before returning the total, and reset clears both fields.
 */
package live.hms.video.sdk

import android.util.Log
import live.hms.video.events.AnalyticsEvent
import live.hms.video.events.AnalyticsEventFactory
import live.hms.video.factories.noisecancellation.AvailabilityStatus
import live.hms.video.factories.noisecancellation.NoiseCancellationStatusChecker
import live.hms.video.media.settings.HMSTrackSettings

class NoiseCancellationReportingUseCase internal constructor(
    private val hmsTrackSettings: HMSTrackSettings,
    private val ncStatusChecker: NoiseCancellationStatusChecker,
    private val sendRealtimeEvent: (AnalyticsEvent) -> Unit
) {

    // Base on the time in current phone
    private var duration: Long = 0
    /**
     * Zero means no interval is open; any other value is the wall-clock millisecond at which the
     * current interval started.
     */
    private var startTime: Long = 0

    private val TAG = "NCReportingUseCase"

    fun peerJoined(isWebrtcPeer: Boolean, hmsTrackSettings: HMSTrackSettings) {
        if (isWebrtcPeer &&
            hmsTrackSettings.audioSettings?.enableNoiseCancellation == true
        ) {
            Log.d(TAG, "Enabling noise cancellation from join")
            noiseCancellationState(enabled = true)
        }
    }

    fun noiseCancellationState(enabled: Boolean) {
        Log.d(TAG, "NC $enabled")
        // Only track when noise cancellation is available
        if (ncStatusChecker.isNoiseCancellationAvailable() != AvailabilityStatus.Available) {
            return
        }
        // Repeated calls are ignored: enabling while already started, or disabling while not
        // started. For example, enable at 1000, enable again (ignored), then disable at 4000 adds
        // 3000 to duration.
        if (!(enabled && startTime != 0L || !enabled && startTime == 0L)) {
            if (enabled) {
                startTime = System.currentTimeMillis()
            } else {
                duration += (System.currentTimeMillis() - startTime)
                startTime = 0
            }
            sendRealtimeEvent(
                AnalyticsEventFactory.noiseCancellationStats(
                    enabled = enabled
                )
            )
        }
    }

    fun getReport(): AnalyticsEvent? {
        // Closes an open interval so that time up to now is counted, which may also send a
        // realtime disable event. A total of zero gives null.
        noiseCancellationState(false)
        if (duration != 0L) {
            val event = AnalyticsEventFactory.noiseCancellationStats(duration = duration)
            Log.d(TAG, " Generating event $event")
            return event
        }
        return null
    }

    fun reset() {
        Log.d(TAG, "Resetting all values")
        startTime = 0
        duration = 0
    }

    fun localPeerRoleChanged(isWebrtcPeer: Boolean?, wasWebrtcPeer: Boolean?, joined: Boolean) {
        if (isNcEnabledInTrackSettings() && joined) {
            Log.d(TAG, "Local peer role changed wasWebrtc: $wasWebrtcPeer, isWebrtc: $isWebrtcPeer")
            // A null previous flag counts as not WebRTC, so a first switch into WebRTC starts
            // tracking.
            if (isWebrtcPeer == true && !(wasWebrtcPeer == true)) {
                noiseCancellationState(enabled = true)
            } else if (isWebrtcPeer == false && wasWebrtcPeer == true) {
                noiseCancellationState(enabled = false)
            }
        } else {
            Log.d(TAG, "Local peer role changed, ignoring since NC is not enabled by default or join: $joined")
        }
    }

    private fun isNcEnabledInTrackSettings() =
        hmsTrackSettings.audioSettings?.enableNoiseCancellation == true

}
