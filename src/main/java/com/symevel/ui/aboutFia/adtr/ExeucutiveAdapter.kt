/*
 * Shows a list of committee members in a RecyclerView, one row per entry of alCommitteeMemberList,
 * using the row_office_beareres_list layout. onCreateViewHolder inflates a row and ViewHolder
 * finds its four views once, then onBindViewHolder fills in name, email and phone and has Picasso
 * load the member's picture. getItemCount reads the list directly, so the adapter must be notified
 * after alCommitteeMemberList changes.
 */
package com.symevel.ui.aboutFia.adtr

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.Committeememberlist
import com.symevel.utils.Applog
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.squareup.picasso.Picasso

import java.util.ArrayList

class ExeucutiveAdapter(
    var context: Context,
    var alCommitteeMemberList: ArrayList<Committeememberlist>
) : RecyclerView.Adapter<ExeucutiveAdapter.ViewHolder>() {

    /**
     * Holds the row's four views so findViewById runs once per inflated row, not on every bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgVwProfilePicROBL: ImageView = view.findViewById(R.id.imgVwProfilePicROBL)
        val tvNameROBL: TextView = view.findViewById(R.id.tvNameROBL)
        val tvEmailIDROBL: TextView = view.findViewById(R.id.tvEmailIDROBL)
        val tvPhoneNOROBL: TextView = view.findViewById(R.id.tvPhoneNOROBL)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_office_beareres_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = alCommitteeMemberList.size

    /**
     * Any exception while binding is caught and printed, so the row stays partly filled and the
     * list does not crash.
     */
    override fun onBindViewHolder(viewholder: ViewHolder, @SuppressLint("RecyclerView") pos: Int) {
        try {
            val objMember = alCommitteeMemberList[pos]

            viewholder.tvNameROBL.text = objMember.name
            viewholder.tvEmailIDROBL.text = objMember.email
            viewholder.tvPhoneNOROBL.text = objMember.phone
            Applog.E("Mmber image:::" + objMember.image)

            // Gives the picture 10dp rounded corners and a 1dp white border, and keeps it
            // rectangular.
            val transformation1 = RoundedTransformationBuilder()
                .cornerRadiusDp(10f)
                .borderColor(Color.WHITE)
                .borderWidthDp(1f)
                .oval(false)
                .build()

            // A null URL shows the metting drawable, and a URL that fails to load shows fia_logo.
            if (objMember.image != null) {
                Picasso.with(context)
                    .load(objMember.image)
                    .fit()
                    .error(R.drawable.fia_logo)
                    .transform(transformation1)
                    .into(viewholder.imgVwProfilePicROBL)

            } else {
                // Stops an earlier load, started when this recycled row showed another member,
                // from replacing the placeholder later.
                Picasso.with(context).cancelRequest(viewholder.imgVwProfilePicROBL)
                viewholder.imgVwProfilePicROBL.setImageDrawable(context.resources.getDrawable(R.drawable.metting))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
