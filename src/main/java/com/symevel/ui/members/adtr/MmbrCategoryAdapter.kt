/*
 * Shows category names from MembersCategoyData in a RecyclerView and reports row taps to a
 * BtnClickListener. On each bind, the row's click handler captures that bind's position. A tap
 * passes the position to the listener, stores it in lastSelectedPosition and calls
 * notifyDataSetChanged.
 */
package com.symevel.ui.members.adtr

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.MembersCategoyData

import java.util.ArrayList

class MmbrCategoryAdapter(
    var context: Context,
    var alMmbrsCtgrList: ArrayList<MembersCategoyData>,
    var btnlistener: BtnClickListener
) :
    RecyclerView.Adapter<MmbrCategoryAdapter.ViewHolder>() {
    /**
     * -1 means no row has been tapped yet; after a tap it holds the last tapped adapter position.
     */
    var lastSelectedPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_members_category_lst,
                parent,
                false
            )!!
        )
    }

    override fun getItemCount(): Int {
        return alMmbrsCtgrList.size
    }

    override fun onBindViewHolder(viewholder: ViewHolder, pos: Int) {
        try {

            val data = alMmbrsCtgrList[pos]
            viewholder.tvMmberCategoriesNameRCML.text = data.name

            // Each bind sets it to this adapter's listener.
            mClickListener = btnlistener

            // The lambda captures pos from this bind, and a reused holder is rebound with a new
            // handler.
            viewholder.rlMemberCat.setOnClickListener {
                if (mClickListener != null) {
                    mClickListener?.onMembersCategoryBtnClick(pos)

                    lastSelectedPosition = pos
                    // Marks every item changed, so all visible rows are rebound and their click
                    // handlers recreated.
                    notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // One per adapter, so each adapter's rows reach its own listener.
    var mClickListener: BtnClickListener? = null
    /**
     * Implemented by the owner to receive the adapter position of the tapped category row.
     */
    interface BtnClickListener {
        fun onMembersCategoryBtnClick(position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val tvMmberCategoriesNameRCML =
            view.findViewById<TextView>(R.id.tvMmberCategoriesNameRCML)
        val rlMemberCat = view.findViewById<RelativeLayout>(R.id.rlMemberCat)

    }
}
