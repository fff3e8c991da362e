/*
 * Binds each Oldmachinerydata entry to a row showing its uname, companyname, an image, and two
 * coloured HTML lines that list the names from its oldmachinery entries, split by b2btype into
 * Sell and Purchase. onCreateViewHolder inflates the row layout, getItemCount sizes the list from
 * alOldmachinery, and onBindViewHolder fills every view. A tap on a row's main layout goes through
 * the shared companion listener, records the tapped position in lastSelectedPosition and redraws
 * all rows. The sell and purchase lists are adapter fields rebuilt on every bind, so between binds
 * they hold only the last bound row's entries.
 */
package com.symevel.ui.home.adtr

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.Oldmachinery
import com.symevel.data.responce.Oldmachinerydata
import com.symevel.data.responce.Productmaterial
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.squareup.picasso.Picasso

@SuppressLint("SuspiciousIndentation")
class B2BOldMachiHMListAdapter(var context: Context,var alOldmachinery: ArrayList<Oldmachinerydata>,var btnlistener: BtnClickListener) : RecyclerView.Adapter<B2BOldMachiHMListAdapter.ViewHolder>()
{

    /**
     * Filled during each bind with the bound row's entries whose b2btype is "1"; lateinit, so
     * reading it before any row has been bound throws.
     */
    lateinit var alSellmachinery:ArrayList<Oldmachinery>
    /**
     * Filled during each bind with every other entry of the bound row, whatever its b2btype value.
     */
    lateinit var alPerchasmachinery: ArrayList<Oldmachinery>
    /**
     * Stays -1 until a row is tapped, then holds the position that row had when it was bound.
     */
    var lastSelectedPosition: Int = -1
    var productmaterial: List<Productmaterial> = ArrayList()

    companion object{

        // Lives in the companion object, so one value is shared by every instance of this adapter;
        // each bind overwrites it with this instance's btnlistener.
        var mClickListener: BtnClickListener? = null
    }

    /**
     * This class holds the views of one old machinery row
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvB2BMarketTitleRB2BM: TextView = view.findViewById(R.id.tvB2BMarketTitleRB2BM)
        val tvB2BCompanyNameRB2BM: TextView = view.findViewById(R.id.tvB2BCompanyNameRB2BM)
        val imgVwB2BMarketImageRB2BM: ShapeableImageView = view.findViewById(R.id.imgVwB2BMarketImageRB2BM)
        val rlB2BMarketPlcMain: RelativeLayout = view.findViewById(R.id.rlB2BMarketPlcMain)
        val tvPurchasesTtl: TextView = view.findViewById(R.id.tvPurchasesTtl)
        val tvsellTtl: TextView = view.findViewById(R.id.tvsellTtl)

    }
    /**
     * This function used to create the view holder object
     *
     * @param parent : To set parent view group
     * @param viewType : To set type of view inside list
     * @return ViewHolderObject : Return created view holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_b2b_old_machin_list_ah,parent,false)
        return ViewHolder(view)
    }

    /**
     * This function used to return number of old machinery items
     *
     * @return sizeOfOldMachineryList
     */
    override fun getItemCount(): Int {
        return alOldmachinery.size
    }

    /**
     * This function used to show the value on the respective text view
     *
     * @param viewholder : View holder of the row to fill
     * @param pos : Position of the item inside list
     */

    override fun onBindViewHolder(viewholder: ViewHolder, @SuppressLint("RecyclerView") pos: Int) {
        try {
            val holdeData = alOldmachinery.get(pos)
            viewholder.tvB2BMarketTitleRB2BM.text = holdeData.uname
            viewholder.tvB2BCompanyNameRB2BM.text = holdeData.companyname
            viewholder.tvB2BCompanyNameRB2BM.visibility = View.VISIBLE
            // Assigned before the click handler is set, so the handler always finds a listener
            // from the most recent bind of any instance.
            mClickListener = btnlistener
            viewholder.rlB2BMarketPlcMain.setOnClickListener(object :
                View.OnClickListener {
                // pos is the value captured when this row was bound; notifyDataSetChanged then
                // rebinds every visible row, which also resets each row's handler.
                override fun onClick(view: View) {
                    if (mClickListener != null) {
                        mClickListener?.onB2BDataBtnClick(pos);
                        lastSelectedPosition = pos;
                        notifyDataSetChanged();
                    }
                }
            })
            val modelOldachinery: List<Oldmachinery> = alOldmachinery.get(pos).oldmachinery
            // New lists on every bind keep entries from the previously bound row out of this row's
            // text.
            alSellmachinery = ArrayList()
            alPerchasmachinery = ArrayList()
            for (i in modelOldachinery.indices){
                // Only the exact string "1" counts as sell; any other b2btype value sends the
                // entry to the purchase list.
                if(modelOldachinery.get(i).b2btype.equals("1")){
                    alSellmachinery.add(modelOldachinery.get(i))
                }else{
                    alPerchasmachinery.add(modelOldachinery.get(i))
                }
            }
            try {
                if (alSellmachinery.size > 0){
                    var commaSeperateSell = ""
                    // Each later name is put in front of the text built so far, so names A, B, C
                    // become "C,B,A".
                    for ( j in alSellmachinery.indices){
                        if (j == 0){
                            commaSeperateSell = alSellmachinery.get(j).name
                        } else {
                            commaSeperateSell = alSellmachinery.get(j).name +","+commaSeperateSell
                        }
                    }
                    // Names from alSellmachinery are shown under the Sell label. An empty list
                    // shows "---".
                    val sellText = "<font color=#000000>Sell: </font>"+"<font color=#747474>"+ commaSeperateSell+ "</font>"
                    // Html.fromHtml turns the font tags into coloured spans, giving a black label
                    // followed by grey names.
                    viewholder.tvsellTtl.text = Html.fromHtml(sellText)
                }else{
                    val sellText = "<font color=#000000>Sell: </font>"+"<font color=#747474>---</font>"
                    viewholder.tvsellTtl.text = Html.fromHtml(sellText)
                }
            } catch (e:Exception){
                e.printStackTrace()
            }
            // This block has its own catch, so a failure here leaves the Sell line already set.
            try {
                if (alPerchasmachinery.size > 0){
                    var commaSeperate = ""
                    for ( j in alPerchasmachinery.indices){
                        if (j == 0){
                            commaSeperate = alPerchasmachinery.get(j).name
                        } else {
                            commaSeperate = alPerchasmachinery.get(j).name +","+commaSeperate
                        }
                    }
                    // Names from alPerchasmachinery appear under the Purchase label, joined in the
                    // same reversed order.
                    val purchaseText = "<font color=#000000>Purchase: </font>"+"<font color=#A6A6A6>"+ commaSeperate+ "</font>"
                    viewholder.tvPurchasesTtl.text = Html.fromHtml(purchaseText)
                }else{
                    val purchaseText = "<font color=#000000>Purchase: </font>"+"<font color=#A6A6A6>---</font>"
                    viewholder.tvPurchasesTtl.text = Html.fromHtml(purchaseText)
                }
            } catch (e:Exception){
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        // The image is handled in a separate try, so a failure while filling the text still lets
        // the image load, and an image failure can't undo the text.
        try {
            // oval(false) builds a transformation that is not clipped to an oval.
            val userImage = RoundedTransformationBuilder().oval(false).build()
            // A null image shows fia_logo at once; a non-null image that fails to load also falls
            // back to fia_logo through error.
            if (alOldmachinery.get(pos).image != null){
                Picasso.with(context)
                    .load(alOldmachinery.get(pos).image)
                    .fit()
                    .error(context.resources.getDrawable(R.drawable.fia_logo))
                    .transform(userImage)
                    .into(viewholder.imgVwB2BMarketImageRB2BM)
            }else{
                viewholder.imgVwB2BMarketImageRB2BM.setImageDrawable(context.resources.getDrawable(R.drawable.fia_logo))
            }
            // Rounds the top-right and bottom-right corners with radius 20 and keeps the left
            // corners square; it is reapplied on every bind.
            viewholder.imgVwB2BMarketImageRB2BM.shapeAppearanceModel =
                viewholder.imgVwB2BMarketImageRB2BM.shapeAppearanceModel
                    .toBuilder()
                    .setTopRightCorner(CornerFamily.ROUNDED, 20F)
                    .setTopLeftCorner(CornerFamily.ROUNDED, 0F)
                    .setBottomLeftCorner(CornerFamily.ROUNDED, 0F)
                    .setBottomRightCorner(CornerFamily.ROUNDED, 20F)
                    .build()
        }catch (e:Exception){
        }

    }

    /**
     * Implemented by the caller of this adapter, which receives the position of the tapped row.
     */
    interface BtnClickListener {
        fun onB2BDataBtnClick(position: Int)
    }

}
