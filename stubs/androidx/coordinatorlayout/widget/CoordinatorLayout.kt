// Stand-in for androidx's CoordinatorLayout, which the registries here don't serve.
package androidx.coordinatorlayout.widget

import android.content.Context
import android.widget.FrameLayout

/**
 * Lays children out as a FrameLayout; androidx's version is a ViewGroup that runs child Behaviors.
 */
open class CoordinatorLayout(context: Context) : FrameLayout(context)
