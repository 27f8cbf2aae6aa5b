package live.hms.video.sdk.models.enums

/**
 * Recording State of the room.
 */
enum class HMSRecordingState {
    NONE,
    /**
     * Reported while a beam recording is initialised but not yet started.
     */
    STARTING,
    STARTED,
    PAUSED,
    RESUMED,
    STOPPED,
    FAILED
}
