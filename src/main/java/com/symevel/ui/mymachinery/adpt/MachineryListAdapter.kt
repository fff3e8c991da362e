/*
 * Shows machinery entries in a RecyclerView, with one inflated row per item in alProductList
 * filled with name, capacity, make and a Sell or Purchase label. Each bind copies btnlistener into
 * the shared companion field and wires the row's edit and delete icons to it. A click sends that
 * row's position to the listener, records it in lastSelectedPosition and rebinds every row. The
 * list is read directly, so a caller that changes alProductList must notify the adapter.
 */
package com.symevel.ui.mymachinery.adpt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.MachineryData
import com.symevel.utils.GlobalClass

class MachineryListAdapter(
    var context: Context,
    var alProductList: ArrayList<MachineryData>,
    var btnlistener: BtnClickListener
) : RecyclerView.Adapter<MachineryListAdapter.ViewHolder>() {
    companion object {
        /**
         * Because this is in the companion, all adapter instances share one value; every bind
         * overwrites it with this adapter's btnlistener, so the latest bind wins.
         */
        var mClickListener: BtnClickListener? = null
    }

    var lastSelectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_my_machinery_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return alProductList.size
    }

    override fun onBindViewHolder(viewholder: ViewHolder, position: Int) {
        try {
            val data = alProductList[position]
            viewholder.tvNameRMML.text = data.name
            viewholder.tvCapacityRMML.text = data.capacity
            viewholder.tvMakeRMML.text = data.make
            // Only a value equal to GlobalClass.B2B_TYPE_SELL shows Sell; any other value shows
            // Purchase, and the background changes to match.
            if (data.b2btype.equals(GlobalClass.B2B_TYPE_SELL)) {
                viewholder.tvTypeRMML.text = "Sell"
                viewholder.tvTypeRMML.setBackgroundDrawable(context.getDrawable(R.drawable.button_sell_bg))
            } else {
                viewholder.tvTypeRMML.text = "Purchase"
                viewholder.tvTypeRMML.setBackgroundDrawable(
                    context.getDrawable(R.drawable.button_purchase_bg))
            }

            mClickListener = btnlistener
            // The click handler keeps the position passed to this bind, so it reports the index
            // the row had when it was last bound.
            viewholder.imgEditRMML.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (mClickListener != null) {
                        mClickListener!!.onProductEditBtnClick(position)
                        lastSelectedPosition = position
                        // Rebinds every visible row, which also attaches new click handlers to
                        // both icons.
                        notifyDataSetChanged()
                    }
                }

            })
            viewholder.imgDeleteRMML.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (mClickListener != null) {
                        mClickListener!!.onProductDeleteBtnClick(position)
                        lastSelectedPosition = position
                        notifyDataSetChanged()
                    }
                }
            })

        } catch (e: Exception) {
            // If binding throws, the exception is printed and the row keeps the views from its
            // previous bind.
            e.printStackTrace()
        }
    }

    /**
     * Both methods get the row's adapter position as it was bound, not an item id.
     */
    interface BtnClickListener {
        fun onProductEditBtnClick(position: Int)
        fun onProductDeleteBtnClick(position: Int)
    }

    /**
     * Looks up each child view once, when the row is inflated, so later binds reuse the
     * references.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgEditRMML: ImageView = view.findViewById(R.id.imgEditRMML)
        val imgDeleteRMML: ImageView = view.findViewById(R.id.imgDeleteRMML)
        val tvNameRMML: TextView = view.findViewById(R.id.tvNameRMML)
        val tvMakeRMML: TextView = view.findViewById(R.id.tvMakeRMML)
        val tvCapacityRMML: TextView = view.findViewById(R.id.tvCapacityRMML)
        val tvTypeRMML: TextView = view.findViewById(R.id.tvTypeRMML)

        val rlMainMachin: RelativeLayout = view.findViewById(R.id.rlMainMachin)
        val tvNameTtlRMML: TextView = view.findViewById(R.id.tvNameTtlRMML)
        val tvMakeTTLRMML: TextView = view.findViewById(R.id.tvMakeTTLRMML)
        val tvCapacityTTLRMML: TextView = view.findViewById(R.id.tvCapacityTTLRMML)
    }
}
