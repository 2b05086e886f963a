package com.talvinia.tools.unzip

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The README's start command (`mvn -q -B test -Dtest=Launch`): plays Android's part in a launch and
 * no more. It sends the launcher intent, builds each activity the app starts as the activity manager
 * would, runs the main looper through the app's own delays, then prints the activity in front with
 * the texts on its screen and draws that screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun launch() {
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var front: ActivityController<out Activity>? = null
        val start = SystemClock.uptimeMillis()
        while (intent != null) {
            val behind = front?.pause()
            front = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
            behind?.stop()
            if (behind?.get()?.isFinishing == true) behind.destroy()
            println("%5.1f s  started %s".format((SystemClock.uptimeMillis() - start) / 1000.0, front.get().javaClass.simpleName))
            intent = runUntilNextStart()
        }
        val activity = front!!.get()
        println("in front: ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).forEach { println("  $it") }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: target/screen.png")
    }

    /** Lets the app's background work and delays run (up to 20 s of its time); the next activity it starts, if any. */
    private fun runUntilNextStart(): Intent? {
        repeat(200) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(app).nextStartedActivity?.let { return it }
        }
        return null
    }

    private fun texts(view: View): List<String> = when {
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() && view.isShown && view.getGlobalVisibleRect(Rect()) -> listOf(view.text.toString())
        else -> emptyList()
    }
}
