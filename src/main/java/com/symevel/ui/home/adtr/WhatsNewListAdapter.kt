/*
 * Displays Whatsnew titles, parsed from HTML, one per row_whats_new_list row, with no click
 * handling. RecyclerView inflates rows in onCreateViewHolder and fills the single text view for
 * each position in onBindViewHolder.
 */
package com.symevel.ui.home.adtr

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.Whatsnew

import java.util.ArrayList

class WhatsNewListAdapter(var context: Context, var alAllNews: ArrayList<Whatsnew>) :
        RecyclerView.Adapter<WhatsNewListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_whats_new_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return alAllNews.size
    }

    override fun onBindViewHolder(viewholder: ViewHolder, pos: Int) {
        try {
            // Html.fromHtml renders the tags in the title as styling; any exception here is
            // printed, and the row keeps its old text.
            viewholder.tvMaterialNameRBMML.text = Html.fromHtml(alAllNews[pos].title)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvMaterialNameRBMML: TextView = view.findViewById(R.id.tvMaterialNameRBMML)
    }
}
