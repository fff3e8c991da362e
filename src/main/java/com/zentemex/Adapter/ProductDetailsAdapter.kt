/*
 * Shows a list of product rows as editable year, name, HSN and raw-material fields, with each row
 * held in a ViewHolder built from row_add_prod_raw_details. The adapter only reads mainSearchList
 * and never changes it. Edits and delete requests go out through BtnClickListener, carrying the
 * row position and the four texts read from the row at the moment of the event. After a delete or
 * an IME Done action, notifyDataSetChanged rebinds every visible row from mainSearchList, so typed
 * text that the listener has not stored back into the list is overwritten by the list's values.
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
import com.symevel.data.responce.ProductRamMateResponce

class ProductDetailsAdapter(
    var context: Activity, var mainSearchList: MutableList<ProductRamMateResponce>,
    val btnlistener: BtnClickListener,
) :
    RecyclerView.Adapter<ProductDetailsAdapter.ViewHolder>() {
    /**
     * Position of the row last deleted or edited. It starts at -1, before any row has been
     * touched, and each listener below sets it.
     */
    var lastSelectedPosition = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_add_prod_raw_details, parent, false)
        return ViewHolder(view)
    }

    /**
     * The row count comes straight from mainSearchList, so a removal made by the listener on this
     * same list instance shows after the next notify.
     */
    override fun getItemCount(): Int {
        return mainSearchList.size

    }

    /**
     * Listeners are created again on each bind and capture pos as it was at that bind. On a
     * recycled holder, each set call replaces the listener from the earlier bind, so one of each
     * stays attached per row view.
     */
    override fun onBindViewHolder(viewholder: ViewHolder, pos: Int) {
        try {
            // Each bind sets it to this adapter's listener.
            mClickListener = btnlistener
            val responce = mainSearchList[pos]

            viewholder.edtYearRAPRD.setText(responce.pr_year)
            viewholder.edtProductRAPRD.setText(responce.pr_name)
            viewholder.edtProductHSNNORAPRD.setText(responce.pr_hsn)
            viewholder.edtProductRawMtrRAPRD.setText(responce.prm_name)

            // the first row cannot be deleted
            if (pos == 0) {
                // INVISIBLE rather than GONE keeps the icon's space, so row 0 stays aligned with
                // the rows below it.
                viewholder.ivDeleteRAPRD.visibility = View.INVISIBLE
            } else {
                viewholder.ivDeleteRAPRD.visibility = View.VISIBLE
            }
            viewholder.ivDeleteRAPRD.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    try {
                        if (mClickListener != null) {
                            // The adapter never removes the item itself. The row disappears only
                            // if the listener removes it from mainSearchList before the notify
                            // that follows.
                            mClickListener?.onRowDeleteBtnClick(pos)
                            lastSelectedPosition = pos
                            notifyDataSetChanged()
                        }
                    } catch (E: Exception) {
                        E.printStackTrace()
                    }
                }
            })

            viewholder.edtProductRawMtrRAPRD.setOnEditorActionListener(object :
                TextView.OnEditorActionListener {
                override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    var handler = false
                    // Only the Done action reports an edit and returns true to consume the event.
                    // Other actions return false and keep their default handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (mClickListener != null) {
                            // All four values are read from the row's views rather than from the
                            // list item, so text typed in any field of the row is sent.
                            var year = viewholder.edtYearRAPRD.text.toString()
                            var pName = viewholder.edtProductRAPRD.text.toString()
                            var pHsn = viewholder.edtProductHSNNORAPRD.text.toString()
                            var praw = viewholder.edtProductRawMtrRAPRD.text.toString()
                            mClickListener?.onRowEdited(pos, view, year, pName, pHsn, praw)
                            lastSelectedPosition = pos
                            notifyDataSetChanged()
                        }
                        handler = true
                    }
                    return handler
                }
            })


            viewholder.edtProductRawMtrRAPRD.setOnFocusChangeListener(object :
                View.OnFocusChangeListener {
                override fun onFocusChange(view: View, hasfocs: Boolean) {
                    // Losing focus reports the same edit as Done but does not rebind, so the row
                    // keeps what the user typed. For example, moving from row 2's raw-material
                    // field into row 3 sends row 2's four values with position 2.
                    if (!hasfocs) {
                        if (mClickListener != null) {
                            var year = viewholder.edtYearRAPRD.text.toString()
                            var pName = viewholder.edtProductRAPRD.text.toString()
                            var pHsn = viewholder.edtProductHSNNORAPRD.text.toString()
                            var praw = viewholder.edtProductRawMtrRAPRD.text.toString()
                            mClickListener?.onRowEdited(
                                pos,
                                view,
                                year,
                                pName,
                                pHsn,
                                praw
                            )
                            lastSelectedPosition = pos
                            Log.e("===>5", "position::" + pos)
                            Log.e("===>6", "position::" + lastSelectedPosition)
                        }
                    }
                }
            })
        } catch (E: Exception) {
            // Any exception during binding is printed and swallowed, which can leave the row
            // showing values from the item it was last bound to.
            E.printStackTrace()
        }
    }


    // One per adapter: each form screen's list reaches its own listener.
    var mClickListener: BtnClickListener? = null


    /**
     * Looks up the five row views once per inflated row, so later binds reuse them.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val edtYearRAPRD: EditText = itemView.findViewById(R.id.edtYearRAPRD)
        val edtProductRAPRD: EditText = itemView.findViewById(R.id.edtProductRAPRD)
        val edtProductHSNNORAPRD: EditText = itemView.findViewById(R.id.edtProductHSNNORAPRD)
        val edtProductRawMtrRAPRD: EditText = itemView.findViewById(R.id.edtProductRawMtrRAPRD)
        val ivDeleteRAPRD: ImageView = itemView.findViewById(R.id.ivDeleteRAPRD)

    }

    /**
     * onRowEdited carries the edited row text; onRowDeleteBtnClick asks for the row
     * to be removed.
     */
    interface BtnClickListener {

        /**
         * view is the raw-material field that fired the event.
         */
        fun onRowEdited(
            position: Int,
            view: View,
            year: String,
            pname: String,
            phsno: String,
            praw: String,
        )
        fun onRowDeleteBtnClick(position: Int)
    }

}
