/*
 * Lists photo albums in a RecyclerView, each row showing the album name and a rounded cover image,
 * and reports taps on the cover by position. The owner supplies the album list and a
 * BtnClickListener; the row count is the list's size. Binding sets the name, loads the cover URL
 * with Picasso or, when the URL is null, a fixed drawable. A tap calls the listener, records the
 * position in lastSelectedPosition and rebinds all rows.
 */
package com.symevel.ui.photoGallery.photosList.adtr

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.AllAlbumData
import com.symevel.utils.Applog
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

class PhotosGalleryAdapter(context: Context, alAlbumList: ArrayList<AllAlbumData>, btnlistener: BtnClickListener) :
    RecyclerView.Adapter<PhotosGalleryAdapter.ViewHolder>() {

    var context: Context
    var alAlbumList: ArrayList<AllAlbumData>
    var btnlistener: BtnClickListener
    /**
     * Starts at -1, meaning no album tapped; the click handler overwrites it with the tapped
     * position.
     */
    var lastSelectedPosition = -1

    /**
     * Receives the adapter position of the album whose cover was tapped; only the image view has a
     * click listener, not the name text.
     */
    interface BtnClickListener {
        fun onPhotosViewLstBtnClick(position: Int)

    }

    init {
        this.context = context
        this.alAlbumList = alAlbumList
        this.btnlistener = btnlistener
    }

    /**
     * One per adapter. Each bind sets it to this adapter's listener, and clicks are routed through
     * it.
     */
    var mClickListener: BtnClickListener? = null

    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val tvPhotosNameRPGL = view.findViewById<TextView>(R.id.tvPhotosNameRPGL)
        val imgVwPhotosImageRPGL = view.findViewById<ImageView>(R.id.imgVwPhotosImageRPGL)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotosGalleryAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_photo_galary_list, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return alAlbumList.size
    }

    /**
     * Exceptions during binding are caught and printed instead of propagating, so one bad item
     * does not stop the list from drawing.
     */
    override fun onBindViewHolder(viewholder: ViewHolder, @SuppressLint("RecyclerView") pos: Int) {
        try {
            mClickListener = btnlistener
            val dataItem = alAlbumList.get(pos)
            viewholder.tvPhotosNameRPGL.text = dataItem.name
            Applog.E("Mmber image:::" + dataItem.image)
            // A new rounded-corner transformation per bind: 10dp radius, 1dp white border.
            val transformation: Transformation = RoundedTransformationBuilder()
                .cornerRadiusDp(10F)
                .borderColor(Color.WHITE)
                .borderWidthDp(1F)
                .oval(false)
                .build()
            // Only a null URL takes the fallback branch; an empty or broken URL still goes to
            // Picasso, which shows the error drawable on failure.
            if (dataItem.image != null) {
                Picasso.with(context).load(dataItem.image).fit().placeholder(R.drawable.fia_logo)
                    .error(R.drawable.fia_logo).transform(transformation).into(viewholder.imgVwPhotosImageRPGL)
            } else {
                viewholder.imgVwPhotosImageRPGL
                    .setImageDrawable(context.resources.getDrawable(R.drawable.metting))
            }
            // pos is fixed when this listener is set; because a tap triggers notifyDataSetChanged,
            // visible rows are rebound and get listeners with fresh positions.
            viewholder.imgVwPhotosImageRPGL.setOnClickListener {
                if (mClickListener != null) {
                    mClickListener?.onPhotosViewLstBtnClick(pos)
                    lastSelectedPosition = pos
                    notifyDataSetChanged()
                }
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
