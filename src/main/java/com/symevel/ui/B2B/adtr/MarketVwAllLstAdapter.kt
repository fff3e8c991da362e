/*
 * Lists B2B companies, each row showing a name, a logo and a formatted creation date, and reports
 * taps to a listener. Each bind copies btnlistener into the companion's mClickListener and
 * attaches a click handler to the row layout. A tap passes the row's position to that listener,
 * stores it in lastSelectedPosition and redraws the whole list. The logo is loaded by Picasso with
 * a one-dp white border, or a bundled drawable is shown when there is no URL.
 */
package com.symevel.ui.B2B.adtr

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.symevel.R
import com.symevel.data.responce.B2BComapnyData
import com.symevel.utils.Applog
import com.symevel.utils.GlobalMethods
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

class MarketVwAllLstAdapter(var context: Context, var alB2BComapnyLst: ArrayList<B2BComapnyData>, var btnlistener: BtnClickListener) : RecyclerView.Adapter<MarketVwAllLstAdapter.ViewHolder>() {


    companion object {
        /**
         * This lives in the companion, so every instance of this adapter shares one listener, and
         * the last adapter to bind a row decides who gets taps.
         */
        var mClickListener: BtnClickListener? = null
    }

    /**
     * A value of -1 means no row has been tapped yet.
     */
    var lastSelectedPosition = -1


    interface BtnClickListener {
        fun onBtnClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.row_b2b_view_all_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return alB2BComapnyLst.size

    }

    override fun onBindViewHolder(viewholder: ViewHolder, pos: Int) {
        try {
            // The listener is reassigned on each bind, which points the shared field at this
            // adapter's btnlistener.
            mClickListener = btnlistener
            val data = alB2BComapnyLst[pos]
            viewholder.tvB2BMarketTitleMRILST.text = data.companyname

            Applog.E("all event image:::" + data.image)
            // The border is one dp wide and white, with a zero corner radius, so the logo keeps
            // square corners inside its frame.
            val transformation: Transformation = RoundedTransformationBuilder()
                .borderColor(Color.WHITE)
                    .cornerRadiusDp(0f)
                    .borderWidthDp(1f)
                    .oval(false)
                    .build()
            if (data.image != null) {
                Picasso.with(context)
                    .load(data.image)
                    .fit()
                        .error(R.drawable.fia_logo)
                        .transform(transformation)
                    .into(viewholder.imgVwB2BMarketImageMRILST)
            } else {
                viewholder.imgVwB2BMarketImageMRILST.setImageDrawable(context.resources
                    .getDrawable(R.drawable.metting))
            }

            viewholder.rlB2BMarketPlcMainMRILST.setOnClickListener {
                if (mClickListener != null) {
                    // pos is the position captured when this row was last bound.
                    mClickListener?.onBtnClick(pos)
                    lastSelectedPosition = pos
                    Log.e("===>5","position::"+pos)
                    Log.e("===>6","position::"+ lastSelectedPosition)
                    // Rebinds every visible row, which also reattaches each row's click handler
                    // with its current position.
                    notifyDataSetChanged()
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This runs outside the try, so the date is still filled in when the block above stopped
        // early.
        val fdate = GlobalMethods.convertDate(alB2BComapnyLst[pos].created_at);
        Log.e("date", fdate)


        viewholder.tvB2BDateBYMRILST.setText(fdate)
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgVwB2BMarketImageMRILST = view.findViewById<ImageView>(R.id.imgVwB2BMarketImageMRILST)
        val tvB2BMarketTitleMRILST = view.findViewById<TextView>(R.id.tvB2BMarketTitleMRILST)
        val rlB2BMarketPlcMainMRILST = view.findViewById<RelativeLayout>(R.id.rlB2BMarketPlcMainMRILST)
        val tvB2BDateBYMRILST = view.findViewById<TextView>(R.id.tvB2BDateBYMRILST)
    }


}
