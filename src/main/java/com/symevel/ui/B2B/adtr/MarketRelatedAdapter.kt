/*
 * Shows a fixed list of related products in a RecyclerView, one row_b2b_dtl_related_itm_list row
 * each. onCreateViewHolder inflates a row, and the ViewHolder caches its six views so binding
 * never searches the tree again. onBindViewHolder then fills those views from the Relatedproduct
 * at the given position. Most text is copied straight from the item, while the date goes through
 * GlobalMethods.convertDate and the HSN and year labels get fixed prefixes. The picture is loaded
 * by Picasso when a URL is present and a bundled drawable is used otherwise, and any exception
 * during binding is printed and swallowed.
 */
package com.symevel.ui.B2B.adtr

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.symevel.R
import com.symevel.data.responce.Relatedproduct
import com.symevel.utils.Applog
import com.symevel.utils.GlobalMethods
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

class MarketRelatedAdapter(var context: Context, var relatedproduct: List<Relatedproduct>) : RecyclerView.Adapter<MarketRelatedAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.row_b2b_dtl_related_itm_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The count is read from the list on each call, so replacing relatedproduct shows up only
        // after a notify call.
        return relatedproduct.size

    }

    override fun onBindViewHolder(viewholder: ViewHolder, pos: Int) {
        try {
            val data = relatedproduct[pos]
            viewholder.tvB2BMarketTitleRBDRIL.text = data.name
            viewholder.tvB2BMarketDateRBDRIL.text = GlobalMethods.convertDate(data.created_at)
            viewholder.tvB2BMarketNameRBDRIL.text = data.username
            // An empty or null hsn_no shows N/A, while a value such as 8471 shows as "HSN NO.:
            // 8471", with two spaces after the colon.
            if (data.hsn_no.equals("") || data.hsn_no == null) {
                viewholder.tvB2BHsnNoRBDRIL.text = "N/A"
            } else {
                viewholder.tvB2BHsnNoRBDRIL.text = "HSN NO.:  " + data.hsn_no
            }
            viewholder.tvB2BYearRBDRIL.text = "Year: " +data.year
            // A new transformation is built on every bind and handed to Picasso, and oval(false)
            // keeps the image from being cropped to an oval.
            val transformation: Transformation = RoundedTransformationBuilder().oval(false).build()

            Applog.E("all event image:::" + data.image)
            // A null image uses the metting drawable. A URL that fails to load shows fia_logo
            // through error(), and fit() scales the picture to the view's measured size.
            if (data.image != null) {
                Picasso.with(context).
                load(data.image)
                .fit()
                .transform(transformation)
                .error(R.drawable.fia_logo)
                .into(viewholder.imgVwB2BMarketImageRBDRIL)
            } else {
                viewholder.imgVwB2BMarketImageRBDRIL.setImageDrawable(context.resources
                    .getDrawable(R.drawable.metting))
            }
            // All four corners are rounded by 20f. The shape is rebuilt on every
            // bind, so each recycled view ends up with the same corners.
            viewholder.imgVwB2BMarketImageRBDRIL.shapeAppearanceModel = viewholder.imgVwB2BMarketImageRBDRIL.shapeAppearanceModel.toBuilder().setTopRightCorner(CornerFamily.ROUNDED, 20.0f).setTopLeftCorner(CornerFamily.ROUNDED, 20.0f).setBottomLeftCorner(CornerFamily.ROUNDED, 20.0f).setBottomRightCorner(CornerFamily.ROUNDED, 20.0f).build()
        } catch (e: Exception) {
            // A failure stops binding at that step, so any view not yet set keeps what the
            // recycled row showed before.
            e.printStackTrace()
        }
    }



    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgVwB2BMarketImageRBDRIL = view.findViewById<ShapeableImageView>(R.id.imgVwB2BMarketImageRBDRIL)
        val tvB2BHsnNoRBDRIL = view.findViewById<TextView>(R.id.tvB2BHsnNoRBDRIL)
        val tvB2BMarketTitleRBDRIL = view.findViewById<TextView>(R.id.tvB2BMarketTitleRBDRIL)
        val tvB2BYearRBDRIL = view.findViewById<TextView>(R.id.tvB2BYearRBDRIL)
        val tvB2BMarketNameRBDRIL = view.findViewById<TextView>(R.id.tvB2BMarketNameRBDRIL)
        val tvB2BMarketDateRBDRIL = view.findViewById<TextView>(R.id.tvB2BMarketDateRBDRIL)
    }



}
