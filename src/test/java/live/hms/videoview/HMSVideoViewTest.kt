/*
 * Robolectric tests of HMSVideoView with native graphics. Frames are pushed straight into a
 * VideoTrack's onFrameCaptured, and layouts and touches are driven by hand. Results are read from
 * listener callbacks, the view's matrix, captured Bitmaps and the layer chosen on remote tracks.
 */
package live.hms.videoview

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import hms.webrtc.JavaI420Buffer
import hms.webrtc.RendererCommon.ScalingType
import hms.webrtc.VideoFrame
import hms.webrtc.VideoTrack
import java.nio.ByteBuffer
import live.hms.video.media.tracks.HMSLocalVideoTrack
import live.hms.video.media.tracks.HMSRemoteVideoTrack
import live.hms.video.media.tracks.HMSSimulcastLayer
import live.hms.video.media.tracks.HMSSimulcastLayerDefinition
import live.hms.video.utils.VideoFrameToBitmapConverter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A frame of one colour, given as BT.601 Y, U and V; the default is green. */
fun i420Frame(width: Int, height: Int, rotation: Int = 0, y: Int = 145, u: Int = 54, v: Int = 34): VideoFrame {
    // Fills a w by h plane with one byte value, so the frame has a single colour.
    fun plane(w: Int, h: Int, value: Int) = ByteBuffer.wrap(ByteArray(w * h) { value.toByte() })
    // Chroma planes are half size, rounded up: a 5x3 frame has 3x2 chroma planes.
    val chromaWidth = (width + 1) / 2
    val chromaHeight = (height + 1) / 2
    // Each plane's stride equals its width, because the planes have no padding.
    return VideoFrame(
        JavaI420Buffer(
            width, height, plane(width, height, y), width,
            plane(chromaWidth, chromaHeight, u), chromaWidth, plane(chromaWidth, chromaHeight, v), chromaWidth
        ),
        rotation
    )
}

/** Green, as red and blue trade places in a host Bitmap, whose pixels lie in memory as B, G, R, A. */
fun assertGreen(bitmap: Bitmap) {
    // Only the centre pixel is tested, with loose bounds that allow for rounding in the
    // conversion.
    val pixel = bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
    assertTrue(Color.green(pixel) > 200 && Color.red(pixel) < 60 && Color.blue(pixel) < 60)
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HMSVideoViewTest {
    /**
     * Only tracksReachTheRendererUntilRemovedOrDetached attaches the view to this activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val view = HMSVideoView(activity)

    private fun layout(width: Int, height: Int) {
        // EXACTLY specs force the given size, so the view's size change sees exactly these
        // numbers.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
    }

    private fun touch(action: Int, vararg points: Pair<Float, Float>) {
        // Each pointer id equals its index, so the second finger is id 1.
        val properties = Array(points.size) { MotionEvent.PointerProperties().apply { id = it } }
        val coords = Array(points.size) { MotionEvent.PointerCoords().apply { x = points[it].first; y = points[it].second } }
        val time = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(time, time, action, points.size, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }

    private fun pinchOut() {
        touch(MotionEvent.ACTION_DOWN, 150f to 100f)
        // A second finger lands at index 1, with the two fingers 40 px apart around x = 150.
        touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130f to 100f, 170f to 100f)
        // The span grows from 40 to 2000 px, a 50x zoom request, far above the maximum zoom.
        for (d in 100..1000 step 100) touch(MotionEvent.ACTION_MOVE, 150f - d to 100f, 150f + d to 100f)
        touch(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10f to 100f, 290f to 100f)
        touch(MotionEvent.ACTION_UP, 10f to 100f)
    }

    private fun drag(fromX: Float, toX: Float) {
        touch(MotionEvent.ACTION_DOWN, fromX to 100f)
        // Five equal moves carry the finger from fromX to toX.
        for (i in 1..5) touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5 to 100f)
        touch(MotionEvent.ACTION_UP, toX to 100f)
    }

    /**
     * Reads the view's matrix into the nine values that Matrix.getValues fills.
     */
    private fun matrixValues() = FloatArray(9).also { view.matrix.getValues(it) }

    @Test
    fun tracksReachTheRendererUntilRemovedOrDetached() {
        activity.setContentView(view)
        var firstFrames = 0
        val sizes = mutableListOf<Pair<Int, Int>>()
        view.addVideoViewStateChangeListener(object : VideoViewStateChangeListener {
            override fun onFirstFrameRendered() { firstFrames++ }
            override fun onResolutionChange(newWidth: Int, newHeight: Int) { sizes += newWidth to newHeight }
        })
        val first = VideoTrack()
        val remote = HMSRemoteVideoTrack("remote", first, 1L)
        view.addTrack(remote)
        assertSame(remote, view.getTrack())
        first.onFrameCaptured(i420Frame(4, 2))
        first.onFrameCaptured(i420Frame(4, 2))
        first.onFrameCaptured(i420Frame(8, 4))
        // Repeated frames of the same size fire nothing new; only the first frame and each new
        // resolution are reported.
        assertEquals(1, firstFrames)
        assertEquals(listOf(4 to 2, 8 to 4), sizes)

        val second = VideoTrack()
        view.addTrack(HMSLocalVideoTrack("local", second))
        // Adding the second track detached the first, so the first track's frame is ignored while
        // the new track fires its own first-frame event.
        first.onFrameCaptured(i420Frame(2, 2))
        second.onFrameCaptured(i420Frame(6, 6))
        assertEquals(2, firstFrames)
        assertEquals(6 to 6, sizes.last())

        view.removeTrack()
        assertNull(view.getTrack())
        second.onFrameCaptured(i420Frame(2, 2))

        view.addTrack(remote)
        (view.parent as ViewGroup).removeView(view)
        assertNull(view.getTrack())
        first.onFrameCaptured(i420Frame(2, 2))
        assertEquals(2, firstFrames)
        assertEquals(3, sizes.size)
    }

    @Test
    fun pinchZoomsAndDragPansWithinBoundsOnlyWhenEnabled() {
        layout(300, 200)
        pinchOut()
        // Before enableZoomAndPan the pinch leaves the matrix untouched.
        assertTrue(view.matrix.isIdentity)

        view.enableZoomAndPan(true)
        pinchOut()
        // MSCALE_X holds 1 / zoom, and the pinch asks for more than the max zoom of 3.
        assertEquals(1 / 3f, matrixValues()[Matrix.MSCALE_X], 1e-4f)
        // At zoom 3 a 1200 px drag to the left stops at 1 - 1/3 = 2/3, the largest offset that
        // keeps the view inside the frame.
        drag(250f, -950f)
        assertEquals(2 / 3f, matrixValues()[Matrix.MTRANS_X], 1e-4f)
        drag(-950f, 250f)
        // Dragging back the same distance stops at 0, the opposite edge.
        assertEquals(0f, matrixValues()[Matrix.MTRANS_X], 1e-4f)
    }

    @Test
    fun captureGivesTheNextFrameOnce() {
        val track = VideoTrack()
        val bitmaps = mutableListOf<Bitmap?>()
        view.addTrack(HMSLocalVideoTrack("local", track))
        view.captureBitmap({ bitmaps += it })
        track.onFrameCaptured(i420Frame(4, 2))
        track.onFrameCaptured(i420Frame(4, 2))
        // Two frames arrive, but only the first is converted and delivered.
        assertEquals(1, bitmaps.size)
        assertEquals(4, bitmaps[0]!!.width)
        assertGreen(bitmaps[0]!!)

        view.addTrack(HMSRemoteVideoTrack("remote", track, 1L))
        // A scale of 0.5 halves the 8x4 frame to 4x2.
        view.captureBitmap({ bitmaps += it }, 0.5f)
        track.onFrameCaptured(i420Frame(8, 4))
        // The main looper runs between frames so that any work the capture posted there finishes
        // before the second frame.
        shadowOf(Looper.getMainLooper()).idle()
        track.onFrameCaptured(i420Frame(8, 4))
        assertEquals(2, bitmaps.size)
        assertEquals(4 to 2, bitmaps[1]!!.width to bitmaps[1]!!.height)
        assertGreen(bitmaps[1]!!)
    }

    @Test
    fun remoteLayerFollowsTheViewSizeUntilDisabled() {
        // The layers are listed out of size order, and selection sorts them by area.
        val track = HMSRemoteVideoTrack("remote", VideoTrack(), 1L, listOf(
            HMSSimulcastLayerDefinition(HMSSimulcastLayer.HIGH, 1280, 720),
            HMSSimulcastLayerDefinition(HMSSimulcastLayer.LOW, 320, 180),
            HMSSimulcastLayerDefinition(HMSSimulcastLayer.MID, 640, 360),
        ))
        view.addTrack(track)
        layout(600, 300)
        // 600x300 is first covered by 640x360, so MID; 2000x1000 exceeds every layer, so the
        // largest, HIGH; 200x100 fits LOW.
        assertEquals(HMSSimulcastLayer.MID, track.layer)
        layout(2000, 1000)
        assertEquals(HMSSimulcastLayer.HIGH, track.layer)
        layout(200, 100)
        assertEquals(HMSSimulcastLayer.LOW, track.layer)
        view.disableAutoSimulcastLayerSelect(true)
        layout(1000, 600)
        // With automatic selection off, a resize keeps the LOW layer.
        assertEquals(HMSSimulcastLayer.LOW, track.layer)
    }

    @Test
    fun scalingTypeReachesTheRendererOnlyWhenItChanges() {
        layout(300, 200)
        view.setScalingType(ScalingType.SCALE_ASPECT_FIT)
        assertTrue(view.isLayoutRequested)
        layout(300, 200)
        view.setScalingType(ScalingType.SCALE_ASPECT_FIT)
        // Setting the same scaling type again after a layout requests nothing, while a different
        // type requests layout.
        assertFalse(view.isLayoutRequested)
        view.setScalingType(ScalingType.SCALE_ASPECT_FILL)
        assertTrue(view.isLayoutRequested)
    }

    @Test
    fun frameToBitmapKeepsColoursAndAppliesRotation() {
        val rotated = VideoFrameToBitmapConverter.convertToBitmap(i420Frame(4, 2, rotation = 90))!!
        // A 90-degree rotation swaps width and height, from 4x2 to 2x4.
        assertEquals(2 to 4, rotated.width to rotated.height)
        assertGreen(rotated)
        val unrotated = VideoFrameToBitmapConverter.convertToBitmap(i420Frame(4, 2, rotation = 90), applyRotation = false)!!
        // With applyRotation = false, the frame keeps its own 4x2 size.
        assertEquals(4 to 2, unrotated.width to unrotated.height)
        val grey = VideoFrameToBitmapConverter.convertToBitmap(i420Frame(2, 2, y = 126, u = 128, v = 128))!!
        // In BT.601 limited range, (126 - 16) x 1.164 is about 128, and U = V = 128 add no colour,
        // which gives grey 128.
        assertEquals(Color.rgb(128, 128, 128), grey.getPixel(0, 0))
    }
}
