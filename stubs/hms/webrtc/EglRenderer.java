// Stand-in for the media engine's EGL renderer: only its frame listener type is used.
package hms.webrtc;

import android.graphics.Bitmap;

public class EglRenderer {
  public interface FrameListener {
    void onFrame(Bitmap frame);
  }
}
