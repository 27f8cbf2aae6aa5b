/*
 * A video rendering view that hands track attach, detach and resizing to a lazily created
 * VideoTrackManager. It gives that manager callbacks that initialise the renderer on the shared
 * EGL context, release it, or clear the last frame, so the manager drives the rendering lifecycle.
 * Touches go first to a ZoomPanManager, and each matrix it produces is set on the view, which is
 * then redrawn. Measuring keeps the zoom container size in step with the view. Bitmaps come either
 * from the local track's own capture or from a one-shot frame listener on the renderer, and
 * detaching from the window removes the current track.
 */
package live.hms.videoview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import hms.webrtc.EglRenderer
import hms.webrtc.RendererCommon.ScalingType
import hms.webrtc.SurfaceViewRenderer
import kotlin.math.abs
import live.hms.video.media.tracks.HMSLocalVideoTrack
import live.hms.video.media.tracks.HMSRemoteVideoTrack
import live.hms.video.media.tracks.HMSVideoTrack
import live.hms.video.sdk.HmsVideoFrameListener
import live.hms.video.utils.SharedEglContext
import live.hms.videoview.common.VideoTrackManager

public class HMSVideoView : SurfaceViewRenderer {

  /**
   * Last scaling type passed to the renderer. It is null until the first setScalingType call, so
   * that first call always reaches the renderer.
   */
  private var currentScalingType:ScalingType?=null

    /**
     * Created on first use. The manager calls these lambdas to init, release or clear the
     * renderer, so those renderer calls happen when the manager decides.
     */
    private val videoTrackManager by lazy {
        VideoTrackManager({ this@HMSVideoView },{
            init(SharedEglContext.context, it)
        },{
            release()
        },{
            clearFrame()
        })
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    //Public Functions
    fun addTrack(track: HMSVideoTrack) {
        if(track is HMSRemoteVideoTrack) {
            Log.i("HMSVIDEOVIEW", "TRACK%%TRACK ADDED trackID: ${track.trackId} ssrc:${track.ssrc} ")
        }
        videoTrackManager.addTrack(track)
    }

    private val zoomPanManager by lazy {
        ZoomPanManager(context, object : ZoomPanManager.ZoomPanCallBack {
            override fun onMatrixUpdate(translationMatrix: Matrix) {
                matrix = translationMatrix
                invalidate()
            }
        })
    }


    fun getTrack(): HMSVideoTrack? {
        return videoTrackManager.currentTrack
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Size is taken from the edge distances, so left 0 and right 720 give a width of 720.
        videoTrackManager.onSizeChanged(abs(left-right), abs(top-bottom))
    }

    fun disableAutoSimulcastLayerSelect(isDisabled: Boolean) {
        videoTrackManager.disableAutoSimulcastLayerSelect(isDisabled)
    }

    fun removeTrack() {
        val track = getTrack()
        if(track is HMSRemoteVideoTrack) {
            Log.i("HMSVIDEOVIEW", "TRACK%%TRACK remove trackID: ${track.trackId} ssrc:${track.ssrc} ")
        }
        videoTrackManager.removeTrack()
    }

    fun addVideoViewStateChangeListener(videoViewStateChangeListener: VideoViewStateChangeListener?) {
        videoTrackManager.setVideoViewStateChangeListener(videoViewStateChangeListener)
    }


    /**
     * The scale argument only affects the renderer-listener path. Local tracks are captured at
     * their maximum publish resolution whatever scale is given.
     */
    fun captureBitmap(onBitmap:(Bitmap?)->Unit,scale:Float=1f) {
        val currentTrack = videoTrackManager.currentTrack
        if(currentTrack is HMSLocalVideoTrack) {
            currentTrack.captureImageAtMaxPublishResolution(
                object : HmsVideoFrameListener {
                    override fun onFrameCaptured(bitmap: Bitmap) {
                        onBitmap(bitmap)
                    }
                }
            )
        } else {
            // Remote or other tracks take the next rendered frame from the EGL renderer at the
            // requested scale.
            addFrameListener(object : EglRenderer.FrameListener {
                override fun onFrame(bitmap: Bitmap?) {
                    onBitmap(bitmap)
                    // one-shot capture: detach this listener on the main thread
                    Handler(Looper.getMainLooper()).post {
                        removeFrameListener(this)
                    }
                }
            },scale)
        }
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        // If the zoom manager consumes the event, the renderer's own touch handling is skipped.
        return zoomPanManager.shouldInterceptGesture(event) || super.onTouchEvent(event)
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        // This runs after super, so measuredWidth and measuredHeight already hold the new size.
        zoomPanManager.setContainerSize(measuredWidth, measuredHeight)
    }

    fun enableZoomAndPan(isEnabled:Boolean) {
        // The fps reduction is applied whether zoom is being enabled or disabled.
        setFpsReduction(60F)
        zoomPanManager.enableZoomAndPan(isEnabled)
    }



    override fun setScalingType(scalingType: ScalingType) {
        // A repeated call with the same type is skipped and does not reach the renderer.
        if (scalingType != this.currentScalingType) {
            super.setScalingType(scalingType)
            this.currentScalingType = scalingType
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching drops the current track through removeTrack, which also logs remote track ids.
        removeTrack()
    }



}
