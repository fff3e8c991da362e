/*
 * Pages through gallery images full screen, one ZoomImageView per page, each loaded with Glide
 * from the item's image URL. The ViewPager calls instantiateItem to inflate a page and add it to
 * the container, and uses the returned view itself as the page key. isViewFromObject matches that
 * key by identity and destroyItem removes the same view.
 */
package com.symevel.ui.photoGallery.photosList.adtr

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.symevel.R
import com.symevel.data.responce.GalleryData
import com.symevel.utils.ZoomImageView

class ViewpagerGallaryAdapter(context: Context, alImages: List<GalleryData>) : PagerAdapter() {
    internal var context: Context
    internal var alImages: List<GalleryData>


    override fun getCount(): Int {
        return alImages.size
    }

    init {
        this.context = context
        this.alImages = alImages
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View?)
    }


    /**
     * If starting the Glide load throws, the exception is printed and the page is still added and
     * returned, showing an empty image view.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = LayoutInflater.from(container.context).inflate(R.layout.row_fullscreen_img, container, false)
        val imgVwImageRFI = itemView.findViewById<View>(R.id.imgVwImageRFI) as ZoomImageView
        try {
            Glide.with(context).load(alImages.get(position).image).into(imgVwImageRFI)
          } catch (e: Exception) {
            e.printStackTrace()
        }
        container.addView(itemView)
        return itemView
    }

}
