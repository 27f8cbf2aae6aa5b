/*
 * Lifecycle state of a whiteboard: running or not.
 */
package live.hms.video.whiteboard

enum class State {
    Started,
    Stopped
}
