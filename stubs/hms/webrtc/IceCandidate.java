// Stand-in for the media engine's ICE candidate: the diagnostics reports only hold and print it.
package hms.webrtc;

public class IceCandidate {
  public final String sdp;

  public IceCandidate(String sdp) {
    this.sdp = sdp;
  }

  @Override
  public String toString() {
    // Prints only the SDP line, unlike the engine's candidate, which also joins its media id and
    // line index.
    return sdp;
  }
}
