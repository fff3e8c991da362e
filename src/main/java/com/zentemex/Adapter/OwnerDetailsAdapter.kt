/*
 * Displays owner rows in a RecyclerView, each with editable name and mobile fields and a delete
 * icon. An edit is checked when the name field's keyboard Done action fires or when that field
 * loses focus. Edits that pass go to BtnClickListener.onRowEdited, and delete taps go to
 * onRowDeleteBtnClick. The adapter only reports these events and never changes mainSearchList
 * itself, so the listener owns any list update. After a delete tap or an accepted Done edit, the
 * adapter redraws all rows.
 */
package com.zentemex.Adapter

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.symevel.R
import com.symevel.data.responce.OwnerDetailsResponce
import com.symevel.utils.customToast.TastyToast

class OwnerDetailsAdapter(
    var context: Activity,
    var mainSearchList: MutableList<OwnerDetailsResponce>,
    val btnlistener: BtnClickListener

) : RecyclerView.Adapter<OwnerDetailsAdapter.ViewHolder>() {

    interface BtnClickListener {
        fun onRowEdited(
            position: Int,
            view: View,
            name: String,
            mobile: String
        )

        fun onRowDeleteBtnClick(position: Int)
    }

    /**
     * Starts at -1 and is set to the row of the latest delete tap or accepted edit.
     */
    var lastSelectedPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(R.layout.row_add_owner_details, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return mainSearchList!!.size
    }

    override fun onBindViewHolder(viewholder: ViewHolder, pos: Int) {
        try {
            // Copies the constructor listener into the companion field that the click, editor and
            // focus handlers below read, refreshing it on every bind.
            mClickListener = btnlistener
            val responce: OwnerDetailsResponce = mainSearchList!!.get(pos)

            viewholder.edtNameRAOD.setText(responce.name);
            viewholder.edtMobileODA.setText(responce.mobile);
            // The first row cannot be deleted: its icon is INVISIBLE, which keeps its layout
            // space, while every other row shows the icon.
            if (pos==0) {
                viewholder.ivDeleteRAOD.setVisibility(View.INVISIBLE)
            }else{
                viewholder.ivDeleteRAOD.setVisibility(View.VISIBLE)
            }

            // The handlers capture pos, the position at bind time, and report that value.
            viewholder.ivDeleteRAOD.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    try {
                        if (mClickListener != null) {
                            mClickListener?.onRowDeleteBtnClick(pos)
                            lastSelectedPosition = pos
                            Log.e("===>5","position::"+pos)
                            Log.e("===>6","position::"+lastSelectedPosition)
                            // Redraws every row after the listener has handled the delete.
                            notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            })


            // Only the Done IME action is handled here. Returning true consumes it, and other
            // actions return false so default handling continues.
            viewholder.edtNameRAOD.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (mClickListener != null) {
                            val name: String = viewholder.edtNameRAOD.text.toString()
                            val mobile: String = viewholder.edtMobileODA.text.toString()

                            // The checks run in this order, and only the first failure is shown:
                            // empty mobile, mobile shorter than 10 characters, empty name. For
                            // example, name "abc" with mobile "98765" has length 5, so only the
                            // valid mobile number message appears and the listener is not called.
                            if (mobile.length == 0) {
                                TastyToast.makeText(context, "Please enter owner mobile no.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
                            } else if (mobile.length < 10) {
                                TastyToast.makeText(
                                    context,
                                    "Please enter valid mobile number.",
                                    TastyToast.LENGTH_LONG,
                                    TastyToast.ERROR
                                )
                            }  else if (name.length == 0) {
                                TastyToast.makeText(context, "Please enter owner name.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
                            } else {

                                mClickListener?.onRowEdited(pos,v,name,mobile)
                                lastSelectedPosition = pos
                                notifyDataSetChanged()
                            }
                        }

                    true
                } else {
                    false
                }
            }

            // Leaving the name field runs the same checks as the Done action, but it does not call
            // notifyDataSetChanged after a successful edit.
            viewholder.edtNameRAOD.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    if (mClickListener != null) {
                        val name: String = viewholder.edtNameRAOD.text.toString()
                        val mobile: String = viewholder.edtMobileODA.text.toString()

                        if (mobile.length == 0) {
                            TastyToast.makeText(context, "Please enter owner mobile no.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
                        } else if (mobile.length < 10) {
                            TastyToast.makeText(
                                context,
                                "Please enter valid mobile number.",
                                TastyToast.LENGTH_LONG,
                                TastyToast.ERROR
                            )
                        }  else if (name.length == 0) {
                            TastyToast.makeText(context, "Please enter owner name.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
                        } else {

                            mClickListener?.onRowEdited(pos,v,name,mobile)
                            lastSelectedPosition = pos
                        }

                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Looks up the row's two EditTexts and delete icon once per holder, so binding reuses them.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val edtNameRAOD = itemView.findViewById<EditText>(R.id.edtNameRAOD)
        val edtMobileODA = itemView.findViewById<EditText>(R.id.edtMobileODA)
        val ivDeleteRAOD = itemView.findViewById<ImageView>(R.id.ivDeleteRAOD)
    }

    companion object {
        /**
         * Kept in the companion, so every adapter instance shares it. Handlers read it when an
         * event fires, so they call the listener of whichever adapter bound a row last.
         */
        var mClickListener: BtnClickListener? = null

    }

}
