/*
 * Binds a list of product records into rows that show the name, HSN number and year, each row with
 * edit and delete icons. onCreateViewHolder inflates a row and ViewHolder looks up its views once,
 * and onBindViewHolder fills them from the list entry at that position. The icons report the bound
 * position to the BtnClickListener passed in. The listener is copied into a companion field on
 * every bind, so all instances of this adapter share it.
 */
package com.symevel.ui.myproducts.adtr

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.ProductListData

import java.util.ArrayList

class ProductListAdapter(
    var context: Context,
    var alProductList: ArrayList<ProductListData>,
    var btnlistener: BtnClickListener) : RecyclerView.Adapter<ProductListAdapter.ViewHolder>() {

    var lastSelectedPosition = -1

    companion object {
         var mClickListener: BtnClickListener? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View =
            LayoutInflater.from(parent.context).inflate(R.layout.row_my_product_list, parent, false)

        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return alProductList.size
    }

    override fun onBindViewHolder(viewholder: ViewHolder, pos: Int) {
        // Any exception while binding, such as a position past the end of the list, is printed and
        // leaves the recycled row showing its earlier content.
        try {
            val productDataRes = alProductList[pos]

            viewholder.tvNameRMPL.text = productDataRes!!.name
            viewholder.tvHSNNORMPL.text = productDataRes.hsn_no
            viewholder.tvYearRMPL.text = productDataRes.year

            // Copied into the companion field on each bind, so every click handler calls the
            // listener of whichever adapter bound a row most recently.
            mClickListener = btnlistener

            // The position is captured when the row is bound, and the handler reports that value;
            // notifyDataSetChanged then rebinds every visible row.
            viewholder.imgEditRMPL.setOnClickListener() {
                if (mClickListener != null) {
                    mClickListener!!.onProductEditBtnClick(pos)
                    lastSelectedPosition = pos
                    notifyDataSetChanged()
                }
            }

            viewholder.imgDeleteRMPL.setOnClickListener() {
                if (mClickListener != null) {
                    mClickListener!!.onProductDeleteBtnClick(pos)
                    lastSelectedPosition = pos
                    notifyDataSetChanged()
                }
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    class ViewHolder : RecyclerView.ViewHolder {
        val imgEditRMPL: ImageView
        val imgDeleteRMPL: ImageView
        val tvNameRMPL: TextView
        val tvHSNNORMPL: TextView
        val tvYearRMPL: TextView

        constructor(view: View) : super(view) {
            imgEditRMPL = view.findViewById(R.id.imgEditRMPL)
            imgDeleteRMPL = view.findViewById(R.id.imgDeleteRMPL)
            tvNameRMPL = view.findViewById(R.id.tvNameRMPL)
            tvHSNNORMPL = view.findViewById(R.id.tvHSNNORMPL)
            tvYearRMPL = view.findViewById(R.id.tvYearRMPL)
        }
    }

    interface BtnClickListener {
        fun onProductEditBtnClick(position: Int)
        fun onProductDeleteBtnClick(position: Int)
    }
}
