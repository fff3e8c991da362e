/*
 * Binds a list of NotificationData into RecyclerView rows, filling the title, description,
 * formatted date and a type badge whose background depends on whether the type contains "event" or
 * "news". Tapping delete reports the row position to a BtnClickListener, which each bind stores in
 * a companion field shared by every instance. The message starts collapsed to three lines, with a
 * Read More/Read Less toggle shown only when the laid-out text runs past three lines.
 */
package com.symevel.ui.notification.adtr

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.symevel.R
import com.symevel.data.responce.NotificationData
import com.symevel.utils.GlobalMethods

class NotificationListAdapter
    (var context: Context, var alNotification: ArrayList<NotificationData>, var btnlistener: BtnClickListener) : RecyclerView.Adapter<NotificationListAdapter.ViewHolder>() {
    companion object {
        /**
         * Held in the companion, so all adapters share one slot; each bind overwrites it with that
         * adapter's btnlistener.
         */
        var mClickListener: BtnClickListener? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_notification_list, parent, false))
    }

    // Starts at -1, meaning no delete tap yet; the delete handler sets it to the tapped position.
    var lastSelectedPosition: Int = -1

    override fun getItemCount(): Int {
        return alNotification.size
    }

    override fun onBindViewHolder(viewholder: ViewHolder, position: Int) {
        try {
            var data = alNotification[position]
            viewholder.tvTitleRNL.setText(data.title)
            viewholder.tvNotiMsgRNL.setText(data.description)
            viewholder.tvStatementDateRNL.setText(GlobalMethods.convertDate(data.created_at))



            try {
                // Uppercases the first character and lowercases the rest, so "NEWS" becomes
                // "News"; an empty type throws here and the inner catch leaves the badge
                // unchanged.
                var sText = data.notification_type.substring(0, 1).toUpperCase() + data.notification_type.substring(1).toLowerCase()

                 // The test is a case-sensitive substring match, so "event_reminder" gets the
                 // event style but "Event" falls through to the default style.
                 if (data.notification_type.contains("event")) {
                    viewholder.tvTypeRMML.setBackgroundDrawable(context.getDrawable(R.drawable.button_sell_bg))
                     viewholder.tvTypeRMML.text = sText
                } else if (data.notification_type.contains("news")) {
                    viewholder.tvTypeRMML.setBackgroundDrawable(context.getDrawable(R.drawable.button_purchase_bg))
                     viewholder.tvTypeRMML.text = sText
                 } else {
                     viewholder.tvTypeRMML.setBackgroundDrawable(context.getDrawable(R.drawable.button_app_bg))
                     viewholder.tvTypeRMML.text = sText
                 }

            }catch (e:Exception){}








        }catch (e:Exception){
            // Returning here skips the delete and read-more wiring below, so a row whose texts
            // failed to bind has no click handlers set.
            e.printStackTrace()
            return
        }
        try {
            mClickListener=btnlistener
            // The click passes the position captured at bind time; notifyDataSetChanged then
            // rebinds every visible row so the captured positions are refreshed.
            viewholder.imgVwDeleteRNL.setOnClickListener {
                if(mClickListener!=null){
                    mClickListener?.onNotiDeleteBtnClick(position)
                    lastSelectedPosition=position
                    notifyDataSetChanged()

                }

            }

            // Posting defers the check until after layout, since getLineCount returns 0 before the
            // TextView has been measured.
            viewholder.tvNotiMsgRNL.post(Runnable {
                val lineCount: Int = viewholder.tvNotiMsgRNL.getLineCount()
                Log.e("total_line", lineCount.toString())
                if (lineCount > 3){
                    viewholder.tvReadMoreRNL.setVisibility(View.VISIBLE)
                }else{
                    viewholder.tvReadMoreRNL.setVisibility(View.GONE)


                }
            })
            viewholder.tvReadMoreRNL.setOnClickListener {
                try {
                    // The displayed label holds the state: "Read More" expands to unlimited lines,
                    // and any other label collapses back to three.
                    if (viewholder.tvReadMoreRNL.text.equals("Read More")) {
                        viewholder.tvReadMoreRNL.text = "Read Less"
                        viewholder.tvNotiMsgRNL.maxLines = Int.MAX_VALUE
                    } else {
                        viewholder.tvReadMoreRNL.text = "Read More"
                        viewholder.tvNotiMsgRNL.maxLines = 3
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    // Looks up the six row views once per inflated row, so rebinding a recycled row reuses them.
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitleRNL = itemView.findViewById<TextView>(R.id.tvTitleRNL)
        val tvNotiMsgRNL = itemView.findViewById<TextView>(R.id.tvNotiMsgRNL)
        val tvStatementDateRNL = itemView.findViewById<TextView>(R.id.tvStatementDateRNL)
        val imgVwDeleteRNL = itemView.findViewById<ImageView>(R.id.imgVwDeleteRNL)
        val tvTypeRMML = itemView.findViewById<TextView>(R.id.tvTypeRMML)
        val tvReadMoreRNL = itemView.findViewById<TextView>(R.id.tvReadMoreRNL)
    }
    interface BtnClickListener {
        fun onNotiDeleteBtnClick(position: Int)
    }
}
