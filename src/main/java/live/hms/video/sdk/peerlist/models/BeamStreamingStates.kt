/*
 * Translates lowercase streaming states one to one into the public HMSStreamingState values.
 */
package live.hms.video.sdk.peerlist.models

import live.hms.video.sdk.models.enums.HMSStreamingState

internal enum class BeamStreamingStates {
    none,
    initialised,
    started,
    stopped,
    failed;

    fun toHMSStreamingState(): HMSStreamingState {
        return when (this) {
            none -> HMSStreamingState.NONE
            // The initialised state is reported publicly as STARTING, because no same-named value
            // exists.
            initialised -> HMSStreamingState.STARTING
            started -> HMSStreamingState.STARTED
            stopped -> HMSStreamingState.STOPPED
            failed -> HMSStreamingState.FAILED
        }
    }
}
