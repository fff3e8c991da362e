/*
 * Shows a two-tab gallery screen: a pager holding a photos list and a videos list, with a tab
 * strip linked to it. onCreateView inflates the layout, getIds looks up the tab strip and pager,
 * and setTabViewPagerData fills the pager through the inner ViewPagerAdapter before linking the
 * tabs. That adapter keeps the page fragments and their titles in two parallel lists. newInstance
 * stores two strings in the arguments bundle, and onCreate reads them back into param1 and param2.
 * onButtonPressed passes a Uri to the listener, which onDetach clears.
 */
package com.symevel.ui.photoGallery

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.symevel.R
import com.symevel.ui.photoGallery.photosList.PhotosListFragment
import com.symevel.ui.photoGallery.videosList.VideosListFragment
import com.symevel.utils.Applog
import com.google.android.material.tabs.TabLayout

/**
 * Bundle keys shared by newInstance, which writes the two strings, and onCreate, which reads them.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class PhotoGalleryFragment : Fragment() {

    /**
     * Both view fields are null until getIds runs inside onCreateView.
     */
    private var tbLytPhotoGlryFPG: TabLayout? = null
    private var vwPgrPhotoGalaryFPG: ViewPager? = null
    private var param1: String? = null
    private var param2: String? = null
    /**
     * While this is null, onButtonPressed does nothing because of the safe call.
     */
    private var listener: OnFragmentInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the fragment was built without newInstance, arguments is null and both params stay
        // null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_photo_gallery, container, false)
        // getIds must run before setTabViewPagerData, because that method dereferences both views
        // with !! and would throw if they were still null.
        getIds(view)
        setTabViewPagerData()

        return view
    }

    private fun getIds(view: View) {
        vwPgrPhotoGalaryFPG = view.findViewById(R.id.vwPgrPhotoGalaryFPG)
        tbLytPhotoGlryFPG = view.findViewById(R.id.tbLytPhotoGlryFPG)
    }

    // TabLayout and View Pager Organised
    private fun setTabViewPagerData() {
        setupViewPager(vwPgrPhotoGalaryFPG!!)
        // Linking happens after the adapter is set, so the tabs are built from the adapter's page
        // titles, "Photos" and "Videos".
        tbLytPhotoGlryFPG!!.setupWithViewPager(vwPgrPhotoGalaryFPG)
    }

    // ViewPager Adapter
    private fun setupViewPager(vwPgrMyStatus: ViewPager) {
        try {
            // The pages are nested inside this fragment, so they are managed by
            // childFragmentManager rather than the activity's manager.
            val adapter = ViewPagerAdapter(childFragmentManager)
            // Call order fixes the page index: Photos is page 0 and Videos is page 1, and the tabs
            // follow the same order.
            adapter.addFragment(PhotosListFragment(), "Photos")
            adapter.addFragment(VideosListFragment(), "Videos")
            vwPgrMyStatus.adapter = adapter
        } catch (e: Exception) {
            e.printStackTrace()
            Applog.e("2===>", e.printStackTrace().toString())
        }
    }

    /**
     * addFragment appends to both lists together, so index i in each describes the same page and
     * getCount can use the fragment list alone.
     */
    inner class ViewPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()
        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mFragmentTitleList[position]
        }
    }

    /**
     * The Uri is forwarded only when a listener is present.
     */
    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Callback for interactions in this fragment.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment PhotoGalleryFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String): PhotoGalleryFragment {
            // The two strings go into the arguments bundle instead of constructor parameters, so
            // onCreate can read them back from it.
            return PhotoGalleryFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
        }
    }
}
