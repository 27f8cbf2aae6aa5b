/*
 * Adds a one-shot capture to local tracks: a temporary sink joins the underlying track, and the
 * first frame that converts makes the sink detach itself before the listener is called, so each
 * capture call reports at most one Bitmap.
 */
package live.hms.video.media.tracks

import hms.webrtc.VideoFrame
import hms.webrtc.VideoSink
import hms.webrtc.VideoTrack
import live.hms.video.sdk.HmsVideoFrameListener
import live.hms.video.utils.VideoFrameToBitmapConverter

class HMSLocalVideoTrack(trackId: String, videoTrack: VideoTrack) : HMSVideoTrack(trackId, videoTrack) {

    /**
     * Hands the next captured frame, at the resolution it is captured and published at, to the
     * listener as a Bitmap. A frame that can't be converted is skipped.
     */
    fun captureImageAtMaxPublishResolution(listener: HmsVideoFrameListener) {
        videoTrack.addSink(object : VideoSink {
            override fun onFrame(frame: VideoFrame) {
                val bitmap = VideoFrameToBitmapConverter.convertToBitmap(frame) ?: return
                // The sink is removed before the callback, so frames arriving while the listener
                // runs don't trigger a second delivery.
                videoTrack.removeSink(this)
                listener.onFrameCaptured(bitmap)
            }
        })
    }
}
