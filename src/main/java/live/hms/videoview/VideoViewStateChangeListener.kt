/*
 * Optional callbacks for the first rendered frame and for changes in frame resolution; both do
 * nothing by default.
 */
package live.hms.videoview

interface VideoViewStateChangeListener {
    fun onFirstFrameRendered() {}

    fun onResolutionChange(newWidth: Int, newHeight: Int) {}
}
