/*
 * Shows office bearers in a RecyclerView, one row per list entry, with name, role, mobile number
 * and a rounded-corner photo loaded by Picasso. onCreateViewHolder inflates the row layout, the
 * ViewHolder looks up its views once, and onBindViewHolder fills them from the entry at that
 * position. Tapping a row sends its position to the listener kept in the companion object, stores
 * it as lastSelectedPosition and redraws all rows.
 */
package com.symevel.ui.officeBearers.adtr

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
import com.symevel.data.responce.AllOfficeBearerData
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.squareup.picasso.Picasso

class OfficeBearersAdapter (var context: Context, var alOfficeBearersLst: ArrayList<AllOfficeBearerData>, var btnlistener: BtnClickListener) : RecyclerView.Adapter<OfficeBearersAdapter.ViewHolder>() {

    /**
     * Holds -1 until a row is tapped, then the position of the last tapped row.
     */
    var lastSelectedPosition: Int = -1

    companion object {
        // listener shared by the click handlers of all rows
        var mClickListener: BtnClickListener? = null
    }

    interface BtnClickListener {
        fun onOfficeBearersdBtnClick(position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val tvOfficeBearesNameROBAL: TextView = view.findViewById(R.id.tvOfficeBearesNameROBAL)
        val tvOfficeBearesRoleROBAL: TextView = view.findViewById(R.id.tvOfficeBearesRoleROBAL)
        val tvOfficeBearesNoROBAL: TextView = view.findViewById(R.id.tvOfficeBearesNoROBAL)
        val imgVwOfficeBearesProPicROBAL: ImageView = view.findViewById(R.id.imgVwOfficeBearesProPicROBAL)
        val rlMainROBAL: RelativeLayout = view.findViewById(R.id.rlMainROBAL)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(LayoutInflater.from(parent.context)
        .inflate(R.layout.row_office_bearers_all_list, parent, false))

    override fun getItemCount(): Int = alOfficeBearersLst.size

    override fun onBindViewHolder(viewholder: ViewHolder, position: Int) {

        // An exception while binding is printed and swallowed, so the row may keep values from an
        // earlier item.
        try {
            val data: AllOfficeBearerData = alOfficeBearersLst[position]


            viewholder.tvOfficeBearesNameROBAL.text = data.name
            viewholder.tvOfficeBearesRoleROBAL.text = data.rolename
            viewholder.tvOfficeBearesNoROBAL.text = data.mobile

            val transformation = RoundedTransformationBuilder()
                .cornerRadiusDp(10f)
                .borderColor(Color.WHITE)
                .borderWidthDp(1f)
                .oval(false)
                .build()
            if (data.image != null) {
                // fit() sizes the image to the view, and error() shows fia_logo when the load
                // fails.
                Picasso.with(context).load(data.image).fit().error(R.drawable.fia_logo)
                    .transform(transformation).into(viewholder.imgVwOfficeBearesProPicROBAL)
            } else {
                // A recycled holder may still have a pending Picasso load from an earlier item;
                // cancelling it stops that load from replacing the placeholder later.
                Picasso.with(context).cancelRequest(viewholder.imgVwOfficeBearesProPicROBAL)
                viewholder.imgVwOfficeBearesProPicROBAL.setImageDrawable(context.resources.getDrawable(R.drawable.metting))
            }
            // binds the listener
            mClickListener = btnlistener


            viewholder.rlMainROBAL.setOnClickListener {
                if (mClickListener != null) {
                    mClickListener?.onOfficeBearersdBtnClick(position)

                    lastSelectedPosition = position
                    // Rebinding every row also replaces each row's click handler, so each handler
                    // again holds its row's current position.
                    notifyDataSetChanged()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()

        }

    }


}
