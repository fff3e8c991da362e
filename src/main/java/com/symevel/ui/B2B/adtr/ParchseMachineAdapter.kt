/*
 * Shows purchase listings, filling each row_sell_perchase_list row with the name, make and
 * capacity of the B2bproductspurchase at its position. The ViewHolder looks up the three text
 * views once per inflated row, and binding only copies strings into them.
 */
package com.symevel.ui.B2B.adtr

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.symevel.R
import com.symevel.data.responce.B2bproductspurchase
import java.util.ArrayList

class ParchseMachineAdapter(var context: Context, var alb2bproductspurchase: ArrayList<B2bproductspurchase>) : RecyclerView.Adapter<ParchseMachineAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.row_sell_perchase_list, parent, false)
        return ViewHolder(view)
    }

    /**
     * The count follows the list size on each call, so changes to alb2bproductspurchase need a
     * notify call before they show.
     */
    override fun getItemCount(): Int {
        return alb2bproductspurchase.size
    }

    override fun onBindViewHolder(viewholder: ViewHolder, pos: Int) {
        try {
            val data =  alb2bproductspurchase[pos]
            viewholder.tvNameRSPL.text = data.name
            viewholder.tvMakeRSPL.text = data.make
            viewholder.tvCapacityAOMD.text = data.capacity


        } catch (e: Exception) {
            // Any exception here is printed and swallowed, and the recycled row keeps its earlier
            // text.
            e.printStackTrace()
        }
    }
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvNameRSPL: TextView = view.findViewById(R.id.tvNameRSPL)
        val tvMakeRSPL: TextView = view.findViewById(R.id.tvMakeRSPL)
        val tvCapacityAOMD: TextView = view.findViewById(R.id.tvCapacityAOMD)

    }
}
