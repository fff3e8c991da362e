/*
 * Lists secretariat staff in a RecyclerView using the row_secretariat_list layout, which carries
 * more detail than the other lists: name, role, address, mobile, phone, email and description.
 * onCreateViewHolder inflates the row and the ViewHolder finds its eight views once.
 * onBindViewHolder then copies each Secretary field into its view and has Picasso load the
 * picture. getItemCount reads alSecretaryList on every call, so edits to the list appear only
 * after the adapter is notified.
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
import com.symevel.data.responce.Secretary
import com.symevel.utils.Applog
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.squareup.picasso.Picasso

import java.util.ArrayList

class SecretariatLstAdapter(
    var context: Context,
    var alSecretaryList: ArrayList<Secretary>
) : RecyclerView.Adapter<SecretariatLstAdapter.ViewHolder>() {

    /**
     * One view for the picture and one for each text field. Each ID must exist in
     * row_secretariat_list, because a null findViewById result assigned to these non-null
     * properties throws when the row is created.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgVwSecretariatProPicFBF: ImageView = view.findViewById(R.id.imgVwSecretariatProPicFBF)
        val tvSecretariatNameFBF: TextView = view.findViewById(R.id.tvSecretariatNameFBF)
        val tvSecretariatRoleFBF: TextView = view.findViewById(R.id.tvSecretariatRoleFBF)
        val tvAddressFAF: TextView = view.findViewById(R.id.tvAddressFAF)
        val tvMemberMobileNoFAF: TextView = view.findViewById(R.id.tvMemberMobileNoFAF)
        val tvMemberPhoneFAF: TextView = view.findViewById(R.id.tvMemberPhoneFAF)
        val tvEmailIDFAF: TextView = view.findViewById(R.id.tvEmailIDFAF)
        val tvDescriptionRoleFBF: TextView = view.findViewById(R.id.tvDescriptionRoleFBF)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_secretariat_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = alSecretaryList.size

    /**
     * The text fields are set before the picture is loaded. If the Picasso setup throws, the row
     * still shows its text and the catch prints the error.
     */
    override fun onBindViewHolder(viewholder: ViewHolder, @SuppressLint("RecyclerView") pos: Int) {
        try {
            val objSecretariat = alSecretaryList[pos]

            viewholder.tvSecretariatNameFBF.text = objSecretariat.name
            viewholder.tvSecretariatRoleFBF.text = objSecretariat.rolename
            viewholder.tvAddressFAF.text = objSecretariat.address
            viewholder.tvMemberMobileNoFAF.text = objSecretariat.mobile
            viewholder.tvMemberPhoneFAF.text = objSecretariat.phone
            viewholder.tvEmailIDFAF.text = objSecretariat.email
            viewholder.tvDescriptionRoleFBF.text = objSecretariat.description
            Applog.E("Mmber image:::" + objSecretariat.image)

            // Same look as the other lists: 10dp rounded corners, a 1dp white border, not oval.
            val transformation1 = RoundedTransformationBuilder()
                .cornerRadiusDp(10f)
                .borderColor(Color.WHITE)
                .borderWidthDp(1f)
                .oval(false)
                .build()

            // Only null is checked here. Any other value goes to Picasso, which shows fia_logo if
            // the picture cannot be loaded.
            if (objSecretariat.image != null) {
                Picasso.with(context)
                    .load(objSecretariat.image)
                    .fit()
                    .error(R.drawable.fia_logo)
                    .transform(transformation1)
                    .into(viewholder.imgVwSecretariatProPicFBF)

            } else {
                // Cancels any load still running for this view before setting the metting
                // drawable, so a recycled row keeps the placeholder.
                Picasso.with(context).cancelRequest(viewholder.imgVwSecretariatProPicFBF)
                viewholder.imgVwSecretariatProPicFBF.setImageDrawable(context.resources.getDrawable(R.drawable.metting))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
