/*
 * Renders each committee member as a row with name, contact details, role and a profile picture.
 * Binding fills each text field from CommitteeMemberData and shows N/A for missing values. The
 * picture goes to Picasso with a rounded-corner transformation; rows without a picture URL get a
 * fixed drawable instead. An exception during binding is printed and leaves the row only partly
 * filled.
 */
package com.symevel.ui.committee.adtr

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.symevel.R
import com.symevel.data.responce.CommitteeMemberData
import com.symevel.utils.Applog
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

class IndMemberListAdapter(
    var context: Context,
    var alCommitteeList: ArrayList<CommitteeMemberData>
) : RecyclerView.Adapter<IndMemberListAdapter.ViewHolder>() {

    var isOpenDown: Boolean = false

    /**
     * Holds the six row views, found once per inflated row.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val imgVwMmbrProPicRML = view.findViewById(R.id.imgVwMmbrProPicRML) as ImageView

        val tvMemberMobileNoRML = view.findViewById(R.id.tvMemberMobileNoRML) as TextView
        val tvEmailIDRML = view.findViewById(R.id.tvEmailIDRML) as TextView
        val tvAddressRML = view.findViewById(R.id.tvAddressRML) as TextView
        val tvMemberNameRML = view.findViewById(R.id.tvMemberNameRML) as TextView
        val tvMemberRoleRML = view.findViewById(R.id.tvMemberRoleRML) as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_committee_list, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return alCommitteeList.size
    }

    override fun onBindViewHolder(viewholder: ViewHolder, pos: Int) {

        try {

            val memberModel = alCommitteeList.get(pos)
            // The name is set as it comes, with no N/A fallback.
            viewholder.tvMemberNameRML.text = memberModel.name

            // Each optional field follows the same rule: null or an empty string shows N/A. A
            // member with mobile "" and email null therefore shows N/A in both fields.
            if (memberModel.email != null && memberModel.email != "") {
                viewholder.tvEmailIDRML.text = memberModel.email
            } else {
                viewholder.tvEmailIDRML.text = "N/A"
            }

            if (memberModel.addrees != null && memberModel.addrees != "") {
                viewholder.tvAddressRML.text = memberModel.addrees
            } else {
                viewholder.tvAddressRML.text = "N/A"
            }

            if (memberModel.designation != null && memberModel.designation != "") {
                viewholder.tvMemberRoleRML.text = memberModel.designation
            } else {
                viewholder.tvMemberRoleRML.text = "N/A"
            }

            if (memberModel.mobile != null && memberModel.mobile != "") {
                viewholder.tvMemberMobileNoRML.text = memberModel.mobile
            } else {
                viewholder.tvMemberMobileNoRML.text = "N/A"
            }

            Applog.E("Mmber image:::" + memberModel.image)

            // Built fresh on each bind: 10dp corner radius, 1dp white border, rectangular rather
            // than oval.
            val transformation: Transformation =
                RoundedTransformationBuilder().cornerRadiusDp(10f).borderColor(Color.WHITE)
                    .borderWidthDp(1F).oval(false).build()

            // Any non-null URL goes through Picasso, even one that fails to load, in which case
            // fia_logo is shown. fit() scales the image to the ImageView's measured size.
            if (memberModel.image != null) {
                Picasso.with(context)
                    .load(memberModel.image)
                    .fit()
                    .error(R.drawable.fia_logo)
                    .transform(transformation)
                    .into(viewholder.imgVwMmbrProPicRML)
            } else {
                // Cancelling first stops a request started when this recycled view was bound to
                // another member from finishing later and overwriting the placeholder.
                Picasso.with(context).cancelRequest(viewholder.imgVwMmbrProPicRML)
                viewholder.imgVwMmbrProPicRML.setImageDrawable(context.resources.getDrawable(R.drawable.metting))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
