// Stand-in for the barteksc PDF viewer's PDFView (not served). Configurator.load() opens the file
// with pdfbox and reports its page count, or the error (missing, damaged, password needed or wrong),
// then shows one plain numbered page per PDF page. It neither renders nor zooms.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.listener.OnTapListener
import com.github.barteksc.pdfviewer.scroll.ScrollHandle
import org.apache.pdfbox.Loader
import java.io.File

class PDFView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    private var config: Configurator? = null
    private var pageCount = 0
    private var currentPage = 0

    init {
        setBackgroundColor(Color.LTGRAY)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val first = (layoutManager as? LinearLayoutManager ?: return).findFirstVisibleItemPosition()
                if (first != NO_POSITION && first != currentPage) {
                    currentPage = first
                    config?.onPageChange?.onPageChanged(first, pageCount)
                }
            }
        })
        val taps = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent) = config?.onTap?.onTap(e) ?: false
        })
        addOnItemTouchListener(object : SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                taps.onTouchEvent(e)
                return false
            }
        })
    }

    fun fromFile(file: File) = Configurator(file)

    inner class Configurator(private val file: File) {
        private var password: String? = null
        private var horizontal = false
        private var firstPage = 0
        private var spacingDp = 0
        internal var onPageChange: OnPageChangeListener? = null
        private var onError: OnErrorListener? = null
        private var onLoad: OnLoadCompleteListener? = null
        internal var onTap: OnTapListener? = null

        fun password(password: String?) = apply { this.password = password }

        /** Plain pages always scroll. */
        fun enableSwipe(enable: Boolean) = this

        fun swipeHorizontal(horizontal: Boolean) = apply { this.horizontal = horizontal }

        /** Plain pages don't zoom, so a double tap does nothing. */
        fun enableDoubletap(enable: Boolean) = this

        fun defaultPage(page: Int) = apply { firstPage = page }

        fun spacing(dp: Int) = apply { spacingDp = dp }

        /** Each page fills the view, so there is nothing to fit. */
        fun autoSpacing(enable: Boolean) = this

        fun onPageChange(listener: OnPageChangeListener) = apply { onPageChange = listener }

        fun onError(listener: OnErrorListener) = apply { onError = listener }

        fun onLoad(listener: OnLoadCompleteListener) = apply { onLoad = listener }

        fun onTap(listener: OnTapListener) = apply { onTap = listener }

        /** No handle is drawn. */
        fun scrollHandle(handle: ScrollHandle?) = this

        // Opens the file and calls onLoad or onError before it returns, unlike the library, which
        // decodes the document in the background and calls them later.
        fun load() {
            val count = try {
                Loader.loadPDF(file, password ?: "").use { it.numberOfPages }
            } catch (e: Exception) {
                onError?.onError(e)
                return
            }
            config = this
            pageCount = count
            currentPage = firstPage.coerceIn(0, maxOf(count - 1, 0))
            layoutManager = LinearLayoutManager(context, if (horizontal) HORIZONTAL else VERTICAL, false)
            adapter = PageAdapter(count, (spacingDp * resources.displayMetrics.density).toInt())
            scrollToPosition(currentPage)
            onLoad?.loadComplete(count)
            if (count > 0) onPageChange?.onPageChanged(currentPage, count)
        }
    }

    /** [count] plain pages, each filling the view, numbered from 1 and [gap] pixels apart. */
    private class PageAdapter(private val count: Int, private val gap: Int) : Adapter<ViewHolder>() {
        override fun getItemCount() = count

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val page = TextView(parent.context).apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                    .apply { setMargins(0, 0, gap, gap) }
                gravity = Gravity.CENTER
                setBackgroundColor(Color.WHITE)
                setTextColor(Color.GRAY)
            }
            return object : ViewHolder(page) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            (holder.itemView as TextView).text = (position + 1).toString()
        }
    }
}
