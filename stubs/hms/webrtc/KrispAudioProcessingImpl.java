// Stand-in for the Krisp noise cancellation engine, a native library that is not rebuilt here: it
// takes its model and holds the on/off state, and processes no audio.
package hms.webrtc;

public class KrispAudioProcessingImpl implements AudioProcessingFactory {
  private boolean enabled;

  public void InitWithData(byte[] model, String libraryName) {
    if (model.length == 0) {
      throw new IllegalArgumentException("Empty noise cancellation model for " + libraryName);
    }
  }

  public void Enable(boolean enable) {
    enabled = enable;
  }

  public boolean IsEnabled() {
    return enabled;
  }
}
