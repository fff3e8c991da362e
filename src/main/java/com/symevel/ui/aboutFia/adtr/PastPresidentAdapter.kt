/*
 * Lists past presidents with their name, years and picture in a RecyclerView, and reports row taps
 * to a BtnClickListener. Each bind copies btnlistener into the companion's mClickListener and
 * attaches a click handler to the row's root layout. A tap passes the bound position to the
 * listener, stores it in lastSelectedPosition and redraws every row. mClickListener lives in the
 * companion object, so all instances of this adapter share it, and a tap calls the listener of
 * whichever adapter bound a row last.
 */
package com.symevel.ui.aboutFia.adtr

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.PastPresident
import com.symevel.utils.Applog
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.squareup.picasso.Picasso

import java.util.ArrayList

class PastPresidentAdapter(
    var context: Context,
    var alPastPresidentList: ArrayList<PastPresident>,
    var btnlistener: BtnClickListener
) : RecyclerView.Adapter<PastPresidentAdapter.ViewHolder>() {

    companion object {
        var mClickListener: BtnClickListener?=null
    }

    /**
     * The host implements this to learn which row was tapped. It receives the position the row had
     * when it was bound.
     */
    interface BtnClickListener {
        fun onPastPresidentBtnClick(position: Int)
    }

    /**
     * Row views for row_past_president_list. rlMainRPPL receives taps for the whole row.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvPastPresidentNameRPPL: TextView = view.findViewById(R.id.tvPastPresidentNameRPPL)
        val imgVwPastPresidentProPicRPPL: ImageView = view.findViewById(R.id.imgVwPastPresidentProPicRPPL)

        val tvPastPresidentYearsRPPL: TextView = view.findViewById(R.id.tvPastPresidentYearsRPPL)

        val rlMainRPPL: RelativeLayout = view.findViewById(R.id.rlMainRPPL)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_past_president_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = alPastPresidentList.size

    override fun onBindViewHolder(viewholder: ViewHolder, @SuppressLint("RecyclerView") pos: Int) {
        try {
            val objMember = alPastPresidentList[pos]

            viewholder.tvPastPresidentNameRPPL.text = objMember.name

            Applog.E("PastPresident image:::" + objMember.image)

            val transformation1 = RoundedTransformationBuilder()
                .cornerRadiusDp(10f)
                .borderColor(Color.WHITE)
                .borderWidthDp(1f)
                .oval(false)
                .build()

            // Draws the picture with 10dp rounded corners and a white border. fia_logo replaces a
            // picture that fails to load, and a null URL gets the metting drawable.
            if (objMember.image != null) {
                Picasso.with(context)
                    .load(objMember.image)
                    .fit()
                    .error(R.drawable.fia_logo)
                    .transform(transformation1)

                    .into(viewholder.imgVwPastPresidentProPicRPPL)

            } else {
                Picasso.with(context).cancelRequest(viewholder.imgVwPastPresidentProPicRPPL)
                viewholder.imgVwPastPresidentProPicRPPL.setImageDrawable(context.resources.getDrawable(R.drawable.metting))
            }

            viewholder.tvPastPresidentYearsRPPL.text = objMember.year

            mClickListener = btnlistener

            // The lambda captures pos from this bind. notifyDataSetChanged after a tap rebinds
            // every visible row, which gives each handler its current position again.
            viewholder.rlMainRPPL.setOnClickListener {
                if (mClickListener != null) {
                    mClickListener?.onPastPresidentBtnClick(pos)
                    lastSelectedPosition = pos
                    // This rebinds every row, not just the tapped one. For example, tapping row 3
                    // sets lastSelectedPosition to 3 and refreshes the whole list.
                    notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * -1 means no row has been tapped yet. Only the row click handler sets this value.
     */
    var lastSelectedPosition: Int = -1
}
