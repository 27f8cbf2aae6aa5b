/*
 * Stages of a connectivity check, declared from STARTING to COMPLETED.
 */
package live.hms.video.diagnostics.models

enum class ConnectivityState {
    STARTING,
    INIT_FETCHED,
    SIGNAL_CONNECTED,
    ICE_ESTABLISHED,
    MEDIA_CAPTURED,
    MEDIA_PUBLISHED,
    COMPLETED
}
