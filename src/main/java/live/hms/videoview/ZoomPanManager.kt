/*
 * Turns touch events into a transform matrix for a video view. When enabled, each event goes to
 * zoom and pan detectors that share one MatrixManager, and each matrix that manager reports is
 * forwarded through ZoomPanCallBack. The owner must supply the container size and enable gestures
 * before they take effect.
 */
package live.hms.videoview

import android.content.Context
import android.graphics.Matrix
import android.view.MotionEvent
import live.hms.video.video.utils.gesture.PanGestureDetector
import live.hms.video.video.utils.gesture.ZoomGestureDetector
import live.hms.video.video.utils.matrix.MatrixManager

class ZoomPanManager(context: Context, private val zoomPanCallBack: ZoomPanCallBack) :
    MatrixManager.Callback {


    interface ZoomPanCallBack{
        fun onMatrixUpdate(translationMatrix: Matrix)
    }

    private val matrixManager by lazy {
        MatrixManager(this,this)
    }

    private val zoomGestureDetector: ZoomGestureDetector by lazy {
        ZoomGestureDetector(context, matrixManager)
    }
    private val panGestureDetector: PanGestureDetector by lazy {
        PanGestureDetector(context, matrixManager)
    }

    /**
     * Off by default, so every touch passes through until enableZoomAndPan(true) is called.
     */
    internal var isZoomEnabled = false


    /**
     * Starts at MAX_ZOOM, which is 3, and setMaxZoom replaces it.
     */
    internal var zoomLimit = MAX_ZOOM

    internal fun shouldInterceptGesture(event: MotionEvent): Boolean {
        return when {
            // Returning false lets the host view fall back to its default touch handling.
            !isZoomEnabled -> {
                false
            }
            // both detectors must see every event, so no short-circuit
            else -> zoomGestureDetector.interceptTouch(event) or panGestureDetector.interceptTouch(event)
        }
    }

    internal fun setContainerSize(width: Int, height: Int) {
        // The pixel sizes are converted to floats for the matrix manager.
        matrixManager.setContainerSize(width.toFloat(),height.toFloat(),true)
    }


    override fun onMatrixUpdate(matrix: Matrix) {
        zoomPanCallBack.onMatrixUpdate(matrix)
    }

    internal fun resetZoomAndPan() {
        matrixManager.reset()
    }

    internal fun setMaxZoom(zoom:Float) {
        this.zoomLimit = zoom
    }

    companion object{
        val MIN_ZOOM = 1F
        val MAX_ZOOM = 3F
    }

    internal fun enableZoomAndPan(enable:Boolean) {
        this.isZoomEnabled = enable
    }

}
