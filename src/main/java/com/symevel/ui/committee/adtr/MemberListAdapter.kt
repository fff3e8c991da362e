/*
 * Binds a list of committee member records to RecyclerView rows inflated from one row layout.
 * onCreateViewHolder inflates the row, and the nested ViewHolder looks up its six views once.
 * onBindViewHolder then fills those views from the record at the given position, shows "N/A" for
 * any empty or null text field, and loads the photo through Picasso with a rounded-corner
 * transformation. The list passed to the constructor is read directly, so its current size is what
 * getItemCount reports.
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

/**
 * The adapter keeps the list it is given rather than a copy, so later changes to that list appear
 * only after the adapter is notified.
 */
class MemberListAdapter(var context: Context, var alCommitteeList : ArrayList<CommitteeMemberData>) : RecyclerView.Adapter<MemberListAdapter.ViewHolder>() {

    var isOpenDown : Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the row its layout params.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_exct_mbrs_lst, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return alCommitteeList.size

    }

    /**
     * Every field gets a value, the fallback included, so a recycled row never keeps text from the
     * member it showed before.
     */
    override fun onBindViewHolder(viewholder: ViewHolder, pos: Int) {

        try {
            val committData = alCommitteeList.get(pos)
            viewholder.tvMemberNameRML.text = committData.name

            // In Kotlin, comparing null with "" is simply false, so the order of the two tests
            // cannot throw; for example, an email of null or "" both show "N/A".
            if(committData.email != "" && committData.email !=null) {
                viewholder.tvEmailIDRML.text = committData.email
            }
            else {
                viewholder.tvEmailIDRML.setText("N/A")
            }

            if(committData.addrees != "" && committData.addrees !=null) {
                viewholder.tvAddressRML.text = committData.addrees
            }
            else {
                viewholder.tvAddressRML.setText("N/A")
            }

            if(committData.designation != "" && committData.designation !=null) {
                viewholder.tvMemberRoleRML.text = committData.designation
            }
            else {
                viewholder.tvMemberRoleRML.setText("N/A")
            }

            if(committData.mobile != "" && committData.mobile!=null) {
                viewholder.tvMemberMobileNoRML.text = committData.mobile
            }
            else {

                viewholder.tvMemberMobileNoRML.setText("N/A")
            }

            Applog.E("Mmber image:::" + committData.image)

            // A new transformation is built on each bind: 10dp corners and a 1dp white border, not
            // an oval.
            val transformation = RoundedTransformationBuilder().cornerRadiusDp(10f)
                .borderColor(Color.WHITE)
                .borderWidthDp(1f)
                .oval(false).build()

            // Only null takes the placeholder branch; any non-null value, an empty one included,
            // goes to Picasso, and a failed load shows fia_logo through error().
            if (committData.image != null) {
                Picasso.with(context).load(committData.image).fit()
                    .error(R.drawable.fia_logo)
                    .transform(transformation).into(viewholder.imgVwMmbrProPicRML)
            }
            else {
                // Cancelling the pending request stops an earlier load for this recycled view from
                // replacing the placeholder later.
                Picasso.with(context).cancelRequest(viewholder.imgVwMmbrProPicRML)
                viewholder.imgVwMmbrProPicRML.setImageDrawable(context.resources.getDrawable(R.drawable.metting))
            }

        }
        catch (e:Exception) {
            // An exception anywhere in binding leaves the row partly filled, and the only trace is
            // the printed stack trace.
            e.printStackTrace()
        }
    }

    /**
     * Each view is found once per holder; the casts throw if the row layout lacks one of these
     * ids.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val imgVwMmbrProPicRML = view.findViewById(R.id.imgVwMmbrProPicRML) as ImageView
        val tvMemberMobileNoRML = view.findViewById(R.id.tvMemberMobileNoRML) as TextView
        val tvEmailIDRML = view.findViewById(R.id.tvEmailIDRML) as TextView
        val tvAddressRML = view.findViewById(R.id.tvAddressRML) as TextView
        val tvMemberNameRML = view.findViewById(R.id.tvMemberNameRML) as TextView

        val tvMemberRoleRML = view.findViewById(R.id.tvMemberRoleRML) as TextView

    }
}
