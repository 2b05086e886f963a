package com.talvinia.tools.unzip.activities

import android.os.Looper
import android.view.View
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done], while the app's background threads (its own and Rx's io) work. */
fun waitFor(done: () -> Boolean) {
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
