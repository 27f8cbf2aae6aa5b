/*
 * Translates lowercase recording states one to one into the public HMSRecordingState values.
 */
package live.hms.video.sdk.peerlist.models

import live.hms.video.sdk.models.enums.HMSRecordingState

internal enum class BeamRecordingStates {
    none,
    initialised,
    paused,
    resumed,
    started,
    stopped,
    failed;

    fun toHMSRecordingState(): HMSRecordingState {
        // The when covers every constant, so adding one without a branch fails to compile.
        return when (this) {
            none -> HMSRecordingState.NONE
            // There is no public initialised state, so it is reported as STARTING.
            initialised -> HMSRecordingState.STARTING
            paused -> HMSRecordingState.PAUSED
            resumed -> HMSRecordingState.RESUMED
            started -> HMSRecordingState.STARTED
            stopped -> HMSRecordingState.STOPPED
            failed -> HMSRecordingState.FAILED
        }
    }
}
