/*
 * Shows a complaint's action history as a RecyclerView list, one row_action_list row per
 * Complaintaction in the given list. Each bind fills in the formatted action date, the message and
 * the assigner's name. It then shows a document icon only when the action has a pdf value, and
 * tapping the icon hands that value to whichever app handles ACTION_VIEW for it. The adapter reads
 * the list by position and keeps no state beyond the context used to start that activity.
 */
package com.symevel.ui.complaint.adtr

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.Complaintaction
import com.symevel.utils.GlobalMethods
import com.symevel.utils.SessionManager.SessionManager

import java.util.ArrayList

class ActionAdapter (var context: Context,
                     var alComplaintAct: ArrayList<Complaintaction>) : RecyclerView.Adapter<ActionAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view : View = LayoutInflater.from(parent.context).inflate(R.layout.row_action_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount()= alComplaintAct.size

    override fun onBindViewHolder(viewholder: ViewHolder, pos: Int) {
        val result = alComplaintAct[pos]

        viewholder.tvActionDateRAL.text = "Action Date: "+GlobalMethods.convertDate(result.created_at)
        viewholder.tvMessageRAL.text = result.action_message

        SessionManager.getUserName(context)
        viewholder.tvNameRAL.text = "Assign by "+result.name

        //********* Complaint Document *********
        try {
            // A null or empty pdf hides the document area. GONE is set on purpose, because a
            // recycled holder may still show the icon from an earlier row.
            if (result.pdf!=null && result.pdf!=""){
                val document1 = alComplaintAct.get(pos).pdf
                viewholder.rlDoc.visibility = View.VISIBLE

                // document1 is captured at each bind, so a tap opens the pdf of the row most
                // recently bound to this holder.
                viewholder.imgVwDoc1ACD.setOnClickListener { view ->
                    val uri = Uri.parse(document1)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    context.startActivity(intent)
                }

            }else{
                viewholder.rlDoc.visibility = View.GONE
            }
        }catch (e:Exception){

        }
        //********* ./Complaint Document *********
    }

    class ViewHolder (view: View) : RecyclerView.ViewHolder(view){
        val tvActionDateRAL = view.findViewById<TextView>(R.id.tvActionDateRAL)
        val tvMessageRAL = view.findViewById<TextView>(R.id.tvMessageRAL)
        val tvNameRAL = view.findViewById<TextView>(R.id.tvNameRAL)

        val rlDoc = view.findViewById<RelativeLayout>(R.id.rlDoc)
        val imgVwDoc1ACD = view.findViewById<ImageView>(R.id.imgVwDoc1ACD)
    }

}
