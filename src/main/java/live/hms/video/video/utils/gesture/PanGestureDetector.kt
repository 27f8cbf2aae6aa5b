/*
 * Turns scroll gestures from Android's GestureDetector into pan calls on a MatrixManager. The
 * owning view must pass each touch event through interceptTouch, or no scroll is seen.
 */
package live.hms.video.video.utils.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import live.hms.video.video.utils.matrix.MatrixManager

class PanGestureDetector(context: Context, private val matrixManager: MatrixManager) :
    GestureDetector.SimpleOnGestureListener() {

    private val detector = GestureDetector(context, this)

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float,
    ): Boolean {
        // Y is negated to match the bottom-up vertical axis that MatrixManager uses.
        matrixManager.onPan(
            distanceX = distanceX,
            distanceY = -distanceY,
        )
        // Returning true marks the scroll as consumed.
        return true
    }

    internal fun interceptTouch(event: MotionEvent): Boolean {
        return detector.onTouchEvent(event)
    }
}
