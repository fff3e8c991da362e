/*
 * Shows old machines as editable rows of make, name and capacity, with each row held in a
 * ViewHolder built from row_sell_purchase_form. The adapter never changes mainSearchList. It hands
 * each change to BtnClickListener: a delete request with the row position, or an edit with the
 * position and the three texts read from the row when the event fires. A delete or an IME Done
 * action is followed by notifyDataSetChanged, which refills every visible row from mainSearchList.
 * A focus loss does not rebind, so the typed text stays on screen until the next full refresh.
 */
package com.zentemex.Adapter

import android.app.Activity
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.SellParchaseMachinResponce

class SellPurchaseMachineAdapter(
    var context: Activity, var mainSearchList: MutableList<SellParchaseMachinResponce>,
    val btnlistener: BtnClickListener,
) :
    RecyclerView.Adapter<SellPurchaseMachineAdapter.ViewHolder>() {
    /**
     * Records the position passed in the last delete or edit, or -1 before any. Each listener
     * below writes it.
     */
    var lastSelectedPosition = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_sell_purchase_form, parent, false)
        return ViewHolder(view)
    }

    /**
     * Size is read live from mainSearchList, so the listener's own changes to that list decide how
     * many rows appear.
     */
    override fun getItemCount(): Int {
        return mainSearchList.size

    }

    /**
     * pos is captured by every listener made here, and each bind replaces the listeners a recycled
     * holder carried from its previous item.
     */
    override fun onBindViewHolder(viewholder: ViewHolder, pos: Int) {
        try {
            // Each bind sets it to this adapter's listener.
            mClickListener = btnlistener
            val responce = mainSearchList[pos]

            viewholder.edtMacMakRSPF.setText(responce.make)
            viewholder.edtMacNameRSPF.setText(responce.name)
            viewholder.edtMacCapacityRSPF.setText(responce.capacity)

            // the first row cannot be deleted
            if (pos == 0) {
                // Hidden but still taking up space, so row 0 keeps the same layout as the
                // deletable rows.
                viewholder.ivDltOldMachSellRSPF.visibility = View.INVISIBLE
            } else {
                viewholder.ivDltOldMachSellRSPF.visibility = View.VISIBLE
            }
            viewholder.ivDltOldMachSellRSPF.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    try {
                        if (mClickListener != null) {
                            // Nothing is removed here. The following notifyDataSetChanged shows
                            // one row fewer only if the listener has removed the item from
                            // mainSearchList.
                            mClickListener?.onRowDeleteBtnClick(pos)
                            lastSelectedPosition = pos
                            Log.e("===>5", "position::" + pos)
                            Log.e("===>6", "position::" + lastSelectedPosition)
                            notifyDataSetChanged()
                        }
                    } catch (E: Exception) {
                        E.printStackTrace()
                    }
                }
            })

            // Only the capacity field reports edits. Changes typed into make or name are sent when
            // the user presses Done in, or leaves, the capacity field.
            viewholder.edtMacCapacityRSPF.setOnEditorActionListener(object :
                TextView.OnEditorActionListener {
                override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    var handler = false
                    // Done is consumed by returning true, while other IME actions fall through
                    // with false.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (mClickListener != null) {
                            // Values come from the views at event time, not from the bound item.
                            // For example, make "A" typed into row 1 is sent even though the item
                            // still holds its old make.
                            var make = viewholder.edtMacMakRSPF.text.toString()
                            var name = viewholder.edtMacNameRSPF.text.toString()
                            var capacity = viewholder.edtMacCapacityRSPF.text.toString()
                            mClickListener?.onRowEdited(
                                pos,
                                view,
                                make,
                                name,
                                capacity
                            )
                            lastSelectedPosition = pos
                            Log.e("===>5", "position::" + pos)
                            Log.e("===>6", "position::" + lastSelectedPosition)
                            // The rebind resets all three fields from mainSearchList, so the
                            // listener must have stored the edited values by this point for them
                            // to stay visible.
                            notifyDataSetChanged()
                        }
                        handler = true
                    }
                    return handler
                }
            })


            viewholder.edtMacCapacityRSPF.setOnFocusChangeListener(object :
                View.OnFocusChangeListener {
                override fun onFocusChange(view: View, hasfocs: Boolean) {
                    // Leaving the capacity field sends the same edit as Done but skips the rebind,
                    // so the typed text remains in place.
                    if (!hasfocs) {
                        if (mClickListener != null) {
                            var make = viewholder.edtMacMakRSPF.text.toString()
                            var name = viewholder.edtMacNameRSPF.text.toString()
                            var capacity = viewholder.edtMacCapacityRSPF.text.toString()
                            mClickListener?.onRowEdited(
                                pos,
                                view,
                                make,
                                name,
                                capacity
                            )
                            lastSelectedPosition = pos
                            Log.e("===>5", "position::" + pos)
                            Log.e("===>6", "position::" + lastSelectedPosition)
                        }
                    }
                }
            })
        } catch (E: Exception) {
            // Failures while binding are printed and ignored, so the row may still show its
            // previous item's text.
            E.printStackTrace()
        }
    }


    // One per adapter: the sell and the purchase list each reach their own listener.
    var mClickListener: BtnClickListener? = null


    /**
     * Finds the four row views once per inflated row for reuse on every bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val edtMacMakRSPF: EditText = itemView.findViewById(R.id.edtMacMakRSPF)
        val edtMacNameRSPF: EditText = itemView.findViewById(R.id.edtMacNameRSPF)
        val edtMacCapacityRSPF: EditText = itemView.findViewById(R.id.edtMacCapacityRSPF)
        val ivDltOldMachSellRSPF: ImageView = itemView.findViewById(R.id.ivDltOldMachSellRSPF)

    }

    /**
     * onRowEdited carries the edited row text; onRowDeleteBtnClick asks for the row to be removed.
     */
    interface BtnClickListener {

        fun onRowDeleteBtnClick(position: Int)
        /**
         * Unlike the product adapter's listener, this one takes three texts, and view is the
         * capacity field that fired the event.
         */
        fun onRowEdited(
            position: Int,
            view: View,
            make: String,
            machin: String,
            capacity: String,
        )
    }

}
