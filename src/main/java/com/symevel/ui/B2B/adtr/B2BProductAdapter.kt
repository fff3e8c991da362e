/*
 * Binds B2B product records into rows of row_b2b_product_list, showing name, image, creation date,
 * HSN number and yearly tonnage. The adapter keeps a reference to the list it was given and reads
 * it on every bind, so changes to that list appear only after the adapter is notified. Tapping the
 * row or its title opens B2BMarketDetailsActivity with the product's id and name as extras.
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
import com.symevel.data.responce.B2BProductListData
import com.symevel.ui.B2B.B2BDetails.B2BMarketDetailsActivity
import com.symevel.utils.Applog
import com.symevel.utils.GlobalMethods
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

import java.util.ArrayList

/**
 * Both constructor properties are public vars, so callers can replace the context or the list
 * after construction.
 */
class B2BProductAdapter(
    var context: Context,
    var alB2BProdCompLst: ArrayList<B2BProductListData>,
) : RecyclerView.Adapter<B2BProductAdapter.ViewHolder>() {
    private var ITEM = 0
    private val LOADING = 1
    private var isLoadingAdded = false

    /**
     * Every view type gets the same row layout and a plain ViewHolder, so this method never
     * creates a LoadingVH.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_b2b_product_list, parent, false)
        return ViewHolder(view)
    }

    /**
     * Inflates the same row layout as onCreateViewHolder, but with an inflater supplied by the
     * caller.
     */
    private fun getViewHolder(parent: ViewGroup, inflater: LayoutInflater): ViewHolder {
        val v1 = inflater.inflate(R.layout.row_b2b_product_list, parent, false)
        return ViewHolder(v1)
    }

    override fun getItemCount(): Int {
        return alB2BProdCompLst.size
    }

    /**
     * Returns the element at position; an index outside 0 until getItemCount throws
     * IndexOutOfBoundsException.
     */
    fun getItem(position: Int): B2BProductListData? {
        return alB2BProdCompLst[position]
    }

    /**
     * Fills one row from the record at pos. Any exception while binding is printed, and the row
     * stays only partly filled.
     */
    override fun onBindViewHolder(viewholder: ViewHolder, pos: Int) {
        try {

            val itemList = alB2BProdCompLst!![pos]
            viewholder.tvB2BProductTitleRPL.text = itemList.name
            Applog.E("all event image:::" + itemList.image)
            // Square corners with a 1dp white border, built anew on each bind.
            val transformation: Transformation = RoundedTransformationBuilder()
                .cornerRadiusDp(0f)
                .borderColor(Color.WHITE)
                .borderWidthDp(1f)
                .oval(false)
                .build()
            // A null image URL shows the metting placeholder, and a URL that fails to load shows
            // fia_logo instead.
            if (itemList.image != null) {
                Picasso.with(context).load(itemList.image)
                    .fit()
                    .error(R.drawable.fia_logo)
                    .transform(transformation)
                    .into(viewholder.imgVwB2BProductRPL)
            } else {
                viewholder.imgVwB2BProductRPL.setImageDrawable(context.resources.getDrawable(R.drawable.metting))
            }
            viewholder.tvB2BMarketDateRPRDC.text = GlobalMethods.convertDate(itemList.created_at)
            // Empty and null HSN values both show N/A; for example, an HSN of 8421 shows as "HSN
            // NO. :  8421".
            if (!itemList.hsn_no.equals("") && itemList.hsn_no != null) {
                viewholder.tvB2BHSNNoRPL.text = "HSN NO. :  " + itemList.hsn_no
            } else {
                viewholder.tvB2BHSNNoRPL.text = "N/A"
            }
            viewholder.tvB2BYearRPL.text = "Tones/Year: "+itemList.year
            // The row and the title both open the details screen with the same extras, taken from
            // the item captured at bind time.
            viewholder.rlB2BProductRB2BPL.setOnClickListener(object : View.OnClickListener {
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
            viewholder.tvB2BProductTitleRPL.setOnClickListener(object : View.OnClickListener {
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
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * ViewHolder is open so that this subclass can reuse its view lookups.
     */
    class LoadingVH(itemView: View) : ViewHolder(itemView)

    /**
     * Returning the position makes each row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Looks up all six row views once per holder, so onBindViewHolder only sets their contents.
     */
    open class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgVwB2BProductRPL: ImageView
        val rlB2BProductRB2BPL: RelativeLayout
        val tvB2BProductTitleRPL: TextView
        val tvB2BHSNNoRPL: TextView
        val tvB2BYearRPL: TextView
        val tvB2BMarketDateRPRDC: TextView

        init {
            imgVwB2BProductRPL = view.findViewById(R.id.imgVwB2BProductRPL)
            rlB2BProductRB2BPL = view.findViewById(R.id.rlB2BProductRB2BPL)
            tvB2BProductTitleRPL = view.findViewById(R.id.tvB2BProductTitleRPL)
            tvB2BHSNNoRPL = view.findViewById(R.id.tvB2BHSNNoRPL)
            tvB2BYearRPL = view.findViewById(R.id.tvB2BYearRPL)
            tvB2BMarketDateRPRDC = view.findViewById(R.id.tvB2BMarketDateRPRDC)
        }
    }

}
