package app.files.ui

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.filesearch.FileScanner
import com.base.commons.helpers.ensureBackgroundThread
import models.ListItem

/** The images, videos and audio files found in storage. */
class DocumentViewModel : ViewModel() {
    val listData = MutableLiveData<List<ListItem>>()

    /** Walks the storage off the main thread for its media, one scan at a time. */
    fun loadFiles(context: Context) = ensureBackgroundThread {
        listData.postValue(synchronized(FileScanner) { ArrayList(FileScanner.scanMedia(context)) })
    }
}
