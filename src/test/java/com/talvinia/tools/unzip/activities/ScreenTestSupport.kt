/*
 * Helpers for Robolectric screen tests: they run the main looper while background threads finish,
 * find views by the text they show, lay out the explorer list so a row can be tapped, register a
 * storage volume with its all-files access mode, and drive the folder picker from request to
 * result. pickFolder ties the others together. It builds the picker from the host's pending result
 * request, waits for and taps the folder's row, taps Save by touch, then hands the picker's result
 * back to the host.
 */
package com.talvinia.tools.unzip.activities

import android.app.Activity
import android.app.AppOpsManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.base.commons.views.Breadcrumbs
import com.fastziprar.fileachiver.rarextractor.R
import com.talvinia.tools.unzip.fragments.ExplorerItemsView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/** Runs the main looper until [done], while the app's background threads (its own and Rx's io) work. */
fun waitFor(done: () -> Boolean) {
    // Each try sleeps 10 ms, so 3000 tries allow about 30 s of wall clock before the check fails.
    // idle runs only tasks already due and does not move the looper clock, so delayed posts never
    // come due here.
    var tries = 0
    while (!done()) {
        shadowOf(Looper.getMainLooper()).idle()
        check(++tries < 3000) { "timed out" }
        Thread.sleep(10)
    }
}

/** Clicks [view] and runs what the click posts to the main looper. */
fun click(view: View) {
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The first view under [root] that shows [text]. */
fun find(root: View, text: String): View? = when {
    root is TextView && root.text.toString() == text -> root
    // The search is depth first with children in order, so the first match in that order wins. A
    // view that is neither text nor a group ends its branch with null.
    root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
    else -> null
}

/**
 * Empty while the adapter or its items are not there yet, which lets waitFor keep polling.
 */
fun names(view: ExplorerItemsView) = view.getRecyclerAdapter()?.items?.map { it.name }.orEmpty()

/** The laid-out row of [item] in the list, once the list takes taps (not in its first 400 ms). */
fun row(view: ExplorerItemsView, item: String): View {
    waitFor { item in names(view) }
    val list = view.getRecyclerView()
    // Views are not laid out until measured, and findViewHolderForAdapterPosition finds only bound
    // rows. A 1080 by 1920 box gives the list room to bind the rows it shows.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    // 450 ms of wall clock clears the 400 ms in which the list ignores taps.
    Thread.sleep(450)
    // The !! fails the test if that layout did not bind the item's row.
    return list.findViewHolderForAdapterPosition(names(view).indexOf(item))!!.itemView
}

/** The device's storage volume, which all-files access is read for, with that access [granted] or not. */
fun deviceStorage(granted: Boolean = true) {
    ShadowEnvironment.addExternalDir("storage")
    allFilesAccess(granted)
}

/** The user's choice in the system's all-files access screen. */
fun allFilesAccess(granted: Boolean) {
    val app = RuntimeEnvironment.getApplication()
    // MODE_IGNORED records a refusal. The mode is set for this app's own uid and package.
    shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode("android:manage_external_storage", app.applicationInfo.uid, app.packageName, if (granted) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_IGNORED)
}

/** In the ExtractLocationActivity that [host] started: opens [folder], taps Save, and hands the result back. */
fun pickFolder(host: Activity, folder: File) {
    // The picker is built from the exact intent the host started, so it gets the same extras and
    // the result can be matched to that request.
    val request = shadowOf(host).nextStartedActivityForResult.intent
    val picker = Robolectric.buildActivity(ExtractLocationActivity::class.java, request).setup().get()
    val view = picker.findViewById<ExplorerItemsView>(R.id.items_fragment)
    click(row(view, folder.name))
    // The breadcrumbs' last item shows when the tap has opened the folder.
    waitFor { view.findViewById<Breadcrumbs>(R.id.breadcrumbs).getLastItem().path == folder.path }
    // Save is tapped as a finger does: a touch at its centre, which the window hands to the view there.
    val save = picker.findViewById<View>(R.id.txtSave)
    val at = IntArray(2).also { save.getLocationInWindow(it) }
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        picker.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + save.width / 2f, at[1] + save.height / 2f, 0))
    }
    shadowOf(Looper.getMainLooper()).idle()
    // The picker's result code and intent reach the host as if Android delivered them. The next
    // idle runs whatever the host posts in response.
    shadowOf(host).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    shadowOf(Looper.getMainLooper()).idle()
}
