/*
 * Lists committees by name and opens the member list for the tapped committee. Each row holds one
 * CommitteeData. Binding sets the name and attaches a click listener that starts
 * CmtMemberListActivity with the committee's id and name as intent extras, using the context given
 * to the adapter.
 */
package com.symevel.ui.committee.adtr

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.symevel.R
import com.symevel.data.responce.CommitteeData
import com.symevel.ui.committee.CmtMemberListActivity

class CommitteeListAdapter(
    var context: Context,
    var alCommitteeList: ArrayList<CommitteeData>
) : RecyclerView.Adapter<CommitteeListAdapter.ViewHolder>() {

    var isOpenDown: Boolean = false

    /**
     * Looks up both row views once per inflated row, so binding does not repeat findViewById.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvCategoriesNameRCML = view.findViewById(R.id.tvCategoriesNameRCML) as TextView
        val rlCommitteeMain = view.findViewById(R.id.rlCommitteeMain) as RelativeLayout
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_committee_member_list, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return alCommitteeList.size
    }

    override fun onBindViewHolder(viewholder: ViewHolder, pos: Int) {

        try {

            // Recycled rows are reused for other positions, so each bind replaces the previous
            // listener. pos is captured at bind time, so a tap sends the id and name of the item
            // at that position.
            viewholder.rlCommitteeMain.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View) {
                    val moveToMmbLst = Intent(context, CmtMemberListActivity::class.java)
                    moveToMmbLst.putExtra(
                        "committee_id",
                        alCommitteeList.get(pos).id
                    )
                    moveToMmbLst.putExtra("committee_name",alCommitteeList.get(pos).committee_name)
                    context.startActivity(moveToMmbLst)
                }
            })

            viewholder.tvCategoriesNameRCML.text = alCommitteeList.get(pos).committee_name

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
