// Stand-in for the media engine's video track: the camera's or the network's part hands each
// captured frame to onFrameCaptured, which passes it to every sink.
package hms.webrtc;

import java.util.concurrent.CopyOnWriteArrayList;

public class VideoTrack {
  private final CopyOnWriteArrayList<VideoSink> sinks = new CopyOnWriteArrayList<>();

  public void addSink(VideoSink sink) {
    sinks.addIfAbsent(sink);
  }

  public void removeSink(VideoSink sink) {
    sinks.remove(sink);
  }

  public void onFrameCaptured(VideoFrame frame) {
    for (VideoSink sink : sinks) {
      sink.onFrame(frame);
    }
  }
}
