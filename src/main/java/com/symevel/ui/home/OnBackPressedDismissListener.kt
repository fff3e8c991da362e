/*
 * A stateless dialog button listener that closes the dialog, whichever button was pressed.
 */
package com.symevel.ui.home

import android.content.DialogInterface

object OnBackPressedDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
