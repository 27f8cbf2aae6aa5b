/*
 * The renderer is reached only through four lambdas: view gives the sink, init and release bracket
 * each attachment, and clearFrame blanks the frame. Renderer events go to whichever listener is
 * set when they fire. The last size and the disable switch decide whether layer selection runs.
 */
package live.hms.videoview.common

import hms.webrtc.RendererCommon
import hms.webrtc.VideoSink
import live.hms.video.media.tracks.HMSRemoteVideoTrack
import live.hms.video.media.tracks.HMSVideoTrack
import live.hms.videoview.VideoViewStateChangeListener

/**
 * Joins a track to the view's renderer: the view renders the track's frames from addTrack until
 * removeTrack, and a remote track receives the simulcast layer that fits the view.
 */
internal class VideoTrackManager(
    private val view: () -> VideoSink,
    private val init: (RendererCommon.RendererEvents) -> Unit,
    private val release: () -> Unit,
    private val clearFrame: () -> Unit,
) {
    var currentTrack: HMSVideoTrack? = null
        private set
    private var videoViewStateChangeListener: VideoViewStateChangeListener? = null
    private var isAutoSimulcastLayerSelectDisabled = false
    private var width = 0
    private var height = 0

    private val rendererEvents = object : RendererCommon.RendererEvents {
        override fun onFirstFrameRendered() {
            videoViewStateChangeListener?.onFirstFrameRendered()
        }

        override fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {
            videoViewStateChangeListener?.onResolutionChange(videoWidth, videoHeight)
        }
    }

    fun addTrack(track: HMSVideoTrack) {
        // The previous track is dropped first, so its sink is removed and the renderer released
        // before init runs again, and only one track feeds the view.
        removeTrack()
        init(rendererEvents)
        track.videoTrack.addSink(view())
        currentTrack = track
        selectLayer()
    }

    fun removeTrack() {
        // With no track attached this returns early, so repeated calls do nothing.
        val track = currentTrack ?: return
        track.videoTrack.removeSink(view())
        currentTrack = null
        clearFrame()
        release()
    }

    fun setVideoViewStateChangeListener(listener: VideoViewStateChangeListener?) {
        videoViewStateChangeListener = listener
    }

    fun disableAutoSimulcastLayerSelect(isDisabled: Boolean) {
        isAutoSimulcastLayerSelectDisabled = isDisabled
    }

    fun onSizeChanged(width: Int, height: Int) {
        if (width == this.width && height == this.height) return
        this.width = width
        this.height = height
        selectLayer()
    }

    /**
     * Picks the smallest layer that covers the view, or the largest one when none does.
     */
    private fun selectLayer() {
        val track = currentTrack as? HMSRemoteVideoTrack ?: return
        // Width and height stay 0 until the first size change, so no layer is chosen before
        // layout.
        if (isAutoSimulcastLayerSelectDisabled || width <= 0 || height <= 0) return
        val bySize = track.layers.sortedBy { it.width * it.height }
        // With layers of 320x180, 640x360 and 1280x720, a 600x300 view picks 640x360, the first
        // layer that covers both sides; a 2000x1000 view fits none, so the largest, 1280x720, is
        // used.
        val layer = bySize.firstOrNull { it.width >= width && it.height >= height } ?: bySize.lastOrNull()
        // An empty layer list leaves the track's layer unchanged.
        track.layer = layer?.layer ?: return
    }
}
