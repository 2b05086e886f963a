/*
 * Shows a full-screen confirmation dialog that the back key cannot cancel, and reports the tapped
 * answer through a callback that also receives the dialog. The untitled window has a transparent
 * background, so only the inflated layout shows.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import com.fastziprar.fileachiver.rarextractor.R
import databinding.ConfirmDialogVariantBaseBinding

class BooleanChoiceDialog(
    private val myContext: Context,
    callback: (BooleanChoiceDialog, Boolean) -> Unit
)
    : Dialog(myContext, R.style.Theme_Dialog) {
    private lateinit var binding: ConfirmDialogVariantBaseBinding
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding = ConfirmDialogVariantBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)

        // Yes passes true, then dismisses the dialog itself.
        binding.yesButton.setOnClickListener {
            callback(this, true)
            dismiss()
        }
        // No passes false but leaves the dialog showing, so the caller has to dismiss it from the
        // callback.
        binding.noButton.setOnClickListener {
            callback(this, false)
        }
    }
}
