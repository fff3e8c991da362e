/*
 * Shows ten rows of row_b2b_machinery_list exactly as the layout inflates them, with no data
 * source behind them. The holder looks up an image and four text views, but onBindViewHolder
 * leaves them untouched, so every row looks the same.
 */
package com.symevel.ui.B2B.adtr

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.symevel.R

class MachineryAdapter(var context: Context) : RecyclerView.Adapter<MachineryAdapter.ViewHolder>() {

    /**
     * Each row is inflated from the same layout using the parent's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.row_b2b_machinery_list, parent, false)
        return ViewHolder(view)
    }

    // Shows a fixed number of rows that are not bound to any data
    override fun getItemCount(): Int {
        return 10
    }

    /**
     * Empty, so every row keeps the layout's default content.
     */
    override fun onBindViewHolder(viewholder: ViewHolder, pos: Int) {
    }

    /**
     * Caches the five row views once per holder; nothing in this adapter writes to them.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgVwMachineryRML: ImageView
        val tvB2BMachineryTitleRML: TextView
        val tvB2BMarkMachineryDecRML: TextView
        val tvB2BAddressRML: TextView
        val tvB2BMachineryNoRML: TextView

        init {
            imgVwMachineryRML = view.findViewById(R.id.imgVwMachineryRML)
            tvB2BMachineryTitleRML = view.findViewById(R.id.tvB2BMachineryTitleRML)
            tvB2BMarkMachineryDecRML = view.findViewById(R.id.tvB2BMarkMachineryDecRML)
            tvB2BAddressRML = view.findViewById(R.id.tvB2BAddressRML)
            tvB2BMachineryNoRML = view.findViewById(R.id.tvB2BMachineryNoRML)
        }
    }

}
