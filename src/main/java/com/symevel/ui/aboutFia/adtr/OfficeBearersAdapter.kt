/*
 * Lists office bearers in a RecyclerView, using the same row_office_beareres_list layout as the
 * committee list. Each bind writes the bearer's name, role and phone into the row and passes the
 * picture URL to Picasso, which resizes it to the view and rounds its corners. The row count comes
 * straight from alOfficebearerList, so a change to that list shows only after the adapter is
 * notified.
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
import com.symevel.data.responce.Officebearer
import com.symevel.utils.Applog
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.squareup.picasso.Picasso

import java.util.ArrayList

class OfficeBearersAdapter(
    var context: Context,
    var alOfficebearerList: ArrayList<Officebearer>
) : RecyclerView.Adapter<OfficeBearersAdapter.ViewHolder>() {

    /**
     * Caches the four row views from the inflated layout, and recycled rows reuse them.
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

    override fun getItemCount() = alOfficebearerList.size

    /**
     * If an exception is thrown here, it is printed and the row keeps whatever was set before the
     * failure.
     */
    override fun onBindViewHolder(viewholder: ViewHolder, @SuppressLint("RecyclerView") pos: Int) {
        try {
            val objMember = alOfficebearerList[pos]

            viewholder.tvNameROBL.text = objMember.name
            // Because the layout is shared with the committee list, the view named for email shows
            // the role name here.
            viewholder.tvEmailIDROBL.text = objMember.rolename
            viewholder.tvPhoneNOROBL.text = objMember.phone
            Applog.E("Mmber image:::" + objMember.image)

            val transformation1 = RoundedTransformationBuilder()
                .cornerRadiusDp(10f)
                .borderColor(Color.WHITE)
                .borderWidthDp(1f)
                .oval(false)
                .build()

            // Picasso loads the URL asynchronously, and fit() waits for the view's measured size
            // before resizing. If the download or decode fails, fia_logo appears.
            if (objMember.image != null) {
                Picasso.with(context)
                    .load(objMember.image)
                    .fit()
                    .error(R.drawable.fia_logo)
                    .transform(transformation1)
                    .into(viewholder.imgVwProfilePicROBL)

            } else {
                // Without this cancel, a pending load for the row's previous bearer could finish
                // afterwards and replace the metting drawable.
                Picasso.with(context).cancelRequest(viewholder.imgVwProfilePicROBL)
                viewholder.imgVwProfilePicROBL.setImageDrawable(context.resources.getDrawable(R.drawable.metting))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
