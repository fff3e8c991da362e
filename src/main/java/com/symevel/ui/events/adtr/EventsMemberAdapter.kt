/*
 * Shows a list of event member images, each row inflated from row_event_members_lst. The adapter
 * always reports ten rows and binding sets nothing, so every row shows the layout as it was
 * inflated.
 */
package com.symevel.ui.events.adtr

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.symevel.R

class EventsMemberAdapter(var context: Context) : RecyclerView.Adapter<EventsMemberAdapter.ViewHolder>() {
    /**
     * Keeps the member image view, looked up once for each inflated row.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgVwEventMmberREML: ImageView = view.findViewById(R.id.imgVwEventMmberREML)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_event_members_lst, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return 10
    }

    override fun onBindViewHolder(viewholder: ViewHolder, pos: Int) {

    }
}
