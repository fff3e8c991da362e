/*
 * Shows a list of HomeCategory entries as rows, each with a name and a local image resource, and
 * reports which row was tapped. onCreateViewHolder inflates each row once, and onBindViewHolder
 * fills it and sets its click handler. Binding copies btnlistener into the companion
 * mClickListener, which every instance of this adapter shares. A tap passes the bind-time position
 * to onCategoriesLstBtnClick and then rebinds the whole list.
 */
package com.symevel.ui.home.adtr

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.HomeCategory

class CategoriesListAdapter(var context: Context, var alCategoryList : List<HomeCategory>, var btnlistener: BtnClickListener) :
    RecyclerView.Adapter<CategoriesListAdapter.ViewHolder>() {
    var lastSelectedPosition = -1


    interface BtnClickListener {
        fun onCategoriesLstBtnClick(position: Int)
    }

    companion object {
        var mClickListener: BtnClickListener? = null
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgVwCategoriesImageAH: ImageView = view.findViewById(R.id.imgVwCategoriesImageAH)
        val tvCategoriesNameRSNL: TextView = view.findViewById(R.id.tvCategoriesNameRSNL)
        val rlCategoryMain: RelativeLayout = view.findViewById(R.id.rlCategoryMain)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_category_list_ah, parent, false);
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = alCategoryList.size

    override fun onBindViewHolder(viewholder:ViewHolder, pos : Int) {
     try {

       viewholder.tvCategoriesNameRSNL.setText(alCategoryList.get(pos).name)

       // image goes to setImageResource, so it is used as a drawable resource id, not a URL.
       viewholder.imgVwCategoriesImageAH.setImageResource(alCategoryList.get(pos).image)

        mClickListener = btnlistener
        viewholder.rlCategoryMain.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (mClickListener != null) {
                    // pos is the position this row had when it was bound.
                    mClickListener?.onCategoriesLstBtnClick(pos)
                    lastSelectedPosition = pos
                    // Rebinding every row also resets each click handler with its current
                    // position.
                    notifyDataSetChanged()

                }
            }


        })
         } catch (e: Exception) {
        // Any exception in the bind is printed, and the rest of this bind is skipped.
        e.printStackTrace()
      }

    }
}
