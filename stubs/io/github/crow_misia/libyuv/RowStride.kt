// Stand-in for libyuv-android's row stride: its AAR only has Android's native library, which
// can't load on this JVM.
package io.github.crow_misia.libyuv

@JvmInline
value class RowStride(val value: Int)
