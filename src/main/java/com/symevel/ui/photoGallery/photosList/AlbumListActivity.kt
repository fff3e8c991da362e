/*
 * Shows the photos of one album in a two-column grid and opens a pager preview of a tapped photo.
 * onCreate reads the album id from the intent, builds the ViewModel with the Kodein-supplied
 * factory and calls callAlbumListAPI. That method shows a progress dialog and observes the
 * LiveData returned by callPhAlbumAPIExecute. A non-null response is copied into
 * alPhotosAlbumList, which setPhotosAlbumList binds to the grid, or else the no-data text is
 * shown. Tapping a tile stores its index in selectedPosition and calls openPreviewDialog, whose
 * pager reuses the same list and starts at that index.
 */
package com.symevel.ui.photoGallery.photosList

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.symevel.R
import com.symevel.data.responce.AllGalleryListResponse
import com.symevel.data.responce.GalleryData
import com.symevel.ui.photoGallery.photosList.adtr.PhotosAlbumAdapter
import com.symevel.ui.photoGallery.photosList.adtr.ViewpagerGallaryAdapter
import com.symevel.utils.Applog
import com.symevel.utils.toast
import com.bratezo.Utils.MyProgressDialog
import kotlinx.android.synthetic.main.activity_album_list.*
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class AlbumListActivity : AppCompatActivity(), KodeinAware, View.OnClickListener  {

    /**
     * The Kodein container comes from the Android context, and factory is resolved from it on
     * first access through instance().
     */
    override val kodein: Kodein by kodein()
    private val factory : PhotosViewModelFactory by instance()
    private lateinit var viewModel: PhotosViewModel
    var mContext : Context? = null
    /**
     * alPhotosAlbumList is assigned only when a non-null response arrives, and both the grid and
     * the preview pager read it.
     */
    lateinit var alPhotosAlbumList : ArrayList<GalleryData>
    /**
     * The tapped grid index is kept as a string, and setDataToView turns it back into an Int.
     */
    private var selectedPosition: String? = null
    var mScaleFactor = 1.0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_album_list)

        mContext = this@AlbumListActivity
        viewModel = ViewModelProviders.of(this@AlbumListActivity,factory).get(PhotosViewModel::class.java)

        // If the intent has no "album_id" extra, 0 is passed to the API call.
        val album_id: Int = intent.getIntExtra("album_id", 0)

        callAlbumListAPI(album_id)
        setListners()
    }

    // Set Click Listeners
    private fun setListners() {
        imgVwBackAAL.setOnClickListener(this)
        imgVwNotifyAAL.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Only the back icon's id is matched here, so clicks on the notify icon reach this method
        // but trigger nothing.
        when(v!!.id)  {
            R.id.imgVwBackAAL -> {
                finish()
            }
        }
    }

    // Call API
    private fun callAlbumListAPI(albumId: Int) {
        // The progress dialog is hidden in every path the observer can take: success, null
        // response and exception.
        MyProgressDialog.showProgressDialog(mContext!!)
        // The observer runs again on each new LiveData value, and each non-null value rebuilds the
        // list and the adapter.
        viewModel.callPhAlbumAPIExecute(mContext!!,albumId).observe(this@AlbumListActivity, Observer<AllGalleryListResponse> { response ->
            try {
                if (response != null) {
                    MyProgressDialog.hideProgressDialog()
                    Applog.Res("Album API", response.data.toString())
                    // A new list replaces the previous one on each response, so items are not
                    // appended twice.
                    alPhotosAlbumList = ArrayList()
                    alPhotosAlbumList.addAll(response.data)
                    setPhotosAlbumList(alPhotosAlbumList)
                } else {
                    toast(mContext!!, "Get Photos Album Failed")
                    MyProgressDialog.hideProgressDialog()
                    tvNoDataFoundAAL.visibility = View.VISIBLE
                    rcVwPhotosAlbumAAL!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                // Any exception thrown while reading or binding the response ends here and shows
                // the empty state.
                tvNoDataFoundAAL.visibility = View.VISIBLE
                rcVwPhotosAlbumAAL!!.visibility = View.GONE
                MyProgressDialog.hideProgressDialog()
            }
        })
    }

    // Set RecyclerView
    private fun setPhotosAlbumList(alPhotosAlbumList: ArrayList<GalleryData>) {

        // An empty list takes the same no-data path as a failed call.
        if (alPhotosAlbumList.size > 0) {

            tvNoDataFoundAAL.visibility = View.GONE
            rcVwPhotosAlbumAAL!!.visibility = View.VISIBLE

            // Two columns in vertical scrolling; for example, 5 photos fill three rows, and the
            // last row holds one tile.
            val layoutManager = GridLayoutManager(mContext!!, 2, GridLayoutManager.VERTICAL, false)

            val albumAdapter = PhotosAlbumAdapter(mContext!!, alPhotosAlbumList, object : PhotosAlbumAdapter.BtnClickListener {
                override fun onPhotosAlbumLstBtnClick(position: Int) {
                    // The index must be stored before openPreviewDialog, because setDataToView
                    // reads it while the dialog is being built.
                    selectedPosition = position.toString()
                    openPreviewDialog()
                }
            })

            // Horizontal layout manager, replaced by the grid right after
            val layoutManagerHorizontal = LinearLayoutManager(mContext!!)
            layoutManagerHorizontal.orientation = LinearLayoutManager.HORIZONTAL
            rcVwPhotosAlbumAAL!!.layoutManager = layoutManagerHorizontal
            rcVwPhotosAlbumAAL!!.layoutManager = layoutManager
            rcVwPhotosAlbumAAL!!.adapter = albumAdapter

        } else {
            tvNoDataFoundAAL.visibility = View.VISIBLE
            rcVwPhotosAlbumAAL!!.visibility = View.GONE
        }
    }

    // Open Preview
    private fun openPreviewDialog() {
        try {
            val dialog = Dialog(mContext!!)
            // Window features must be requested before setContentView, so this call comes first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setContentView(R.layout.dialog_open_preview)
            // If the layout lacks either id, these casts throw, the catch below handles it, and
            // the dialog is not shown.
            val imgVwCancelDTYM = dialog.findViewById<View>(R.id.imgVwCancelDTYM) as ImageView
            val vpWallpaper = dialog.findViewById<View>(R.id.vpWallpaper) as ViewPager

            // The pager is filled and positioned before show(), so the dialog opens on the
            // selected page.
            setDataToView(vpWallpaper)

            dialog.show()
            imgVwCancelDTYM.setOnClickListener {
                dialog.dismiss()
            }

            // A transparent window background leaves only the layout's own drawing visible,
            // centred on the screen.
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.window!!.setGravity(Gravity.CENTER)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Set preview pager at the selected item
    private fun setDataToView(vpWallpaper: ViewPager) {
        // The pager uses the same list as the grid, so the indexes match: tapping the third tile
        // stores "2", and the pager opens on page 2.
        val pagerAdapter = ViewpagerGallaryAdapter(mContext!!, alPhotosAlbumList)
        vpWallpaper.adapter = pagerAdapter
        vpWallpaper.currentItem = selectedPosition!!.toInt()
    }
}
