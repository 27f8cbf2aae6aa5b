/*
 * Static helpers, each making one platform call, constructor call, cast or field write on
 * references that may arrive as null; they share no state and need no call order.
 */
package androidx.core.graphics

import android.app.NotificationChannel
import android.app.job.JobWorkItem
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.TypedArray
import android.graphics.ImageDecoder
import android.hardware.camera2.params.OutputConfiguration
import android.media.session.MediaSession
import android.os.Bundle
import android.os.OutcomeReceiver
import android.util.AttributeSet
import android.util.Size
import android.view.WindowManager
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.ComponentDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout

/** Thin static wrappers around platform constructors, casts and field accessors. */
object `ColorKt$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(
        coordinatorLayout: CoordinatorLayout?,
        context: Context?,
        styleable: IntArray?,
        attrs: AttributeSet?,
        typedArray: TypedArray?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        // Every argument but attrs is forced non-null with !!, so a null one throws
        // NullPointerException before the call.
        coordinatorLayout!!.saveAttributeDataForStyleable(context!!, styleable!!, attrs, typedArray!!, defStyleAttr, defStyleRes)
    }

    @JvmStatic
    fun m(
        componentDialog: ComponentDialog?
    ): OnBackInvokedDispatcher {
        // A null dialog throws NullPointerException here instead of returning a dispatcher.
        return componentDialog!!.onBackInvokedDispatcher
    }

    @JvmStatic
    fun m(
        id: String?,
        name: CharSequence?,
        importance: Int
    ): NotificationChannel {
        // Unlike the camera and media helpers, no argument here is forced non-null; id and name go
        // to the constructor as given.
        return NotificationChannel(id, name, importance)
    }

    @JvmStatic
    fun m(intent: Intent?): JobWorkItem {
        return JobWorkItem(intent)
    }

    @JvmStatic
    fun m(
        onHeaderDecodedListener: Any?
    ): ImageDecoder.OnHeaderDecodedListener {
        // A plain as cast: an object of another type throws ClassCastException, and null throws
        // because the target type is non-null.
        return onHeaderDecodedListener as ImageDecoder.OnHeaderDecodedListener
    }

    @JvmStatic
    fun m(surfaceSize: Size?, klass: Class<*>?): OutputConfiguration {
        // Only surfaceSize is forced non-null; klass may be null and is passed through.
        return OutputConfiguration(surfaceSize!!, klass)
    }

    @JvmStatic
    fun m(context: Context?, tag: String?, bundle: Bundle?): MediaSession {
        return MediaSession(context!!, tag!!, bundle)
    }

    /**
     * Named m_2 because m(Any?) already exists, and Kotlin overloads cannot differ only by return
     * type; star projections leave the caller to narrow the type parameters.
     */
    @JvmStatic
    fun m_2(callback: Any?): OutcomeReceiver<*, *> {
        return callback as OutcomeReceiver<*, *>
    }

    @JvmStatic
    fun m_3(callback: Any?): OnBackInvokedCallback {
        return callback as OnBackInvokedCallback
    }

    @JvmStatic
    fun m(config: Configuration?, colorMode: Int) {
        // Writes the caller's Configuration in place and returns nothing.
        config!!.colorMode = colorMode
    }

    @JvmStatic
    fun m(
        layoutParams: WindowManager.LayoutParams?,
        mode: Int
    ) {
        layoutParams!!.layoutInDisplayCutoutMode = mode
    }
}
