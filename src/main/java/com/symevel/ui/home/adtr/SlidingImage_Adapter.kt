/*
 * Feeds a ViewPager with one page per Bottomad, each page an inflated layout whose ImageView Glide
 * fills from that item's image. instantiateItem adds the page to the container and returns that
 * same view as the page key, which isViewFromObject matches by equality and destroyItem removes.
 * Tapping an image calls the listener held in the companion object, which is reassigned from
 * btnlistener on each instantiation.
 */
package com.symevel.ui.home.adtr

import android.animation.Animator
import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.symevel.R
import com.symevel.data.responce.Bottomad

class SlidingImage_Adapter(private val context: Context,
                           private val imageModelArrayList: List<Bottomad>, val btnlistener: BtnClickListener) : PagerAdapter() {

    private val inflater: LayoutInflater
    private var shortAnimationDuration: Int = 0
    private var currentAnimator: Animator? = null
    var imageLayout: View?=null

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }


    override fun getCount(): Int {
        return imageModelArrayList.size
    }

    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        try {
            // The inflated page is kept in the imageLayout field, and each call overwrites it with
            // the newest page.
            imageLayout = inflater.inflate(R.layout.adverticing_slider_img_layout, view, false)!!

            val imageView = imageLayout!!
                    .findViewById<View>(R.id.image) as ImageView

            Glide.with(context).load(imageModelArrayList[position].image).into(imageView)

            mClickListener=btnlistener
            // Index 0 places the new page first among the container's children.
            view.addView(imageLayout, 0)

            imageView.setOnClickListener {
                if (mClickListener!=null){
                    mClickListener?.onBtnClick(position)
                    notifyDataSetChanged()
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return imageLayout!!
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * Because this returns null and restoreState ignores its input, the adapter keeps no page
     * state across a save and restore.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) { /* Do Nothing */
    }

    companion object {
        var mClickListener: BtnClickListener? = null
    }

    interface BtnClickListener {
        fun onBtnClick(position: Int)
    }
}
