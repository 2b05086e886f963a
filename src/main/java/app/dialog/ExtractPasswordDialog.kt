/*
 * Asks for an archive password in a full-screen dialog that closes only through its buttons, and
 * hands the entered text plus the dialog to a callback. Confirm is enabled only while the field
 * holds text, and it disables itself after each submission. The caller uses showPasswordError to
 * mark a wrong password, which enables confirm again. Cancel dismisses the dialog and runs
 * callbackDismiss. A nested touch listener toggles masking when the field's end icon is tapped,
 * reading and flipping the dialog's passwordVisible flag.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.content.res.AppCompatResources
import analytics.Analytics
import com.base.commons.extensions.onTextChangeListener
import com.base.commons.extensions.value
import com.fastziprar.fileachiver.rarextractor.R
import databinding.DialogLockedFileBinding

class ExtractPasswordDialog(
    private val activity: Context,
    private val callback: (String, ExtractPasswordDialog) -> Unit,
    private val callbackDismiss: () -> Unit
) : Dialog(activity, R.style.Theme_Dialog) {
    private lateinit var binding: DialogLockedFileBinding
    /**
     * Shared with PasswordToggleListener, which reads and flips it on each icon tap; starts false.
     */
    private var passwordVisible = false

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding = DialogLockedFileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCanceledOnTouchOutside(false)
        setCancelable(false)

        binding.editPassword.background =
            AppCompatResources.getDrawable(activity, R.drawable.bg_border_gray_10sdp)
        binding.editPassword.onTextChangeListener {
            binding.textConfirm.isEnabled = it.isNotEmpty()
        }
        binding.editPassword.setOnTouchListener(PasswordToggleListener(binding, this))
        // Disabling after the callback blocks repeated submissions; the button stays disabled
        // until showPasswordError runs.
        binding.textConfirm.setOnClickListener {
            Analytics.logEvent("EXTRACT_PASS_DIALOG_OK")
            callback.invoke(binding.editPassword.text.toString(), this)
            it.isEnabled = false
        }
        binding.textCancel.setOnClickListener {
            this.dismiss()
            Analytics.logEvent("EXTRACT_PASS_DIALOG_CANCEL")
            callbackDismiss()
        }
    }

    /**
     * Shows the error text, swaps the field border to red and re-enables confirm for another try.
     */
    fun showPasswordError() {
        binding.textError.visibility = View.VISIBLE
        binding.editPassword.background =
            AppCompatResources.getDrawable(context, R.drawable.bg_border_red_10sdp)
        binding.textConfirm.isEnabled = true
    }


    // Toggles the password visibility when the trailing eye icon of the field is tapped.
    class PasswordToggleListener(
        private val binding: DialogLockedFileBinding,
        private val dialog: ExtractPasswordDialog
    ) : View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Index 2 of compoundDrawables is the right drawable. A tap counts when rawX lies
                // within that drawable's width from the field's right edge; for example, right 900
                // and icon width 60 accept rawX 840 or more.
                if (event.rawX >= (binding.editPassword.right -
                            binding.editPassword.compoundDrawables[2].bounds.width())
                ) {
                    // If the flag is true, the transformation is cleared so characters show as
                    // typed with the ic_eye icon, and the flag becomes false. Otherwise masking is
                    // applied with ic_eye_lock, and the flag becomes true.
                    if (dialog.passwordVisible) {
                        binding.editPassword.transformationMethod = null
                        binding.editPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, 0, R.drawable.ic_eye, 0
                        )
                        dialog.passwordVisible = false
                    } else {
                        dialog.passwordVisible = true
                        binding.editPassword.transformationMethod =
                            PasswordTransformationMethod()
                        binding.editPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, 0, R.drawable.ic_eye_lock, 0
                        )
                    }
                    dialog.binding.editPassword.setSelection(dialog.binding.editPassword.value.length)
                    // Consuming the down event keeps an icon tap from being handled as a normal
                    // touch; other touches return false and get default handling.
                    return true
                }
            }
            return false
        }
    }
}
