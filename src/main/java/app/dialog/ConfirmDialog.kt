/*
 * Shows a full-screen yes/no dialog with a transparent window background over
 * StoragePermissionActivity and reports the user's choice through the callback. Each button calls
 * the callback first and then dismisses: the positive button passes true and the negative button
 * passes false. Back presses and outside taps do nothing because the dialog is not cancelable.
 */
package app.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.storage.StoragePermissionActivity
import com.fastziprar.fileachiver.rarextractor.R
import databinding.DialogDeleteBinding

class ConfirmDialog(
    private val myContext:StoragePermissionActivity,
    callback:(Boolean) -> Unit
) : Dialog(
    myContext,
    R.style.Theme_Dialog
) {


    private lateinit var binding:DialogDeleteBinding


    private fun View.onPositiveClick(callback:(Boolean) -> Unit, dialog:ConfirmDialog){

        callback.invoke(true)
        dialog.dismiss()
    }

    private fun View.onNegativeClick(callback:(Boolean) -> Unit, dialog:ConfirmDialog){

        callback.invoke(false)
        dialog.dismiss()
    }



    init {
        // The no-title feature has to be requested before setContentView below, because Android
        // throws if a window feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )

        binding = DialogDeleteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without cancel, the back key and outside taps cannot close the dialog, so the callback
        // is not skipped by those routes.
        setCancelable(false)

        binding.positiveButton.setOnClickListener { it.onPositiveClick(callback,this) }
        binding.negativeButton.setOnClickListener { it.onNegativeClick(callback,this) }




    }
}
