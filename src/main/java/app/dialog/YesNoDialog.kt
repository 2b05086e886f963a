/*
 * Shows a full-screen confirmation dialog that the back key cannot cancel, with an untitled
 * transparent window, and passes the chosen answer and the dialog to a callback.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import com.fastziprar.fileachiver.rarextractor.R
import databinding.ConfirmDialogBaseBinding

class YesNoDialog(
    private val myContext: Context,
    callback: (YesNoDialog, Boolean) -> Unit
)
    : Dialog(myContext, R.style.Theme_Dialog) {
    private lateinit var binding: ConfirmDialogBaseBinding
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding = ConfirmDialogBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)

        // Yes reports true, then dismisses the dialog.
        binding.yesButton.setOnClickListener {
            callback(this, true)
            dismiss()
        }
        // No reports false without dismissing; closing is left to the callback.
        binding.noButton.setOnClickListener {
            callback(this, false)
        }
    }
}
