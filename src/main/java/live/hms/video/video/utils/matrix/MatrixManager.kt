/*
 * Keeps a zoom and pan transform in normalized coordinates, where the content spans 0 to 1 on each
 * axis. Every pan or zoom is composed into outputMatrix, clamped to the content, and reported
 * through Callback. Pixel inputs are divided by the container size, so both gestures are ignored
 * until setContainerSize stores a positive width and height.
 */
package live.hms.video.video.utils.matrix

import android.graphics.Matrix
import android.graphics.PointF
import live.hms.videoview.ZoomPanManager

class MatrixManager(
    private val zoomPanManager: ZoomPanManager,
    private val callback: Callback,
) {
    val TAG = "MatrixManager"
    /**
     * Stays zero until a positive size arrives, and onZoom and onPan return early while it is
     * zero.
     */
    private var containerHeight: Float = 0f
    private var containerWidth: Float = 0f
    private val scaleMatrix = Matrix()
    private val outputMatrix = Matrix()
    private val boundaryFixMatrix = Matrix()
    private val totalWidth = 1f
    private val value = FloatArray(9)

    internal fun setContainerSize(width: Float, height: Float, forceReset: Boolean) {
        if (width <= 0f || height <= 0f) return
        if (width != this.containerWidth || height != this.containerHeight || forceReset) {
            this.containerWidth = width
            this.containerHeight = height
        }
    }

    /**
     * Keeps the visible window, 1/zoom wide, inside 0 to 1 on both axes. For example, zoom 2 gives
     * scaleX 0.5 and maxBreachPerLimit 0.5, so translateX 0.7 is pulled back by 0.2. Only the x
     * scale is read for both axes.
     */
    private fun limitToBoundary() {
        outputMatrix.getValues(value)
        val translateX = value[Matrix.MTRANS_X]
        val translateY = value[Matrix.MTRANS_Y]
        val scaleX = value[Matrix.MSCALE_X]
        val inverseScale = 1 / scaleX
        var isMatrixUpdated = false
        boundaryFixMatrix.reset()
        if (translateX < 0) {
            boundaryFixMatrix.postTranslate(-translateX, 0f)
            isMatrixUpdated = true
        }
        if (translateY < 0) {
            boundaryFixMatrix.postTranslate(0f, -translateY)
            isMatrixUpdated = true
        }
        val maxBreachPerLimit = totalWidth - (totalWidth / inverseScale)
        if (translateX > maxBreachPerLimit) {
            boundaryFixMatrix.postTranslate(-(translateX - maxBreachPerLimit), 0f)
            isMatrixUpdated = true
        }
        if (translateY > maxBreachPerLimit) {
            boundaryFixMatrix.postTranslate(0f, -(translateY - maxBreachPerLimit))
            isMatrixUpdated = true
        }
        if (isMatrixUpdated) {
            outputMatrix.postConcat(boundaryFixMatrix)
        }
        outputMatrix.getValues(value)
        // The callback fires after every zoom or pan, even when no clamp was applied.
        callback.onMatrixUpdate(outputMatrix)
    }

    /**
     * The matrix scale is the inverse of zoom. The focus point is normalized with y flipped, and
     * the translations around preScale keep that point fixed on screen.
     */
    private fun applyScale(currentFocusPoint: PointF, scaleMultiplier: Float) {
        //normalize focus points
        val pivotX = currentFocusPoint.x / containerWidth
        val pivotY = 1 - (currentFocusPoint.y / containerHeight)
        outputMatrix.getValues(value)
        val inverseCurrentScale = 1 / value[Matrix.MSCALE_X]

        val newScale = applyScaleWithLimit(inverseCurrentScale, scaleMultiplier )
        val inverseNewScale = 1 / newScale

        scaleMatrix.reset()
        //translate pivot point back
        scaleMatrix.preTranslate(pivotX, pivotY)
        //scale
        scaleMatrix.preScale(inverseNewScale, inverseNewScale)
        //translate pivot point to origin
        scaleMatrix.preTranslate(-pivotX, -pivotY)
        outputMatrix.preConcat(scaleMatrix)
        // limit matrix to boundary
        limitToBoundary()
    }

    internal fun onZoom(
        currentFocusPoint: PointF,
        scaleMultiplier: Float,
    ) {
        if (containerWidth == 0f) return
        if (containerHeight == 0f) return
        applyScale(currentFocusPoint, scaleMultiplier)
    }


    internal fun onPan(
        distanceX: Float,
        distanceY: Float,
    ) {
        if (containerWidth == 0f) return
        if (containerHeight == 0f) return
        // Each event moves at most one full container width or height.
        val normalizedDistanceY = (distanceY / containerHeight).coerceIn(-1f, 1f)
        val normalizedDistanceX = (distanceX / containerWidth).coerceIn(-1f, 1f)
        outputMatrix.preTranslate(normalizedDistanceX, normalizedDistanceY)
        limitToBoundary()
    }

    internal fun reset() {
        outputMatrix.reset()
        callback.onMatrixUpdate(outputMatrix)
    }

    interface Callback {
        fun onMatrixUpdate(matrix: Matrix)
    }

    /**
     * Returns the multiplier clamped so that current zoom times it stays within minZoom to
     * maxZoom. For example, zoom 2, maxZoom 5 and a factor of 4 give 5/2 = 2.5. The minimum check
     * runs last, so it wins if the limits cross.
     */
    private fun applyScaleWithLimit(
        currentScale: Float,
        scaleFactor: Float,
        maxZoom: Float = zoomPanManager.zoomLimit,
        minZoom: Float = ZoomPanManager.MIN_ZOOM
    ) : Float {
        var limitedScaleFactor = scaleFactor
        if (currentScale * limitedScaleFactor > maxZoom) {
            limitedScaleFactor = maxZoom / currentScale
        }
        if (currentScale * limitedScaleFactor < minZoom) {
            limitedScaleFactor = minZoom / currentScale
        }
        return limitedScaleFactor
    }
}
