/*
 * Binds B2B product-company records into row_b2b_market_related_itm_list rows, showing name,
 * image, creation date with username, HSN number and year. Tapping the row opens
 * B2BMarketDetailsActivity with the product's id and name. Each bind reads the adapter's list at
 * that moment, and a binding exception is printed rather than thrown.
 */
package com.symevel.ui.B2B.adtr

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.B2BProdCompData
import com.symevel.ui.B2B.B2BDetails.B2BMarketDetailsActivity
import com.symevel.utils.Applog
import com.symevel.utils.GlobalMethods
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

import java.util.ArrayList

class B2BProductLstAdapter(var context: Context, var alB2BProdCompLst: ArrayList<B2BProdCompData>) : RecyclerView.Adapter<B2BProductLstAdapter.ViewHolder>() {

    /**
     * All rows use one layout, whatever the view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_b2b_market_related_itm_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return alB2BProdCompLst.size
    }

    /**
     * Fills the row at pos. An exception anywhere in this method is printed, and the row keeps
     * whatever was set before it.
     */
    override fun onBindViewHolder(viewholder: ViewHolder, pos: Int) {
        try {
            val itemList = alB2BProdCompLst!![pos]
            viewholder.tvB2BMarketTitleMRILST.text = itemList.name
            Applog.E("all event image:::" + itemList.image)
            // Square corners with a 1dp white border, built anew on each bind.
            val transformation: Transformation = RoundedTransformationBuilder()
                .cornerRadiusDp(0f)
                .borderColor(Color.WHITE)
                .borderWidthDp(1f)
                .oval(false)
                .build()
            // A null image URL shows the metting placeholder, and a failed load shows fia_logo.
            if (itemList.image != null) {
                Picasso.with(context).load(itemList.image)
                    .fit()
                    .error(R.drawable.fia_logo)
                    .transform(transformation)
                    .into(viewholder.imgVwB2BMarketImageMRILST)
            } else {
                viewholder.imgVwB2BMarketImageMRILST.setImageDrawable(context.resources.getDrawable(R.drawable.metting))
            }
            // Only the whole row is clickable here; it opens the details screen with the extras of
            // the record bound at this position.
            viewholder.rlB2BMarketPlcMainRPRDC.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    var intent = Intent(
                        context,
                        B2BMarketDetailsActivity::class.java
                    )
                    intent.putExtra("product_id", itemList.id)
                    intent.putExtra("product_name", itemList.name)
                    context.startActivity(intent)
                }
            })
            // Joins the converted creation date and the username with " by "; if username is null,
            // Kotlin string concatenation shows it as the word null.
            viewholder.tvB2BMarketDateRPRDC.text = GlobalMethods.convertDate(itemList.created_at)+" by "+itemList.username
            // Empty and null HSN values both show N/A; otherwise the number follows the "HSN NO. :
            // " prefix.
            if (!itemList.hsn_no.equals("") && itemList.hsn_no != null) {
                viewholder.tvB2BDescriptionRPRDC.text = "HSN NO. :  " + itemList.hsn_no
            } else {
                viewholder.tvB2BDescriptionRPRDC.text = "N/A"
            }
            // Prefixes the year with "Year: "; a null year would show as "Year: null".
            viewholder.tvB2BYearRPRDC.text = "Year: "+itemList.year
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The holder's field names differ from the resource ids they bind, for example
     * imgVwB2BMarketImageMRILST holds imgVwB2BMarketImageRPRDC.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgVwB2BMarketImageMRILST: ImageView
        val tvB2BMarketTitleMRILST: TextView
        val tvB2BMarketDateRPRDC: TextView
        val tvB2BDescriptionRPRDC: TextView
        val rlB2BMarketPlcMainRPRDC: RelativeLayout
        val tvB2BYearRPRDC: TextView

        init {
            imgVwB2BMarketImageMRILST = view.findViewById(R.id.imgVwB2BMarketImageRPRDC)
            tvB2BMarketTitleMRILST = view.findViewById(R.id.tvB2BMarketTitleRPRDC)
            rlB2BMarketPlcMainRPRDC = view.findViewById(R.id.rlB2BMarketPlcMainRPRDC)
            tvB2BMarketDateRPRDC = view.findViewById(R.id.tvB2BMarketDateRPRDC)
            tvB2BDescriptionRPRDC = view.findViewById(R.id.tvB2BDescriptionRPRDC)
            tvB2BYearRPRDC = view.findViewById(R.id.tvB2BYearRPRDC)
        }
    }

}
