// Stand-in for the media engine's I420 buffer on Java heap planes; the planes are not pooled, so
// release has nothing to give back.
package hms.webrtc;

import java.nio.ByteBuffer;

public class JavaI420Buffer implements VideoFrame.I420Buffer {
  private final int width;
  private final int height;
  private final ByteBuffer dataY;
  private final ByteBuffer dataU;
  private final ByteBuffer dataV;
  private final int strideY;
  private final int strideU;
  private final int strideV;

  public JavaI420Buffer(int width, int height, ByteBuffer dataY, int strideY, ByteBuffer dataU,
      int strideU, ByteBuffer dataV, int strideV) {
    this.width = width;
    this.height = height;
    this.dataY = dataY;
    this.dataU = dataU;
    this.dataV = dataV;
    this.strideY = strideY;
    this.strideU = strideU;
    this.strideV = strideV;
  }

  @Override public int getWidth() { return width; }
  @Override public int getHeight() { return height; }
  /**
   * Returns itself without retaining, unlike the engine, whose caller then holds a reference it
   * must release.
   */
  @Override public VideoFrame.I420Buffer toI420() { return this; }
  @Override public void release() {}
  @Override public ByteBuffer getDataY() { return dataY; }
  @Override public ByteBuffer getDataU() { return dataU; }
  @Override public ByteBuffer getDataV() { return dataV; }
  @Override public int getStrideY() { return strideY; }
  @Override public int getStrideU() { return strideU; }
  @Override public int getStrideV() { return strideV; }
}
