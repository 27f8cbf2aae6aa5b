// Stand-in for androidx.activity's ComponentDialog, which the registries here don't serve.
package androidx.activity

import android.app.Dialog
import android.content.Context

/**
 * Has no lifecycle or back-press dispatcher, unlike androidx's ComponentDialog.
 */
open class ComponentDialog(context: Context) : Dialog(context)
