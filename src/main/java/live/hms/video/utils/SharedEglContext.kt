/*
 * The context is created once, by a synchronized lazy initializer, on first access.
 */
package live.hms.video.utils

import hms.webrtc.EglBase

/**
 * One EGL context, shared by every video view's renderer.
 */
object SharedEglContext {
    val context: EglBase.Context by lazy { EglBase.create().eglBaseContext }
}
