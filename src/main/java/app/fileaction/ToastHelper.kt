package app.fileaction

import android.app.Activity
import android.widget.Toast
import databinding.LayoutToastBinding

/** The app's own toasts: a message with an icon, and a result with the folder it went to. */
object ToastHelper {
    fun showMessage(activity: Activity, message: String, icon: Int) = activity.runOnUiThread {
        val binding = LayoutToastBinding.inflate(activity.layoutInflater)
        binding.textToast.text = message
        binding.textToast.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        @Suppress("DEPRECATION")
        Toast(activity).apply { view = binding.root; duration = Toast.LENGTH_LONG }.show()
    }

    fun showResult(activity: Activity, message: String, path: String) =
        showMessage(activity, "$message\n$path", com.base.commons.R.drawable.ic_check_vector)
}
