/*
 * A capturer that can be started and stopped.
 */
package live.hms.video.media.capturers

interface HMSCapturer {
    fun start()

    fun stop()
}
