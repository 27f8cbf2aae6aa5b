package live.hms.video.sdk.models.enums

/**
 * Streaming State of the room.
 */
enum class HMSStreamingState {
    NONE,
    /**
     * Reported while a beam stream is initialised but not yet started.
     */
    STARTING,
    STARTED,
    STOPPED,
    FAILED
}
