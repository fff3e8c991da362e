/*
 * Binds a list of MembersListData to row_members_lst rows in a RecyclerView. onCreateViewHolder
 * inflates a row, and its ViewHolder looks up the six views once. onBindViewHolder then fills
 * those views from the item at the bound position. A non-null image URL is loaded through Glide as
 * a circle crop, and round_user_d is shown otherwise. getItemCount and onBindViewHolder read the
 * passed-in list directly, so the owner must call a notify method after changing it.
 */
package com.symevel.ui.members.adtr

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.symevel.R
import com.symevel.data.responce.MembersListData
import com.symevel.utils.Applog

import java.util.ArrayList

class MembersListAdapter(var context: Context, var alMembersList: ArrayList<MembersListData>) :
    RecyclerView.Adapter<MembersListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_members_lst, parent,
                false
            )!!
        )
    }

    override fun getItemCount(): Int { return alMembersList.size }

    override fun onBindViewHolder(viewholder: ViewHolder, pos: Int) {
        // Any exception while binding is caught and printed, so it does not leave
        // onBindViewHolder. Views set before the failure keep their new values.
        try {
            val data = alMembersList[pos]


            viewholder.tvMemberNameRML.text = data.name


            val image: String? = data.image
            // Only null takes the placeholder branch; an empty string is still handed to Glide.
            if (image != null) {
                Applog.E("IMAGE =---->$image")
                Glide.with(context)
                    .load(image)
                    .apply(RequestOptions.circleCropTransform())
                    .into(viewholder.imgVwMmbrProPicRML)
            } else {
                // Views are recycled, so the previous row's pending load is cleared and the
                // placeholder set explicitly; otherwise that row's photo could remain.
                Glide.with(context).clear(viewholder.imgVwMmbrProPicRML)
                viewholder.imgVwMmbrProPicRML.setImageDrawable(context.resources.getDrawable(R.drawable.round_user_d))
            }

            viewholder.tvMemberCmpnNameRML.text = data.membercompany


            if (!data.email.equals("") && data.email!= null) {
                viewholder.tvEmailIDRML.text = data.email
            }else viewholder.tvEmailIDRML.text = "N/A"


            if (!data.address.equals("") && data.address!= null) {
                viewholder.tvAddressRML.text = data.address
            }else viewholder.tvAddressRML.text = "N/A"


            if (!data.mobile.equals("") && data.mobile!= null) {
                viewholder.tvMemberMobileNoRML.text = data.mobile
            }else viewholder.tvMemberMobileNoRML.text = "N/A"



        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each view is looked up once, when the holder is created, rather than on every bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val tvMemberNameRML = view.findViewById<TextView>(R.id.tvMemberNameRML)
        val tvMemberCmpnNameRML = view.findViewById<TextView>(R.id.tvMemberCmpnNameRML)
        val tvAddressRML = view.findViewById<TextView>(R.id.tvAddressRML)
        val tvEmailIDRML = view.findViewById<TextView>(R.id.tvEmailIDRML)
        val tvMemberMobileNoRML = view.findViewById<TextView>(R.id.tvMemberMobileNoRML)
        val imgVwMmbrProPicRML = view.findViewById<ImageView>(R.id.imgVwMmbrProPicRML)
    }
}
