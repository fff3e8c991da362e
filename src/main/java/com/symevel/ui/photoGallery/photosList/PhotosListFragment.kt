/*
 * Fetches a list of photo albums through a view model and shows them in a two-column grid, or
 * shows a no-data message instead. onCreateView obtains the view model from the injected factory,
 * binds the views and starts the request. A progress dialog is shown before the request and hidden
 * on every outcome. Tapping an album opens AlbumListActivity with that album's id.
 */
package com.symevel.ui.photoGallery.photosList

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.AllAlbumData
import com.symevel.ui.photoGallery.photosList.adtr.PhotosGalleryAdapter
import com.symevel.utils.Applog
import com.bratezo.Utils.MyProgressDialog

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/**
 * Bundle keys that newInstance writes and onCreate reads back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class PhotosListFragment : Fragment() , KodeinAware {

    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    var rcVwPhotoListFPL: RecyclerView? = null
    lateinit var tvNoDataFoundFPL:TextView
    private lateinit var viewModel: PhotosViewModel
    var mContext: Context? = null
    private val factory: PhotosViewModelFactory by instance()
    override val kodein by closestKodein()
    /**
     * Assigned only when a non-null result arrives, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var alPhotoGalleryList: ArrayList<AllAlbumData>

    var lastSelectedPosition = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_photos_list, container, false)


        // Later methods dereference this with !!, so they need the fragment attached to an
        // activity.
        mContext = activity
        viewModel = ViewModelProviders.of(this, factory).get(PhotosViewModel::class.java)
        // Must run before callPhotosListAPI, because the observer writes to both views and
        // tvNoDataFoundFPL is lateinit.
        getIDS(view)
        callPhotosListAPI()
        return view
    }

    fun callPhotosListAPI() {
        MyProgressDialog.showProgressDialog(mContext!!)
        // The fragment is the lifecycle owner, so updates arrive while it is active. Each emission
        // rebuilds the list and the adapter from scratch.
        viewModel.callPhGalleryAPIExecute(mContext!!).observe(this, Observer {
            try {
                // A non-null result is copied into a fresh list, and setPhotosList then chooses
                // between the grid and the empty message.
                if (it != null) {
                    MyProgressDialog.hideProgressDialog()
                    Applog.Res("HomeAPI", it.data.toString())
                    alPhotoGalleryList = ArrayList()
                    alPhotoGalleryList.addAll(it.data)
                    setPhotosList(alPhotoGalleryList)
                } else {
                    MyProgressDialog.hideProgressDialog()
                    tvNoDataFoundFPL.visibility = View.VISIBLE
                    rcVwPhotoListFPL!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                // Any exception thrown while handling a result leaves the screen in the no-data
                // state, with the dialog hidden.
                tvNoDataFoundFPL.visibility = View.VISIBLE
                rcVwPhotoListFPL!!.visibility = View.GONE
                MyProgressDialog.hideProgressDialog()
            }
        })
    }

    private fun setPhotosList(alAlbumList: ArrayList<AllAlbumData>) {
        // For example, 0 albums shows the message, while 5 albums fill a grid of 3 rows whose last
        // row has one cell.
        if (alAlbumList.size > 0) {

            tvNoDataFoundFPL.visibility = View.GONE
            rcVwPhotoListFPL!!.visibility = View.VISIBLE
            val mLayoutManager = GridLayoutManager(mContext!!, 2, GridLayoutManager.VERTICAL, false)
            val mAdapter = PhotosGalleryAdapter(mContext!!, alAlbumList, object :
                PhotosGalleryAdapter.BtnClickListener {
                override fun onPhotosViewLstBtnClick(position: Int) {
                    val intent = Intent(mContext, AlbumListActivity::class.java)
                    // Position indexes the same list that was passed to the adapter, so the
                    // clicked cell's id is sent under "album_id".
                    intent.putExtra("album_id", alAlbumList[position].id)
                    mContext!!.startActivity(intent)
                }
            })
            // The grid layout manager set afterwards replaces this horizontal one
            val mLayoutManager2 = LinearLayoutManager(mContext!!)
            mLayoutManager2.orientation = RecyclerView.HORIZONTAL
            rcVwPhotoListFPL!!.layoutManager = mLayoutManager2
            rcVwPhotoListFPL!!.layoutManager = mLayoutManager
            rcVwPhotoListFPL!!.adapter = mAdapter
        } else {
            tvNoDataFoundFPL.visibility = View.VISIBLE
            rcVwPhotoListFPL!!.visibility = View.GONE
        }
    }

    private fun getIDS(view: View) {
        // Both ids must exist in fragment_photos_list, the layout inflated in onCreateView.
        rcVwPhotoListFPL=view.findViewById(R.id.rcVwPhotoListFPL)
        tvNoDataFoundFPL=view.findViewById(R.id.tvNoDataFoundFPL)
    }


    fun onButtonPressed(uri: Uri) {
        // Does nothing while listener is null, and onDetach resets it to null.
        listener?.onFragmentInteraction(uri)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            PhotosListFragment().apply {
                // Storing the values in arguments lets them survive fragment recreation, and
                // onCreate reads them back.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
