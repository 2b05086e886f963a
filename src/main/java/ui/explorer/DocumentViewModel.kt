/*
 * Reads the compress history off the main thread and publishes it as list rows; the screen
 * observes getItems, and each loadItems call replaces the whole list.
 */
package ui.explorer

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.base.commons.extensions.getDirectChildrenCount
import com.base.commons.helpers.ensureBackgroundThread
import com.talvinia.tools.data.CompressDatabase
import extensions.config
import models.FileItem
import models.ListItem
import java.io.File

/** The history: the archives made and the folders extracted that still exist, newest first. */
class DocumentViewModel : ViewModel() {
    private val items = MutableLiveData<List<ListItem>>()

    fun getItems(): LiveData<List<ListItem>> = items

    fun loadItems(context: Context) = ensureBackgroundThread {
        val records = CompressDatabase.getInstance(context).compressDao().getAll()
        val showHidden = context.config.shouldShowHidden
        // distinct keeps the first record of each path, paths that no longer exist drop out, and
        // children are counted with the hidden-files setting; postValue is used because this runs
        // on a background thread.
        items.postValue(records.map { it.path }.distinct().filter { File(it).exists() }
            .map { FileItem(it, File(it).getDirectChildrenCount(context, showHidden)) })
    }
}
