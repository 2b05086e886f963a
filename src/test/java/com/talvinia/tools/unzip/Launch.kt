/*
 * Keeps front as the activity on screen. Each round pauses it, sets up the activity the app
 * started, then stops the old one and destroys it if it is finishing, the order Android uses when
 * one activity starts another. The loop ends once 20 s of looper time pass without a new start.
 */
package com.talvinia.tools.unzip

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.fileaction.FileActionHelper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.net.URLConnection
import java.time.Duration

/**
 * The README's start command (`mvn -q -B test -Dtest=Launch`, `-Dlaunch.file=<path>` to open a file):
 * plays Android's part in a launch and no more. It sends the launcher intent (or another app's VIEW
 * intent for the file), builds each activity the app starts as the activity manager
 * would, runs the main looper through the app's own delays, then prints the activity in front with
 * the texts on its screen and draws that screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun launch() {
        ShadowEnvironment.addExternalDir("storage") // the device's storage volume
        // The file given by -Dlaunch.file, made absolute so that its URI doesn't depend on the
        // working directory.
        val file = System.getProperty("launch.file")?.let { File(it).absoluteFile }
        var intent: Intent? = if (file == null) app.packageManager.getLaunchIntentForPackage(app.packageName) else view(file)
        var front: ActivityController<out Activity>? = null
        val start = SystemClock.uptimeMillis()
        while (intent != null) {
            val behind = front?.pause()
            // setup runs create, start and resume and makes the window visible. The class comes
            // from the intent's component, so every intent in the loop must name one.
            front = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
            behind?.stop()
            // Only a finishing activity is destroyed; any other stays stopped behind the new one,
            // as on a device.
            if (behind?.get()?.isFinishing == true) behind.destroy()
            // The elapsed time is Robolectric's looper clock, which idleFor advances, not
            // wall-clock time.
            println("%5.1f s  started %s".format((SystemClock.uptimeMillis() - start) / 1000.0, front.get().javaClass.simpleName))
            intent = runUntilNextStart()
        }
        val activity = front!!.get()
        println("in front: ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).forEach { println("  $it") }
        val root = activity.window.decorView
        // The bitmap matches the decor view's size, and draw renders the whole view tree into it.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: target/screen.png")
    }

    /**
     * Another app's VIEW intent for [file], sent to the activity the manifest's filters pick, on a
     * device where the app was set up before (language chosen, onboarding seen) and given all-files
     * access.
     */
    private fun view(file: File): Intent {
        FileActionHelper.setSelectedLanguage(app, "en")
        FileActionHelper.setOnboardingDone(app, true)
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode("android:manage_external_storage", app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        // The MIME type is guessed from the file name, falling back to application/octet-stream
        // when it is unknown.
        val type = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"
        // setPackage limits resolution to this app. The resolved class is then set explicitly
        // because the launch loop reads intent.component.
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), type).setPackage(app.packageName)
        val activity = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        println("VIEW $type ${intent.data} -> ${activity.name.substringAfterLast('.')}")
        return intent.setClassName(activity.packageName, activity.name)
    }

    /** Lets the app's background work and delays run (up to 20 s of its time); the next activity it starts, if any. */
    private fun runUntilNextStart(): Intent? {
        // 200 rounds of 100 ms make up the 20 s. The 10 ms real sleep in each round lets
        // background threads progress, and the first activity started ends the wait.
        repeat(200) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(app).nextStartedActivity?.let { return it }
        }
        return null
    }

    /**
     * A depth-first walk that keeps text views with non-blank text that are shown and have a
     * visible part on screen.
     */
    private fun texts(view: View): List<String> = when {
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() && view.isShown && view.getGlobalVisibleRect(Rect()) -> listOf(view.text.toString())
        else -> emptyList()
    }
}
