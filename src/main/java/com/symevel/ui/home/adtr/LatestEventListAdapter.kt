/*
 * Binds a list of HomeEvent items into rows showing a title, a description, a rounded image, and a
 * start date and time split into two labels. RecyclerView calls onCreateViewHolder to inflate a
 * row and cache its views in ViewHolder, then calls onBindViewHolder to fill that row for each
 * position. Taps on the title or the image go through the listener held in the companion object,
 * which every bind resets to this adapter's btnlistener.
 */
package com.symevel.ui.home.adtr

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.HomeEvent
import com.symevel.utils.Applog
import com.symevel.utils.GlobalMethods
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

import java.util.ArrayList

class LatestEventListAdapter(var context: Context, var alAllEvent: ArrayList<HomeEvent>, var btnlistener: BtnClickListener) :
        RecyclerView.Adapter<LatestEventListAdapter.ViewHolder>() {

    /**
     * Position of the last tapped row, or -1 until a tap happens; the click handlers set in
     * onBindViewHolder update it.
     */
    var lastSelectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_latest_event_list_ah, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return this.alAllEvent.size
    }

    override fun onBindViewHolder(viewholder: ViewHolder, position: Int) {
        // Any exception thrown while binding is printed and swallowed, so the row keeps whatever
        // was set before the failing step.
        try {
            viewholder.tvEventTitleRLELAH.text = alAllEvent[position].name
            viewholder.tvEventDescriptionRLELAH.text = alAllEvent[position].description

            val image = alAllEvent[position].image
            Applog.E("lat event image:::${alAllEvent[position].image}")

            // Corners are rounded by 10 dp with a 1 dp white border, and oval(false) keeps the
            // shape a rounded rectangle rather than a circle.
            val transformation: Transformation = RoundedTransformationBuilder()
                    .cornerRadiusDp(10F)
                    .borderColor(Color.WHITE)
                    .borderWidthDp(1F)
                    .oval(false)
                    .build()
            // Given a URL, Picasso loads it scaled to the view's size and shows fia_logo if the
            // load fails; a null image shows the metting drawable with no network request.
            if (image != null) {
                Picasso.with(context).load(image).fit().error(R.drawable.fia_logo).transform(transformation).into(viewholder.imgVwEventImageRLELAH)
            } else {
                viewholder.imgVwEventImageRLELAH.setImageDrawable(context.resources.getDrawable(R.drawable.metting))
            }

            Log.e("Convert date time-=>", alAllEvent[position].startdate)
            // Both labels come from the same startdate string, one through convertDate and one
            // through convertTime.
            viewholder.tvLatestEvntDateRLELAH.text = GlobalMethods.convertDate(alAllEvent[position].startdate)
            viewholder.tvLatestEvntTimeRLELAH.text = GlobalMethods.convertTime(alAllEvent[position].startdate)

            // Writing to the companion field replaces the listener for every instance of this
            // adapter, not only this one.
            mClickListener = btnlistener
            // A tap reports the position captured at bind time, then notifyDataSetChanged rebinds
            // every visible row.
            viewholder.tvEventTitleRLELAH.setOnClickListener {
                if (mClickListener != null) {
                    mClickListener?.onLatestEventOpenBtnClick(position)
                    lastSelectedPosition = position
                    notifyDataSetChanged()
                }
            }

            viewholder.imgVwEventImageRLELAH.setOnClickListener {
                if (mClickListener != null) {
                    mClickListener?.onLatestEventOpenBtnClick(position)
                    lastSelectedPosition = position
                    notifyDataSetChanged()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgVwEventImageRLELAH: ImageView = view.findViewById(R.id.imgVwEventImageRLELAH)
        val tvLatestEvntDateRLELAH: TextView = view.findViewById(R.id.tvLatestEvntDateRLELAH)
        val tvLatestEvntTimeRLELAH: TextView = view.findViewById(R.id.tvLatestEvntTimeRLELAH)
        val tvEventTitleRLELAH: TextView = view.findViewById(R.id.tvEventTitleRLELAH)
        val tvEventDescriptionRLELAH: TextView = view.findViewById(R.id.tvEventDescriptionRLELAH)
        val tvReadMoreRLELAH: TextView = view.findViewById(R.id.tvReadMoreRLELAH)
    }

    companion object {
        var mClickListener: BtnClickListener? = null
    }

    interface BtnClickListener {
        fun onLatestEventOpenBtnClick(position: Int)
    }
}
