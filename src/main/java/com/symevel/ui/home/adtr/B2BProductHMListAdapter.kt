/*
 * Shows a list of Rawmaterialdata records in a RecyclerView, one row per entry, and reports row
 * taps through a callback. onCreateViewHolder inflates the row layout and ViewHolder finds its
 * child views once. onBindViewHolder then fills in the name, company name, uname, a comma-joined
 * raw-material line and a remote image for the given position. The callback goes through the
 * companion's mClickListener, which all instances share and which every bind sets from
 * btnlistener. A tap reports the position bound to that row and then rebinds the whole list.
 */
package com.symevel.ui.home.adtr

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.Productmaterial
import com.symevel.data.responce.Rawmaterialdata
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.squareup.picasso.Picasso

import java.util.ArrayList

/**
 * getItemCount and every bind read alRawMatrLst directly, and the adapter keeps no copy of it.
 */
class B2BProductHMListAdapter(var context: Context,var alRawMatrLst : ArrayList<Rawmaterialdata>,var btnlistener: BtnClickListener) :
    RecyclerView.Adapter<B2BProductHMListAdapter.ViewHolder>() {
    /**
     * -1 means no row has been tapped yet, and each tap stores that row's position here.
     */
    var lastSelectedPosition = -1
    var productmaterial: List<Productmaterial> = ArrayList()

    interface BtnClickListener {
        fun onB2BDataBtnClick(position: Int)
    }

    companion object {
        /**
         * Because this is held in the companion object, it is one field shared by every instance
         * of this adapter rather than one per adapter.
         */
        var mClickListener: BtnClickListener? = null
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvB2BMarketTitleRB2BM: TextView = view.findViewById(R.id.tvB2BMarketTitleRB2BM)
        val tvB2BCompanyTitleRB2BM: TextView = view.findViewById(R.id.tvB2BCompanyTitleRB2BM)
        val tvB2BCompanyNameRB2BM: TextView = view.findViewById(R.id.tvB2BCompanyNameRB2BM)

        val tvRawMaterlTtl: TextView = view.findViewById(R.id.tvRawMaterlTtl)


        val imgVwB2BMarketImageRB2BM: ShapeableImageView = view.findViewById(R.id.imgVwB2BMarketImageRB2BM)

        val rlB2BMarketPlcMain: RelativeLayout = view.findViewById(R.id.rlB2BMarketPlcMain)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_b2b_market_place_list_ah, parent, false);
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = alRawMatrLst.size





    /**
     * The two try blocks are separate, so a failure in the text or click setup is printed and the
     * image is still bound. Any failure in the image part is dropped silently.
     */
    override fun onBindViewHolder(viewholder:ViewHolder, pos : Int) {
        try {

            viewholder. tvB2BCompanyTitleRB2BM.setText(alRawMatrLst.get(pos).name)

            viewholder. tvB2BCompanyNameRB2BM. setText(alRawMatrLst.get(pos).companyname)
            viewholder.tvB2BMarketTitleRB2BM. setText(alRawMatrLst.get(pos).uname)

            mClickListener = btnlistener
            viewholder. rlB2BMarketPlcMain.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (mClickListener != null) {
                        // pos is the position captured when this row was bound, and it stays the
                        // same until the row is bound again.
                        mClickListener?.onB2BDataBtnClick(pos)
                        lastSelectedPosition = pos
                        // This rebinds every visible row, which also reassigns each row's click
                        // handler.
                        notifyDataSetChanged()

                    }
                }


            })

            if (alRawMatrLst.get(pos).rawmaterial.size > 0){
                var rawmaterialtitle: String = ""

                // Each following name is put in front of the ones already collected
                for (i in 0 until alRawMatrLst.get(pos).rawmaterial.size){
                    // For the names A, B and C, the loop gives A, then B,A, then C,B,A.
                    if(i == 0){
                        rawmaterialtitle = alRawMatrLst.get(pos).rawmaterial.get(0).name

                    }else{
                        rawmaterialtitle =alRawMatrLst.get(pos).rawmaterial.get(i).name + "," + rawmaterialtitle
                    }
                }
                // The label is black and the names are grey, and Html.fromHtml turns the font tags
                // into styled text.
                var rawmapterail: String = "<font color=#000000>Raw Material: </font>" + "<font color=#A6A6A6>" + rawmaterialtitle + "</font>"
                viewholder.tvRawMaterlTtl.text = Html.fromHtml(rawmapterail)

            }else{
             // An empty raw-material list shows the same label with --- in place of the names.
             viewholder.tvRawMaterlTtl.setText(Html.fromHtml("<font color=#000000>Raw Material: </font>" + "<font color=#A6A6A6>" + "---"+"</font>"))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val transformation = RoundedTransformationBuilder()
                .oval(false)
                .build()
            // A null image skips Picasso and shows the fia_logo drawable. The same drawable is
            // also Picasso's error image when loading fails.
            if(alRawMatrLst.get(pos).image != null){
                Picasso.with(context)
                    .load(alRawMatrLst.get(pos).image)
                    .fit()
                    .error(context.resources.getDrawable(R.drawable.fia_logo))
                    .transform(transformation)
                    .into(viewholder.imgVwB2BMarketImageRB2BM)
            }else{
                viewholder.imgVwB2BMarketImageRB2BM.setImageDrawable(context.resources.getDrawable(R.drawable.fia_logo))
            }


            // This rounds the top-right and bottom-right corners by 20 and keeps the two left
            // corners square. It runs for both the loaded image and the fallback image.
            viewholder.imgVwB2BMarketImageRB2BM.shapeAppearanceModel = viewholder.imgVwB2BMarketImageRB2BM.shapeAppearanceModel.toBuilder().setTopRightCorner(
                CornerFamily.ROUNDED, 20f).setTopLeftCorner(CornerFamily.ROUNDED, 0F).setBottomLeftCorner(
                CornerFamily.ROUNDED, 0F).setBottomRightCorner(CornerFamily.ROUNDED, 20f).build()

        }



        catch (e: Exception) {
        }

    }
}
