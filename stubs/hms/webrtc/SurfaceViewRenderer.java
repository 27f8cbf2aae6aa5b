// Stand-in for the media engine's SurfaceView renderer, which draws frames with GL and is not
// rebuilt here. Between init and release it takes frames as a sink: it tells its RendererEvents of
// the first frame and of size changes, and gives each frame listener a Bitmap of the frame.
package hms.webrtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.SurfaceView;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import live.hms.video.utils.VideoFrameToBitmapConverter;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
  private final Map<EglRenderer.FrameListener, Float> frameListeners = new ConcurrentHashMap<>();
  private RendererCommon.RendererEvents rendererEvents;
  private boolean firstFrameRendered;
  private int frameWidth;
  private int frameHeight;
  private int frameRotation;
  private Matrix matrix;

  public SurfaceViewRenderer(Context context) {
    super(context);
  }

  public SurfaceViewRenderer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
    this.rendererEvents = rendererEvents;
    firstFrameRendered = false;
    frameWidth = frameHeight = frameRotation = 0;
  }

  public void release() {
    rendererEvents = null;
  }

  /** Nothing is drawn, so there is no last frame to clear. */
  public void clearFrame() {}

  public void addFrameListener(EglRenderer.FrameListener listener, float scale) {
    frameListeners.put(listener, scale);
  }

  public void removeFrameListener(EglRenderer.FrameListener listener) {
    frameListeners.remove(listener);
  }

  /** Nothing is drawn, so there is no frame rate to reduce. */
  public void setFpsReduction(float fps) {}

  /**
   * The scaling type is ignored here; the engine's renderer keeps it to measure the view.
   */
  public void setScalingType(RendererCommon.ScalingType scalingType) {
    requestLayout();
  }

  public void setMatrix(Matrix matrix) {
    this.matrix = matrix;
  }

  @Override
  public Matrix getMatrix() {
    return matrix != null ? matrix : super.getMatrix();
  }

  @Override
  public void onFrame(VideoFrame frame) {
    RendererCommon.RendererEvents events = rendererEvents;
    if (events == null) {
      return;
    }
    if (!firstFrameRendered) {
      firstFrameRendered = true;
      events.onFirstFrameRendered();
    }
    VideoFrame.Buffer buffer = frame.getBuffer();
    if (buffer.getWidth() != frameWidth || buffer.getHeight() != frameHeight
        || frame.getRotation() != frameRotation) {
      frameWidth = buffer.getWidth();
      frameHeight = buffer.getHeight();
      frameRotation = frame.getRotation();
      events.onFrameResolutionChanged(frameWidth, frameHeight, frameRotation);
    }
    // Listeners stay registered and get every frame here, while the engine's renderer calls each
    // one once and then drops it.
    for (Map.Entry<EglRenderer.FrameListener, Float> entry : frameListeners.entrySet()) {
      Bitmap bitmap = VideoFrameToBitmapConverter.Companion.convertToBitmap(frame, true);
      float scale = entry.getValue();
      if (bitmap != null && scale != 1f) {
        // A zero scale still gives a 1x1 bitmap here, where the engine hands such a listener null.
        bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
            Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
      }
      entry.getKey().onFrame(bitmap);
    }
  }
}
