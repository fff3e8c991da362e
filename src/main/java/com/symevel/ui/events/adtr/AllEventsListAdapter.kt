/*
 * Shows a list of events as tappable rows, each with the event's title, formatted start date,
 * location and a rounded image. RecyclerView calls onCreateViewHolder to inflate a row and cache
 * its child views, then onBindViewHolder fills that row from alEventList at the given position. A
 * tap on a row opens EventsDescriptionActivity for that event.
 */
package com.symevel.ui.events.adtr

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.Event
import com.symevel.ui.events.eventDesription.EventsDescriptionActivity
import com.symevel.utils.Applog
import com.symevel.utils.GlobalMethods
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

import java.util.ArrayList

/**
 * The context is used both to load images and to start activities, and getItemCount follows the
 * size of alEventList.
 */
class AllEventsListAdapter(var context: Context, var alEventList: ArrayList<Event>) :
    RecyclerView.Adapter<AllEventsListAdapter.ViewHolder>() {


    /**
     * Looks up each child view once, when the row is inflated, so binding a reused row does not
     * search the layout again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgVwEventImageRLELAH: ImageView = view.findViewById(R.id.imgVwEventImageRLELAH)
        val tvEventTitleRALLEL: TextView = view.findViewById(R.id.tvEventTitleRALLEL)
        val tvEventDateRALLEL: TextView = view.findViewById(R.id.tvEventDateRALLEL)
        val tvEventAddressRALLEL: TextView = view.findViewById(R.id.tvEventAddressRALLEL)
        val rlMainAllEventRLELEH: RelativeLayout = view.findViewById(R.id.rlMainAllEventRLELEH)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_all_event_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return alEventList.size
    }

    override fun onBindViewHolder(viewholder: ViewHolder, pos: Int) {

        // If binding throws, the exception is printed and the row keeps only the fields set before
        // the failure.
        try {
            val event = alEventList[pos]

            viewholder.tvEventTitleRALLEL.text = event.name

            viewholder.tvEventDateRALLEL.text = GlobalMethods.convertDate(event.startdate)
            viewholder.tvEventAddressRALLEL.text = event.location

            Applog.E("all event image:::" + event.image)

            // Builds a rectangular transformation with 10dp rounded corners and a 1dp white
            // border, used on every loaded image.
            val transformation: Transformation = RoundedTransformationBuilder()
                .cornerRadiusDp(10f)
                .borderColor(Color.WHITE)
                .borderWidthDp(1f)
                .oval(false)
                .build()

            // A non-null image address is loaded and scaled to fit the view, and fia_logo is shown
            // if the load fails.
            if (event.image != null) {
                Picasso.with(context)
                    .load(event.image)
                    .fit()
                    .error(R.drawable.fia_logo)
                    .transform(transformation)
                    .into(viewholder.imgVwEventImageRLELAH)
            } else {
                // A reused row may still have a pending Picasso request, so it is cancelled before
                // the static drawable is set, or that request could later replace it.
                Picasso.with(context).cancelRequest(viewholder.imgVwEventImageRLELAH)
                viewholder.imgVwEventImageRLELAH.setImageDrawable(context.resources.getDrawable(R.drawable.metting))
            }


            viewholder.rlMainAllEventRLELEH.setOnClickListener {
                val intent = Intent(context, EventsDescriptionActivity::class.java)
                // The event id is passed under the key "event_id".
                intent.putExtra("event_id", alEventList[pos].id)
                context.startActivity(intent)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
