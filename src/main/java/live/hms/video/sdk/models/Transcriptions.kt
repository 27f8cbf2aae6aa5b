/*
 * Holds the latest transcription status, with fields readable by anyone but settable only
 * internally; either update overload replaces all fields at once, from another instance or from a
 * transcription-update notification.
 */
package live.hms.video.sdk.models

class Transcriptions {
    internal var _peerId: String? = null

    var error: OnTranscriptionError? = null
        internal set

    var startedAt: Long? = null
        internal set

    var stoppedAt: Long? = null
        internal set

    var updatedAt: Long? = null
        internal set

    var initialisedAt: Long? = null
        internal set

    var state: TranscriptionState? = null
        internal set

    var mode: TranscriptionsMode? = null
        internal set

    /**
     * Copies every field, nulls included, so a field absent in the update clears the current
     * value.
     */
    internal fun update(update: Transcriptions) {
        error = update.error
        startedAt = update.startedAt
        stoppedAt = update.stoppedAt
        updatedAt = update.updatedAt
        initialisedAt = update.initialisedAt
        state = update.state
        mode = update.mode
        _peerId = update._peerId
    }

    /**
     * Same full overwrite; the stored peer id becomes null when the notification carries no peer.
     */
    internal fun update(update: HMSNotifications.OnTranscriptionUpdate) {
        error = update.error
        startedAt = update.startedAt
        stoppedAt = update.stoppedAt
        updatedAt = update.updatedAt
        initialisedAt = update.initialisedAt
        state = update.state
        mode = update.mode
        _peerId = update.peer?.peerId
    }
}
