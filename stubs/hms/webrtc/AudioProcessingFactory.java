// Stand-in for the media engine's audio processing hook, which its audio device takes.
package hms.webrtc;

public interface AudioProcessingFactory {}
