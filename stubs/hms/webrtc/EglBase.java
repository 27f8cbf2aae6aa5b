// Stand-in for the media engine's EGL holder: no GL is set up, it only hands out one context
// object for renderers to share.
package hms.webrtc;

public class EglBase {
  public interface Context {}

  private final Context context = new Context() {};

  public static EglBase create() {
    return new EglBase();
  }

  public Context getEglBaseContext() {
    return context;
  }
}
