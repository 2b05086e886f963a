/*
 * Stacks optional toolbar, ad and reader child views in a vertical LinearLayout and renders a file
 * with one of three engines. The engine is chosen by the type of the inflated reader view. Each
 * resource-id setter inflates and appends its view right away, so the order of assignment is the
 * order of the children. setupReaderView picks the reader layout from the file format and the
 * reader configuration. openFile then branches on that view: PDFView, MuPDFReaderView, or
 * DocumentView for everything else. Each branch forwards the engine's events to
 * officeViewListener. muPdfCore is shared between MuPDF rendering and disposeView.
 */
package com.elrino.androidreader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.elrino.androidreader.utils.ReaderUtils
import com.elrino.androidreader.wp.view.DocumentView
import com.elrino.androidreader.wp.view.DocumentViewListener
import com.elrino.mupdf.mupdfdemo.MuPDFCore
import com.elrino.mupdf.mupdfdemo.MuPDFReaderView
import com.elrino.mupdf.mupdfdemo.Hit
import com.elrino.mupdf.mupdfdemo.MuPDFPageAdapter
import com.elrino.mupdf.mupdfdemo.MuPDFReaderViewListener
import com.elrino.mupdf.mupdfdemo.SearchTaskResult
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.ScrollHandle
import java.io.File

class OfficeReaderView : LinearLayout {
    var scrollHandle: ScrollHandle? = null
    var isHorizontalScrolling = false
    var officeViewListener: OfficeReaderListener? = null
    /**
     * Every assignment above zero inflates and appends another view; earlier children are not
     * removed.
     */
    var toolbarResId: Int = -1
        set(value) {
            field = value
            initToolbar()
        }
    private var adsViewTop: View? = null
    /**
     * This is null until an ad layout has been inflated.
     */
    val adsTopViewRoot get() = adsViewTop?.rootView
    var adsViewTopResId: Int = -1
        set(value) {
            field = value
            initAdsTop()
        }
    private var adsViewBot: View? = null
    val adsBotViewRoot get() = adsViewBot?.rootView
    var adsViewBotResId: Int = -1
        set(value) {
            field = value
            initAdsBottom()
        }
    /**
     * setupReaderView assigns this, which inflates the reader layout as a child of this view.
     */
    var officeReaderResId: Int = -1
        set(value) {
            field = value
            initOfficeReader()
        }

    private var toolBar: View? = null
    private var officeView: View? = null

    /**
     * Only the filePath constructor sets this. openFile and setupReaderView read it, so on a view
     * built by the other constructors they throw UninitializedPropertyAccessException.
     */
    private lateinit var filePath: String

    val toolBarViewRoot get() = toolBar?.rootView

    // Tracking PDF vars
    private var muPdfCore: MuPDFCore? = null

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, filePath: String) : super(context) {
        this.filePath = filePath
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(
        context, attrs, 0
    ) {
        initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView(attrs)
    }

    /**
     * The previous core is released first, so on failure muPdfCore is null and the error has been
     * reported here; the caller then checks it for null.
     */
    private fun createMuPdfCore(path: String) {
        muPdfCore?.onDestroy()
        muPdfCore = null
        try {
            muPdfCore = MuPDFCore(context, path)
            SearchTaskResult.set(null)
        } catch (e: Exception) {
            // muPdfCore was set to null before the try block, so after an exception it stays null.
            officeViewListener?.onLoadError(e)
        }
    }

    private fun initAdsBottom() {
        // The default of -1 fails this check, so no view is added.
        if (adsViewBotResId > 0) {
            adsViewBot = LayoutInflater.from(context).inflate(adsViewBotResId, null)
            val layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            )
            adsViewBot?.layoutParams = layoutParams
            addView(adsViewBot)
        }
    }

    private fun initAdsTop() {
        if (adsViewTopResId > 0) {
            adsViewTop = LayoutInflater.from(context).inflate(adsViewTopResId, null)
            val layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            )
            adsViewTop?.layoutParams = layoutParams
            addView(adsViewTop)
        }
    }

    private fun initOfficeReader() {
        if (officeReaderResId > 0) {
            // The layout is inflated without a parent, so its params are set explicitly. A height
            // of 0 with weight 1 makes the reader fill whatever height the wrap-content toolbar
            // and ad views leave.
            officeView = LayoutInflater.from(context).inflate(officeReaderResId, null)
            val layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, 0, 1f
            )
            officeView?.layoutParams = layoutParams
            addView(officeView)
        }
    }

    private fun initToolbar() {
        if (toolbarResId > 0) {
            toolBar = LayoutInflater.from(context).inflate(toolbarResId, null)
            val layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            )
            toolBar?.layoutParams = layoutParams
            addView(toolBar)
        }
    }

    private fun initView(attrs: AttributeSet?) {
        orientation = VERTICAL
        setupAttributeSet(attrs)
    }

    fun disposeView() {
        // Only the MuPDF core and a DocumentView are released here; any other view type falls
        // through without action.
        when (officeView) {
            is MuPDFReaderView -> muPdfCore?.onDestroy()
            is DocumentView -> (officeView as DocumentView).dispose()
        }
    }

    fun openFile(filePassword: String? = null) {
        val file = File(filePath)
        // A zero-length file is treated the same as a missing one and is reported as "File not
        // found!".
        if (file.exists() && file.length() > 0) {
            when (officeView) {
                is PDFView -> renderPDFReaderView(file, filePassword)
                is MuPDFReaderView -> renderMuPDFReaderView(file, filePassword)
                else -> renderOfficeReaderView(file)
            }
        } else {
            officeViewListener?.onLoadError(Throwable("File not found!"))
        }
    }

    /**
     * For example, "pdf" with PDF_WITH_MU selects partial_mu_pdf_view. Any other format string
     * except "none" selects partial_office_reader. "none" returns false and leaves
     * officeReaderResId unchanged.
     */
    fun setupReaderView(): Boolean {
        return when (ReaderUtils.getFileFormat(filePath)) {
            "pdf" -> {
                // Only PDF_WITH_MU selects the MuPDF layout; any other value uses
                // partial_reader_view.
                officeReaderResId = if (ReaderManager.getInstance().readerConfiguration.getTypePdfReader() == ReaderConfiguration.PDF_WITH_MU) {
                    R.layout.partial_mu_pdf_view
                } else R.layout.partial_reader_view
                true
            }
            "none" -> false

            else -> {
                officeReaderResId = R.layout.partial_office_reader
                true
            }
        }
    }

    private fun renderMuPDFReaderView(file: File, filePassword: String? = null) {
        createMuPdfCore(file.path)
        if (muPdfCore == null) {
            // createMuPdfCore has already reported the error.
            return
        }

        val mupdfReaderView = officeView as MuPDFReaderView
        muPdfCore?.let { core ->
            if (core.needsPassword() && !core.authenticatePassword(filePassword)) {
                officeViewListener?.onLoadError(Throwable("Wrong password!"))
                return
            } else {
                mupdfReaderView.setAdapter(
                    MuPDFPageAdapter(
                        context,
                        core
                    )
                )
            }
            // The same countPages() value goes to onLoadComplete and becomes the fixed total passed
            // with every page change.
            officeViewListener?.onLoadComplete(core.countPages())
            // Horizontal scrolling is read at this point, so isHorizontalScrolling must be set
            // before openFile.
            mupdfReaderView.setHorizontalScrolling(isHorizontalScrolling)
            setMuPdfViewEvent(core.countPages())
        }
    }

    private fun renderOfficeReaderView(file: File) {
        // A page count of 0 is reported on success because DocumentViewListener supplies none.
        val officeReader = (officeView as DocumentView)
        officeReader.setListener(object : DocumentViewListener {
            override fun openFileSuccessfully() {
                officeViewListener?.onLoadComplete(0)
            }

            override fun openFileFailure() {
                officeViewListener?.onLoadError(Throwable("Unknown error"))
            }

            override fun onSingleTapUp() {
                // The cast picks the Hit? overload of onHit instead of the MotionEvent one.
                officeViewListener?.onHit(null as Hit?)
            }

            override fun onScrolling() {

            }

        })
        // The listener is registered before opening so that the success and failure callbacks are
        // not missed.
        officeReader.onOpenFile(file.path)
    }

    /**
     * isHorizontalScrolling and scrollHandle are read when this runs, so both must be set before
     * openFile. Rendering starts at page 0, and the PDFView's page-change, error, load and tap
     * events go straight to officeViewListener.
     */
    private fun renderPDFReaderView(file: File, filePassword: String? = null) {
        (officeView as PDFView).fromFile(file).password(filePassword).enableSwipe(true)
            .swipeHorizontal(isHorizontalScrolling).enableDoubletap(true).defaultPage(0)
            .spacing(6)
            .autoSpacing(false)
            .onPageChange { page, pageCount ->
                officeViewListener?.onPageChange(page, pageCount)
            }.onError { t ->
                officeViewListener?.onLoadError(t)
            }.onLoad { nbPages ->
                officeViewListener?.onLoadComplete(nbPages)
            }.onTap { e ->
                officeViewListener?.onHit(e)
                // Returning true reports the tap as handled to the PDF viewer.
                true
            }.scrollHandle(scrollHandle)
            .load()
    }

    private fun setupAttributeSet(attrs: AttributeSet?) {
        val ta = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.OfficeReaderView,
            0, 0
        )
        // Each assignment runs its setter, so the children are added in this order: toolbar, top
        // ad, reader, bottom ad. A -1 result adds nothing.
        toolbarResId = ta.getResourceId(R.styleable.OfficeReaderView_toolbar, -1)
        adsViewTopResId = ta.getResourceId(R.styleable.OfficeReaderView_adsViewTop, -1)
        officeReaderResId = ta.getResourceId(R.styleable.OfficeReaderView_officeView, -1)
        adsViewBotResId = ta.getResourceId(R.styleable.OfficeReaderView_adsViewBottom, -1)
        // The TypedArray is recycled only after all four ids have been read.
        ta.recycle()
    }

    /**
     * totalPage is captured once, so page changes always report the count taken when rendering
     * began.
     */
    private fun setMuPdfViewEvent(totalPage: Int) {
        (officeView as MuPDFReaderView).setListener(object : MuPDFReaderViewListener {
            override fun onDocMotion() {
                officeViewListener?.onDocMotion()
            }

            override fun onHit(link: Hit?) {
                officeViewListener?.onHit(link)
            }

            // The MuPDF child index is passed on unchanged as the current page.
            override fun onMoveToChild(i: Int) {
                officeViewListener?.onPageChange(i, totalPage)
            }

            override fun onSelectText(event1: MotionEvent?, event2: MotionEvent?) {
                officeViewListener?.onTextSelect(event1, event2)
            }

            fun onTapMainDocArea() {
                officeViewListener?.onTapMainDocArea()
            }

        })
    }
}
