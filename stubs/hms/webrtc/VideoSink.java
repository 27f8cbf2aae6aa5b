// Stand-in for the media engine's video sink: whatever takes a track's frames.
package hms.webrtc;

public interface VideoSink {
  void onFrame(VideoFrame frame);
}
