package live.hms.video.sdk.models.role

import live.hms.video.sdk.models.TranscriptionsMode

/**
 * Transcription Permission class. This indicates what type of Transcription is available for the role
 */
class HMSTranscriptionPermissions {
    /**
     * The transcription mode these permissions apply to, or null if not set.
     */
    var mode: TranscriptionsMode? = null
        internal set

    /**
     * Indicates whether the admin permission is granted.
     */
    var admin: Boolean = false
        /**
         * Both flags default to false, so a role with no transcription settings grants neither
         * admin nor read access.
         */
        internal set

    /**
     * Indicates whether the transcription permissions allow read access.
     * A value of `true` indicates that read access is granted.
     */
    var read: Boolean = false
        internal set
}
