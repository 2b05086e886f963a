/*
 * Tests how BaseSplashActivity turns the data of a VIEW intent into a local path.
 */
package com.base.lqlbasecode

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.base.lqlbasecode.ui.BaseSplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseSplashActivityTest {
    /**
     * Creates the splash activity with a VIEW intent whose data may be null.
     */
    private fun splashWith(data: Uri?) =
        Robolectric.buildActivity(BaseSplashActivity::class.java, Intent(Intent.ACTION_VIEW, data)).create().get()

    @Test
    fun pathFromDataReadsFileUrisAndCopiesContentUris() {
        // A file URI gives its path as is.
        assertEquals("/sdcard/Download/a.zip", splashWith(Uri.parse("file:///sdcard/Download/a.zip")).getPathFromData())

        val uri = Uri.parse("content://com.example.files/document/notes.7z")
        val splash = splashWith(uri)
        // The stream is registered before getPathFromData runs; that call copies the stream to a
        // file named after the URI's last segment.
        shadowOf(splash.contentResolver).registerInputStream(uri, "archive bytes".byteInputStream())
        val copy = File(splash.getPathFromData()!!)
        assertEquals("notes.7z", copy.name)
        assertEquals("archive bytes", copy.readText())

        // A missing URI and an https URI both give null.
        assertNull(splashWith(null).getPathFromData())
        assertNull(splashWith(Uri.parse("https://example.com/a.zip")).getPathFromData())
    }
}
