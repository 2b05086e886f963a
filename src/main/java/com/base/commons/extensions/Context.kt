package com.base.commons.extensions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbManager
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.base.commons.R
import com.base.commons.helpers.BaseConfig
import com.base.commons.helpers.FONT_SIZE_EXTRA_LARGE
import com.base.commons.helpers.FONT_SIZE_LARGE
import com.base.commons.helpers.FONT_SIZE_SMALL
import com.base.commons.helpers.PERMISSION_READ_STORAGE
import com.base.commons.helpers.PERMISSION_WRITE_STORAGE
import com.base.commons.views.MyAppCompatCheckbox
import com.base.commons.views.MyCompatRadioButton
import com.base.commons.views.MyTextView

val Context.baseConfig: BaseConfig get() = BaseConfig(this)

/** Shows the toast on the main thread, whichever thread asks. */
fun Context.toast(msg: String, length: Int = Toast.LENGTH_SHORT) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(applicationContext, msg, length).show()
    } else {
        Handler(Looper.getMainLooper()).post { Toast.makeText(applicationContext, msg, length).show() }
    }
}

fun Context.toast(id: Int, length: Int = Toast.LENGTH_SHORT) = toast(getString(id), length)

fun Context.showErrorToast(msg: String, length: Int = Toast.LENGTH_LONG) = toast(getString(R.string.an_error_occurred, msg), length)

fun Context.showErrorToast(exception: Exception, length: Int = Toast.LENGTH_LONG) = showErrorToast(exception.toString(), length)

fun getPermissionString(id: Int) = when (id) {
    PERMISSION_READ_STORAGE -> Manifest.permission.READ_EXTERNAL_STORAGE
    PERMISSION_WRITE_STORAGE -> Manifest.permission.WRITE_EXTERNAL_STORAGE
    else -> ""
}

fun Context.hasPermission(permId: Int) =
    ContextCompat.checkSelfPermission(this, getPermissionString(permId)) == PackageManager.PERMISSION_GRANTED

fun Context.getInternalStoragePath(): String = Environment.getExternalStorageDirectory().absolutePath.trimEnd('/')

private fun Context.getThemeColor(attr: Int): Int {
    val attributes = obtainStyledAttributes(intArrayOf(attr))
    val color = attributes.getColor(0, Color.BLACK)
    attributes.recycle()
    return color
}

fun Context.getProperTextColor() = getThemeColor(android.R.attr.textColorPrimary)

fun Context.getProperPrimaryColor() = getThemeColor(androidx.appcompat.R.attr.colorPrimary)

fun Context.getTimeFormat() = if (baseConfig.use24HourFormat) "HH:mm" else "hh:mm a"

/** The list text size of the chosen font size, in pixels. */
fun Context.getTextSize(): Float {
    val sp = when (baseConfig.fontSize) {
        FONT_SIZE_SMALL -> 14f
        FONT_SIZE_LARGE -> 18f
        FONT_SIZE_EXTRA_LARGE -> 20f
        else -> 16f
    }
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics)
}

/** Gives the library's text views, checkboxes and radio buttons under [viewGroup] the theme's colours. */
fun Context.updateTextColors(viewGroup: ViewGroup) {
    val textColor = getProperTextColor()
    val accentColor = getProperPrimaryColor()
    for (i in 0 until viewGroup.childCount) {
        when (val view = viewGroup.getChildAt(i)) {
            is MyTextView -> view.setColors(textColor, accentColor)
            is MyAppCompatCheckbox -> view.setColors(textColor, accentColor)
            is MyCompatRadioButton -> view.setColors(textColor, accentColor)
            is ViewGroup -> updateTextColors(view)
        }
    }
}

val Context.areSystemAnimationsEnabled: Boolean
    get() = Settings.Global.getFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) > 0f

/** True while a USB mass storage device is attached. */
fun Context.hasOTGConnected() = (getSystemService(Context.USB_SERVICE) as? UsbManager)?.deviceList?.values?.any { device ->
    (0 until device.interfaceCount).any { device.getInterface(it).interfaceClass == UsbConstants.USB_CLASS_MASS_STORAGE }
} ?: false
