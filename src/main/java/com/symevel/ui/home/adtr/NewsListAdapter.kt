/*
 * Shows HomeNew items as rows with an HTML-formatted title and a converted created_at date, and
 * forwards a tap on the whole row to a listener. Rows are inflated in onCreateViewHolder and
 * filled for each position in onBindViewHolder. The listener sits in the companion object, and
 * every bind reassigns it from btnlistener.
 */
package com.symevel.ui.home.adtr

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.HomeNew
import com.symevel.utils.GlobalMethods

import java.util.ArrayList

class NewsListAdapter(var context: Context, var alAllNews: ArrayList<HomeNew>,
                      var btnlistener: BtnClickListener):RecyclerView.Adapter<NewsListAdapter.ViewHolder>() {

    var lastSelectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_show_news_list_ah, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return alAllNews.size
    }

    override fun onBindViewHolder(viewholder: ViewHolder, position: Int) {
        try {

            // Html.fromHtml turns the markup in the title into styled text instead of showing the
            // raw tags.
            viewholder.tvNewsDetailsRSNL.text = Html.fromHtml(alAllNews[position].title)

            viewholder.tvNewsDateRSNL.text=GlobalMethods.convertDate(alAllNews[position].created_at)


            mClickListener = btnlistener
            // The click target is rlMainData, so a tap anywhere on the row reports its bind-time
            // position, records it in lastSelectedPosition and rebinds all rows.
            viewholder.rlMainData.setOnClickListener {
                if (mClickListener != null) {
                    mClickListener?.onNewsBtnClick(position)
                    lastSelectedPosition = position
                    notifyDataSetChanged()
                }
            }

        } catch (e: Exception) {
            // Failures during binding are only printed, so a bad item leaves its row partly
            // filled.
            e.printStackTrace()
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvNewsDateRSNL: TextView = view.findViewById(R.id.tvNewsDateRSNL)
        val tvNewsDetailsRSNL: TextView = view.findViewById(R.id.tvNewsDetailsRSNL)
        val rlMainData: RelativeLayout = view.findViewById(R.id.rlMainData)
    }

    companion object {
        var mClickListener: BtnClickListener? = null
    }

    interface BtnClickListener {
        fun onNewsBtnClick(position: Int)
    }
}
