/*
 * Exposes three single-call helpers as static methods: a capture-configuration builder from a
 * MediaProjection, a cast to TelephonyCallback, and a ClassValue lookup.
 */
package okio

import android.media.AudioPlaybackCaptureConfiguration
import android.media.projection.MediaProjection
import android.telephony.TelephonyCallback

// Outlined calls to APIs that are only present on newer Android versions.
object NioSystemFileSystemApiModelOutline0 {

  @JvmStatic
  fun createAudioPlaybackCaptureBuilder(obj: MediaProjection) : AudioPlaybackCaptureConfiguration.Builder {
    return AudioPlaybackCaptureConfiguration.Builder(obj)
  }

  @JvmStatic
  fun asTelephonyCallback(obj: Any) : TelephonyCallback {
    // An argument that is not a TelephonyCallback throws ClassCastException here.
    return obj as TelephonyCallback
  }

  @JvmStatic
  fun getFromCache(obj: ClassValue<*>, clz: Class<*>) : Any? {
    // ClassValue computes the value on the first request for each class, then returns the stored
    // one.
    return obj.get(clz)
  }
}
