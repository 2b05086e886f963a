// Stand-in for MuPDF's page adapter (MuPDF is not served): one plain page per page of the core's
// document, each filling the reader view and numbered from 1. It does not render.
package com.elrino.mupdf.mupdfdemo

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class MuPDFPageAdapter(private val context: Context, private val core: MuPDFCore) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = core.countPages()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val page = TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
            setBackgroundColor(Color.WHITE)
            setTextColor(Color.GRAY)
        }
        return object : RecyclerView.ViewHolder(page) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = (position + 1).toString()
    }
}
