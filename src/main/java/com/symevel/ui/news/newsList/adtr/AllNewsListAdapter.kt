/*
 * Binds a list of New items into RecyclerView rows showing title, date, HTML-rendered description
 * and a rounded image, and opens NewsDetailsActivity with the item's id when a row is tapped.
 * onCreateViewHolder inflates a row and the ViewHolder caches its views. onBindViewHolder then
 * fills those cached views from alNewsList, and the row's click handler reads the same list again.
 */
package com.symevel.ui.news.newsList.adtr

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.New
import com.symevel.ui.news.newsDetails.NewsDetailsActivity
import com.symevel.utils.GlobalMethods
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

import java.util.ArrayList

class AllNewsListAdapter(var context: Context, var alNewsList: ArrayList<New>) :
    RecyclerView.Adapter<AllNewsListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent with false lets the row root keep its layout params while RecyclerView
        // does the attaching itself.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_latest_news_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return alNewsList.size
    }

    override fun onBindViewHolder(viewholder: ViewHolder, pos: Int) {
        // Any exception while filling the row is printed and swallowed, so the row may keep
        // earlier values in views not yet set.
        try {
            val obj = alNewsList[pos]
            viewholder.tvNewsDesRLNL.text = Html.fromHtml(obj.description)
            viewholder.tvNewsDateRLNL.text = GlobalMethods.convertTime(obj.created_at)
            viewholder.tvNewsTitleRLNL.text = obj.title
            // The transformation is rebuilt on every bind: 10dp corners and a 1dp white border,
            // not an oval.
            val transformation: Transformation =
                RoundedTransformationBuilder().cornerRadiusDp(10F).borderColor(Color.WHITE).borderWidthDp(1F)
                    .oval(false).build()
            if (obj.image != null) {
                Picasso.with(context).load(obj.image).fit().error(R.drawable.fia_logo).transform(transformation)
                    .into(viewholder.imgVwNewsRLNL)
            } else {
                // Cancelling stops a still-pending load for this recycled view from finishing
                // later and replacing the placeholder.
                Picasso.with(context).cancelRequest(viewholder.imgVwNewsRLNL)
                viewholder.imgVwNewsRLNL.setImageDrawable(context.resources.getDrawable(R.drawable.metting))
            }
            viewholder.rlNewsRLNL.setOnClickListener {
                val intent = Intent(context, NewsDetailsActivity::class.java)
                // alNewsList is read when the row is tapped, using the pos captured at bind.
                intent.putExtra("news_id", alNewsList[pos].id)
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgVwNewsRLNL: ImageView = view.findViewById(R.id.imgVwNewsRLNL)
        val tvNewsDateRLNL: TextView = view.findViewById(R.id.tvNewsDateRLNL)
        val tvNewsDesRLNL: TextView = view.findViewById(R.id.tvNewsDesRLNL)
        val tvNewsTitleRLNL: TextView = view.findViewById(R.id.tvNewsTitleRLNL)
        val rlNewsRLNL: RelativeLayout = view.findViewById(R.id.rlNewsRLNL)
    }

}
