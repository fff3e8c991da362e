/*
 * Shows a list of New items as rows of title, formatted date, HTML description and a rounded
 * image, and opens NewsDetailsActivity for the tapped row. onCreateViewHolder inflates
 * row_latest_news_list, ViewHolder looks up its views once, and onBindViewHolder fills them from
 * alNewsList at the given position.
 */
package com.symevel.ui.razorpay.adtr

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

import java.util.ArrayList

class AddProductAdapter(
    var context: Context,
    var alNewsList: ArrayList<New>
) : RecyclerView.Adapter<AddProductAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_latest_news_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return alNewsList.size
    }

    override fun onBindViewHolder(viewholder: ViewHolder, pos: Int) {
        try {
            val item_list = alNewsList[pos]
            // The description is parsed as HTML so its markup shows as styled text rather than raw
            // tags.
            viewholder.tvNewsDesRLNL.setText(Html.fromHtml(item_list.description))

            viewholder.tvNewsDateRLNL.text = GlobalMethods.convertTime(item_list.created_at)
            viewholder.tvNewsTitleRLNL.text = item_list.title

            // Corners are rounded by 10dp with a 1dp white border, and oval(false) keeps the shape
            // rectangular.
            val transformation = RoundedTransformationBuilder()
                .cornerRadiusDp(10f).
                    borderColor(Color.WHITE).
                    borderWidthDp(1f).oval(false).build()

            // With an image URL, Picasso loads it fitted to the view and shows fia_logo if the
            // load fails.
            if (item_list.image != null) {
                Picasso.with(context).load(item_list.image).fit().
                error(R.drawable.fia_logo).transform(transformation).into(viewholder.imgVwNewsRLNL)
            }
            else{
                val rrr = context.resources.getDrawable(R.drawable.metting)
                // Cancelling first stops a load still pending from this recycled holder's previous
                // row from replacing the placeholder set next.
                Picasso.with(context).cancelRequest(viewholder.imgVwNewsRLNL)
                viewholder.imgVwNewsRLNL.setImageDrawable(rrr)
            }


            viewholder.rlNewsRLNL.setOnClickListener {
                val intent = Intent(context, NewsDetailsActivity::class.java)
                // Passes the item's id as the news_id extra for NewsDetailsActivity.
                intent.putExtra("news_id",alNewsList[pos].id)
                context.startActivity(intent)
            }

        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Looks up the row's views once when the holder is created, so later binds reuse them without
     * repeated findViewById calls.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgVwNewsRLNL: ImageView = view.findViewById<ImageView>(R.id.imgVwNewsRLNL)
        val tvNewsDateRLNL: TextView = view.findViewById<TextView>(R.id.tvNewsDateRLNL)
        val tvNewsDesRLNL: TextView = view.findViewById<TextView>(R.id.tvNewsDesRLNL)
        val rlNewsRLNL: RelativeLayout = view.findViewById<RelativeLayout>(R.id.rlNewsRLNL)
        val tvNewsTitleRLNL: TextView = view.findViewById<TextView>(R.id.tvNewsTitleRLNL)

    }
}
