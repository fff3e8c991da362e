/*
 * Shows the picked complaint attachments in a RecyclerView, where position 0 is always the add
 * slot with the group_slct_img picture and no cancel icon. Later positions read two parallel lists
 * at the same index: alPhotoFilePath gives the Uri, and alPhotoPDF gives a tag that chooses
 * between loading that Uri as an image or showing the pdf drawable. The row count comes from
 * alPhotoFilePath, so alPhotoPDF must be at least as long. Taps go through a companion listener
 * shared by all instances.
 */
package com.symevel.ui.complaint.adtr

import android.app.Activity
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.symevel.R

import java.util.ArrayList

class ComplaintDocAdapter (var context: Activity,
                           var alPhotoFilePath: ArrayList<Uri>,
                           var alPhotoPDF:ArrayList<String>,
                           var isPDF: Int,
                           var btnlistener: BtnClickListener) : RecyclerView.Adapter<ComplaintDocAdapter.ViewHolder>() {

    /**
     * This is -1 until a picture is tapped, and afterwards that picture's position.
     */
    var lastSelectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.row_complained_doc_img, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        try {
            mClickListener = btnlistener

            holder.imgVwPicGI.setImageDrawable(context.resources?.getDrawable(R.drawable.group_slct_img))

            if (position == 0){
                holder.imgVwPicGI.setImageDrawable(context.resources?.getDrawable(R.drawable.group_slct_img))
                holder.imgVwCancelGI.visibility = View.GONE
            }else{
                // Only the exact tag "image" loads the Uri; any other tag shows the PDF icon. For
                // example, paths [add, u1, u2] with tags [any, "image", "pdf"] give the add slot,
                // then u1's picture, then the PDF icon.
                if(alPhotoPDF[position].equals("image")){
                    holder.imgVwPicGI.setImageURI(alPhotoFilePath[position])
                    holder.imgVwCancelGI.visibility = View.VISIBLE
                }else{
                    holder.imgVwPicGI.setImageDrawable(context.resources?.getDrawable(R.drawable.pdf))
                    holder.imgVwCancelGI.visibility = View.VISIBLE
                }
            }

            // Every position, the add slot included, reports its tap with the bind-time position,
            // and notifyDataSetChanged then rebinds all rows. The cancel icon gets no listener
            // here.
            holder.imgVwPicGI.setOnClickListener {
                if (mClickListener != null) {
                    mClickListener?.onBtnClick(position)
                    lastSelectedPosition = position
                    Log.e("===>5", "position::" + position)
                    Log.e("===>6", "position::" + lastSelectedPosition)
                    notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount()= alPhotoFilePath.size

    class ViewHolder (view: View) : RecyclerView.ViewHolder(view) {
        val rlMainGI = view.findViewById<RelativeLayout>(R.id.rlMainRCDI)
        val imgVwPicGI = view.findViewById<ImageView>(R.id.imgVwPicRCDI)
        val imgVwCancelGI = view.findViewById<ImageView>(R.id.imgVwCanceRCDI)
    }

    interface BtnClickListener {
        fun onBtnClick(position: Int)
    }

    companion object {
        var mClickListener: BtnClickListener? = null
    }
}
