package app.explorer.fragments

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.filesearch.FileScanner
import com.base.commons.helpers.ensureBackgroundThread
import models.ListItem

/** The documents found in storage. */
class FileViewModel : ViewModel() {
    private val files = MutableLiveData<List<ListItem>>()

    fun getFiles(): LiveData<List<ListItem>> = files

    /**
     * Walks the storage off the main thread for its documents. Each page asks for a load, and the
     * scans share FileScanner's lists, so they run one at a time.
     */
    fun loadFiles(context: Context) = ensureBackgroundThread {
        files.postValue(synchronized(FileScanner) { ArrayList(FileScanner.scanDocuments(context)) })
    }
}
