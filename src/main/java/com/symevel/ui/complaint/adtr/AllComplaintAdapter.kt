/*
 * Lists complaints as tappable rows showing category, name, action message, a status label and the
 * creation date. Each bind copies the constructor's BtnClickListener into a companion field shared
 * by all instances. A row tap calls that listener with the row's position, records the position in
 * lastSelectedPosition and redraws the whole list. The date work sits in its own try block, so a
 * failure there cannot drop the other fields.
 */
package com.symevel.ui.complaint.adtr

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.ComplaintData
import com.symevel.utils.GlobalClass
import com.symevel.utils.GlobalMethods

import java.util.ArrayList

class AllComplaintAdapter (var context: Context,
                           var alComplaintList: ArrayList<ComplaintData>,
                           var btnlistener: BtnClickListener) : RecyclerView.Adapter<AllComplaintAdapter.ViewHolder>() {

    /**
     * This is -1 until a row is tapped, and afterwards the position of the last tapped row.
     */
    var lastSelectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view : View = LayoutInflater.from(parent.context).inflate(R.layout.row_all_complaint_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount()= alComplaintList.size

    override fun onBindViewHolder(viewholder: ViewHolder, pos: Int) {

        val result = alComplaintList[pos]

        try {
            // As a companion field, the listener is shared by every AllComplaintAdapter, and each
            // bind overwrites it, so taps reach whichever adapter's listener was bound last.
            mClickListener = btnlistener

            viewholder.tvComplaintCategoryRCL.text = "Category: "+result.category
            viewholder.tvComplaintNameRCL.text = "Name: "+result.name
            viewholder.tvComplaintDescRCL.text = result.action_message

            // Status codes "0" to "4" map to GlobalClass labels; for example, "2" gives "Complaint
            // Status: " plus COMPLAINT_ON_HOL_2. Any other value sets no text here, so the view
            // keeps whatever it held before.
            if(result.status.equals("0")){
                viewholder.tvComplaintStatusRCL.text = "Complaint Status: "+ GlobalClass.COMPLAINT_NEW_0
            }else if(result.status.equals("1")){
                viewholder.tvComplaintStatusRCL.text = "Complaint Status: "+ GlobalClass.COMPLAINT_IN_PROGRESS_1
            }else if(result.status.equals("2")){
                viewholder.tvComplaintStatusRCL.text = "Complaint Status: "+ GlobalClass.COMPLAINT_ON_HOL_2
            }else if(result.status.equals("3")){
                viewholder.tvComplaintStatusRCL.text = "Complaint Status: "+ GlobalClass.COMPLAINT_COMPLETED_3
            }else if(result.status.equals("4")){
                viewholder.tvComplaintStatusRCL.text = "Complaint Status: "+ GlobalClass.COMPLAINT_CLOSED_4
            }


            // pos is the position at bind time. notifyDataSetChanged rebinds every visible row, so
            // each listener is replaced by one that holds the current position.
            viewholder.rlComplaintMainRCL.setOnClickListener {
                if (mClickListener != null) {
                    mClickListener?.onBtnClick(pos)
                    lastSelectedPosition = pos
                    Log.e("===>5", "position::" + pos)
                    Log.e("===>6", "position::" + lastSelectedPosition)
                    notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        try {
            //******** Complaint Added Date ********
            viewholder.tvComplaintTimeRCL.visibility = View.GONE
            // Only the date is shown: the time view is always hidden, and created_at goes through
            // convertOnlySendDate.
            val convertDate = GlobalMethods.convertOnlySendDate(result.created_at)
            viewholder.tvComplaintDateRCL.text = convertDate
            //******** ./Complaint Added Date ********
        }catch (e:Exception){

        }
    }

    class ViewHolder (view: View) : RecyclerView.ViewHolder(view){
        val tvComplaintDateRCL = view.findViewById<TextView>(R.id.tvComplaintDateRCL)
        val tvComplaintTimeRCL = view.findViewById<TextView>(R.id.tvComplaintTimeRCL)
        val tvComplaintCategoryRCL = view.findViewById<TextView>(R.id.tvComplaintCategoryRCL)
        val tvComplaintNameRCL = view.findViewById<TextView>(R.id.tvComplaintNameRCL)
        val tvComplaintStatusRCL = view.findViewById<TextView>(R.id.tvComplaintStatusRCL)
        val tvComplaintDescRCL = view.findViewById<TextView>(R.id.tvComplaintDescRCL)
        val rlComplaintMainRCL = view.findViewById<RelativeLayout>(R.id.rlComplaintMainRCL)
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    interface BtnClickListener {
        fun onBtnClick(position: Int)
    }

    companion object {
        var mClickListener: BtnClickListener? = null
    }
}
