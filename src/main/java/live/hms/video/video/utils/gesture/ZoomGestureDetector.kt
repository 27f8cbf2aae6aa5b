/*
 * Pinches reach Android's ScaleGestureDetector through interceptTouch, and each onScale call
 * passes the focus point and the step's factor to MatrixManager.
 */
package live.hms.video.video.utils.gesture

import android.content.Context
import android.graphics.PointF
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import live.hms.video.video.utils.matrix.MatrixManager

class ZoomGestureDetector(context: Context, private val matrixManager: MatrixManager) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {

    private val detector = ScaleGestureDetector(context, this)

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        matrixManager.onZoom(
            currentFocusPoint = PointF(detector.focusX, detector.focusY),
            scaleMultiplier = detector.scaleFactor,
        )
        // Returning true marks the step as consumed, so the next factor is measured from this
        // point rather than from the start of the pinch.
        return true
    }

    internal fun interceptTouch(event: MotionEvent): Boolean {
        return detector.onTouchEvent(event)
    }
}
