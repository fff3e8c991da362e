/*
 * Shows a news screen with a highlighted upcoming item and two tabbed lists, latest and all, which
 * it fetches through a view model and filters from a search box. onCreateView binds views, sets
 * the tab listeners, starts the fetch and installs the search watcher, in that order, because each
 * step uses fields set by the one before it. Each response replaces the two displayed lists and
 * their two master copies. filter rebuilds the displayed lists from the master copies and binds
 * new adapters. isSelect records the open tab (0 latest, 1 all) and decides which list and the
 * shared empty-state text become visible.
 */
package com.symevel.ui.news.newsList

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.symevel.R
import com.symevel.data.responce.AllNewsListResponce
import com.symevel.data.responce.Latestnew
import com.symevel.data.responce.New
import com.symevel.ui.news.newsList.AllNews.AllNewsViewModel
import com.symevel.ui.news.newsList.AllNews.AllNewsViewModelFactory
import com.symevel.ui.news.newsList.adtr.AllNewsListAdapter
import com.symevel.ui.news.newsList.adtr.LatestNewsListAdapter
import com.symevel.utils.Applog
import com.symevel.utils.GlobalMethods
import com.symevel.utils.KeyboardUtility
import com.google.android.material.tabs.TabLayout
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.bratezo.Utils.MyProgressDialog
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

import java.util.Locale

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Bundle keys written by newInstance and read back in onCreate.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class NewsFragment : Fragment(), KodeinAware, View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Set to the hosting activity in onCreateView, before getIDS; most methods here dereference it
     * with !!.
     */
    var mContext: Context? = null
    private lateinit var viewModel: AllNewsViewModel
    override val kodein: Kodein by kodein()
    /**
     * Resolved through the Kodein container declared above and passed to ViewModelProviders, so
     * the view model is built by this factory.
     */
    private val factory: AllNewsViewModelFactory by instance()

    lateinit var vwPgrNewsListFN: ViewPager
    lateinit var tbLytNewsListFN: TabLayout
    /**
     * Displayed lists. They are first assigned when a response arrives, so touching them earlier
     * throws, and filter catches that.
     */
    lateinit var alAllNewsList: ArrayList<New>
    lateinit var alLtstNewsList: ArrayList<Latestnew>
    lateinit var tvNoLtsNewsFN: TextView
    lateinit var swpLytNews: SwipeRefreshLayout
    lateinit var tvMembersTtlFN: TextView
    lateinit var tvMemberDateFN: TextView
    lateinit var imgVwNewsFN: ImageView
    lateinit var edtTvSearchNewsFN: EditText
    lateinit var rcVwLatestNwsFN: RecyclerView
    lateinit var rcVwAllNwsFN: RecyclerView
    lateinit var vwAllNws: View
    lateinit var vwLtstNws: View
    lateinit var tvAllNewsFN: TextView
    lateinit var tvLatestNwsFN: TextView
    /**
     * Master copies of the last response. filter reads them but never changes them, so a search
     * can always be undone by clearing the text.
     */
    var alFilterLatestnewsLst: ArrayList<Latestnew> = ArrayList()
    var alFilterAllnewsLst: ArrayList<New> = ArrayList()
    /**
     * 0 means the latest tab is open and 1 means the all tab is; it starts at 0 to match the
     * initial state set in getIDS.
     */
    var isSelect: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_news, container, false)
        // Must be set before getIDS, which reads colors through mContext!!.
        mContext = activity
        viewModel =
            ViewModelProviders.of(this, factory).get(AllNewsViewModel::class.java)
        // Assigns the lateinit views that setListners, callGetNewsAPI and searchNewsDtls use next,
        // so this call has to come first.
        getIDS(view)
        setListners()
        callGetNewsAPI()
        searchNewsDtls()
        swpLytNews.setOnRefreshListener(this)
        swpLytNews.post {
            // the inner lambda is only created here, never invoked
            {
                swpLytNews.isRefreshing = true
                callGetNewsAPI()
                edtTvSearchNewsFN.setText("")
                KeyboardUtility.hideKeyboard(mContext!!, edtTvSearchNewsFN)
            }
        }
        return view
    }

    /**
     * Clearing the search text fires the TextWatcher, so filter runs with an empty query and
     * rebinds both lists from the master copies held at that moment, before the new response
     * arrives.
     */
    override fun onRefresh() {
        swpLytNews.isRefreshing = true
        callGetNewsAPI()
        edtTvSearchNewsFN.setText("")
        KeyboardUtility.hideKeyboard(mContext!!, edtTvSearchNewsFN)
    }

    private fun searchNewsDtls() {
        // Every edit calls filter from all three callbacks. beforeTextChanged passes the text as
        // it was before the edit, and afterTextChanged runs last, so its call decides what stays
        // bound.
        edtTvSearchNewsFN.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                arg0: CharSequence,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {
                filter(arg0.toString())
            }

            override fun onTextChanged(
                arg0: CharSequence,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {
                try {
                    filter(arg0.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(s: Editable) {
                val charText =
                    edtTvSearchNewsFN.text.toString().toLowerCase(Locale.getDefault())
                filter(charText)

            }
        })
    }

    /**
     * Matching is a case-insensitive substring test on title. For example, the query "Budget"
     * becomes "budget", which keeps a title of "Annual Budget Plan" and drops "Team Meeting". An
     * empty query restores both full lists.
     */
    fun filter(charText: String) {
        try {
            val charText = charText.toLowerCase(Locale.getDefault())
            // Only the displayed lists are cleared. The master copies are separate instances, so
            // clearing here leaves them intact.
            alAllNewsList.clear()
            alLtstNewsList.clear()
            if (charText.isEmpty()) {
                alAllNewsList.addAll(alFilterAllnewsLst)
                setFilterAllNewsList(alAllNewsList, 1)
                alLtstNewsList.addAll(alFilterLatestnewsLst)
                setFilterLatestNewsList(alLtstNewsList)
            } else {
                for (wp in alFilterLatestnewsLst) {
                    if (wp.title.toLowerCase(Locale.getDefault())
                            .contains(charText)
                    ) {
                        alLtstNewsList.add(wp)
                    }
                }
                for (wp in alFilterAllnewsLst) {
                    if (wp.title.toLowerCase(Locale.getDefault())
                            .contains(charText)
                    ) {
                        alAllNewsList.add(wp)
                    }
                }
                // Both setFilter methods build new adapters on every keystroke instead of
                // notifying the existing ones.
                setFilterAllNewsList(alAllNewsList, 1)
                setFilterLatestNewsList(alLtstNewsList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the progress dialog and observes the view model result. The dialog is hidden and the
     * refresh spinner stopped on every path, including a null response and an exception, so
     * neither stays on screen after the observer runs.
     */
    fun callGetNewsAPI() {
        MyProgressDialog.showProgressDialog(mContext!!)
        // The observer is registered with the fragment as its lifecycle owner, so it runs only
        // while the fragment is active.
        viewModel.callAllNewsAPIExecute(mContext!!).observe(
            this,
            Observer<AllNewsListResponce> { responce ->
                try {
                    if (responce != null) {
                        MyProgressDialog.hideProgressDialog()
                        swpLytNews.isRefreshing = false
                        Applog.Res("HomeAPI", responce.data.toString())
                        // Fills the header card from the upcoming item, with its date passed
                        // through GlobalMethods.convertDate.
                        tvMembersTtlFN.text = responce.data.upcomingnews.title
                        tvMemberDateFN.text =
                            GlobalMethods.convertDate(responce.data.upcomingnews.created_at)
                        // Fresh instances replace any earlier lists, so adapters from an earlier
                        // response keep the lists they were given rather than sharing the new
                        // ones.
                        alLtstNewsList = ArrayList()
                        alAllNewsList = ArrayList()
                        alFilterAllnewsLst = ArrayList()
                        alFilterLatestnewsLst = ArrayList()
                        alLtstNewsList.addAll(responce.data.latestnews)
                        alAllNewsList.addAll(responce.data.news)
                        // The isStatic argument of 0 is passed through, but setAllNewsList never
                        // reads it.
                        setAllNewsList(alAllNewsList, 0)
                        setLatestNewsList(alLtstNewsList)
                        // The master copies are filled after binding and hold the same items as
                        // the displayed lists, but in their own list instances.
                        alFilterLatestnewsLst.addAll(alLtstNewsList)
                        alFilterAllnewsLst.addAll(alAllNewsList)
                        // Rounds the header image corners to 10dp, with no oval crop and a border
                        // color of 0.
                        val transformation: Transformation =
                            RoundedTransformationBuilder()
                                .cornerRadiusDp(10f)
                                .borderColor(0)
                                .oval(false)
                                .build()
                        // A null URL shows the local placeholder drawable, while a URL that fails
                        // to load falls back to the error drawable that Picasso is given.
                        if (responce.data.upcomingnews.image != null) {
                            Picasso.with(context)
                                .load(responce.data.upcomingnews.image)
                                .fit()
                                .error(R.drawable.fia_logo)
                                .transform(transformation)
                                .into(imgVwNewsFN)
                        } else {
                            imgVwNewsFN.setImageDrawable(
                                mContext!!.getResources().getDrawable(R.drawable.metting)
                            )
                        }
                    } else {
                        MyProgressDialog.hideProgressDialog()
                        swpLytNews.isRefreshing = false
                    }
                } catch (e: Exception) {
                    MyProgressDialog.hideProgressDialog()
                    swpLytNews.isRefreshing = false
                }
            })
    }

    /**
     * Unlike the filter variant, this method does not unhide the all list when it has items; that
     * list's visibility is left to the tab clicks.
     */
    private fun setAllNewsList(alNewsList: ArrayList<New>, isStatic: Int) {
        if (alNewsList.size > 0) {
            var adapter = AllNewsListAdapter(mContext!!, alNewsList)
            var layoutManager1 = LinearLayoutManager(mContext!!)
            layoutManager1.orientation = LinearLayoutManager.VERTICAL
            rcVwAllNwsFN.layoutManager = layoutManager1
            rcVwAllNwsFN.adapter = adapter
        } else {
            // Shows the shared empty text whichever tab is open.
            tvNoLtsNewsFN.visibility = View.VISIBLE
            rcVwAllNwsFN.visibility = View.GONE
        }
    }

    /**
     * Binds the "latest" list and makes it visible when it has items and its tab is selected
     * (isSelect == 0).
     */
    fun setLatestNewsList(alNewsList: ArrayList<Latestnew>) {
        if (alNewsList.size > 0) {
            if (isSelect == 0) {
                tvNoLtsNewsFN.visibility = View.GONE
                rcVwLatestNwsFN.visibility = View.VISIBLE
            }
            var adapter = LatestNewsListAdapter(mContext!!, alNewsList)
            var layoutManager1 = LinearLayoutManager(mContext!!)
            layoutManager1.orientation = LinearLayoutManager.VERTICAL
            rcVwLatestNwsFN.layoutManager = layoutManager1
            rcVwLatestNwsFN.adapter = adapter
        } else {
            // The empty-state text is shared by both lists; an empty "latest" list shows it only
            // on its own tab.
            if (isSelect == 0) tvNoLtsNewsFN.visibility = View.VISIBLE
            rcVwLatestNwsFN.visibility = View.GONE
        }
    }

    /**
     * The all list is unhidden only while its tab is open (isSelect == 1), but when it is empty
     * the shared empty text is shown on either tab. For example, with isSelect = 0 and a query
     * that matches no item in the all list, the text appears over the latest tab.
     */
    private fun setFilterAllNewsList(alNewsList: ArrayList<New>, isStatic: Int) {
        if (alNewsList.size > 0) {
            if (isSelect == 1) {
                tvNoLtsNewsFN.visibility = View.GONE
                rcVwAllNwsFN.visibility = View.VISIBLE
            }
            var adapter = AllNewsListAdapter(mContext!!, alNewsList)
            var layoutManager1 = LinearLayoutManager(mContext!!)
            layoutManager1.orientation = LinearLayoutManager.VERTICAL
            rcVwAllNwsFN.layoutManager = layoutManager1
            rcVwAllNwsFN.adapter = adapter
        } else {
            tvNoLtsNewsFN.visibility = View.VISIBLE
            rcVwAllNwsFN.visibility = View.GONE
        }
    }

    /**
     * Same rule for the "latest" list, which is unhidden, or its empty text shown, only while
     * isSelect == 0.
     */
    fun setFilterLatestNewsList(alNewsList: ArrayList<Latestnew>) {
        if (alNewsList.size > 0) {
            if (isSelect == 0) {
                tvNoLtsNewsFN.visibility = View.GONE
                rcVwLatestNwsFN.visibility = View.VISIBLE
            }
            var adapter = LatestNewsListAdapter(mContext!!, alNewsList)
            var layoutManager1 = LinearLayoutManager(mContext!!)
            layoutManager1.orientation = LinearLayoutManager.VERTICAL
            rcVwLatestNwsFN.layoutManager = layoutManager1
            rcVwLatestNwsFN.adapter = adapter
        } else {
            if (isSelect == 0) tvNoLtsNewsFN.visibility = View.VISIBLE
            rcVwLatestNwsFN.visibility = View.GONE
        }

    }


    /**
     * Each tab toggles colors, its underline view and its list, and the other tab's list is set
     * INVISIBLE rather than GONE. isSelect is updated so that later filter calls respect the open
     * tab.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tvAllNewsFN -> {
                isSelect = 1
                tvLatestNwsFN.setTextColor(mContext!!.getResources().getColor(R.color.black))
                tvAllNewsFN.setTextColor(mContext!!.getResources().getColor(R.color.app_bg))
                vwLtstNws.visibility = View.INVISIBLE
                vwAllNws.visibility = View.VISIBLE
                rcVwLatestNwsFN.visibility = View.INVISIBLE
                rcVwAllNwsFN.visibility = View.VISIBLE
            }
            R.id.tvLatestNwsFN -> {
                isSelect = 0
                tvLatestNwsFN.setTextColor(mContext!!.getResources().getColor(R.color.app_bg))
                tvAllNewsFN.setTextColor(mContext!!.getResources().getColor(R.color.black))
                vwLtstNws.visibility = View.VISIBLE
                vwAllNws.visibility = View.INVISIBLE
                rcVwLatestNwsFN.visibility = View.VISIBLE
                rcVwAllNwsFN.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Besides finding the views, this sets the initial tab state to latest, which matches isSelect
     * = 0.
     */
    private fun getIDS(view: View) {
        swpLytNews = view.findViewById<SwipeRefreshLayout>(R.id.swpLytNews)
        tvNoLtsNewsFN = view.findViewById<TextView>(R.id.tvNoLtsNewsFN)
        tvMembersTtlFN = view.findViewById<TextView>(R.id.tvMembersTtlFN)
        tvMemberDateFN = view.findViewById<TextView>(R.id.tvMemberDateFN)
        imgVwNewsFN = view.findViewById<ImageView>(R.id.imgVwNewsFN)
        edtTvSearchNewsFN = view.findViewById<EditText>(R.id.edtTvSearchNewsFN)
        rcVwLatestNwsFN = view.findViewById<RecyclerView>(R.id.rcVwLatestNwsFN)
        rcVwAllNwsFN = view.findViewById<RecyclerView>(R.id.rcVwAllNwsFN)
        vwAllNws = view.findViewById<View>(R.id.vwAllNws)
        vwLtstNws = view.findViewById<View>(R.id.vwLtstNws)
        tvAllNewsFN = view.findViewById<TextView>(R.id.tvAllNewsFN)
        tvLatestNwsFN = view.findViewById<TextView>(R.id.tvLatestNwsFN)
        tvLatestNwsFN.setTextColor(mContext!!.getResources().getColor(R.color.app_bg))
        tvAllNewsFN.setTextColor(mContext!!.getResources().getColor(R.color.black))
        vwLtstNws.visibility = View.VISIBLE
        vwAllNws.visibility = View.INVISIBLE
        rcVwLatestNwsFN.visibility = View.VISIBLE
        rcVwAllNwsFN.visibility = View.INVISIBLE

    }


    private fun setListners() {
        tvAllNewsFN.setOnClickListener(this)
        tvLatestNwsFN.setOnClickListener(this)
    }


    /**
     * Forwards to the listener if one is set. onAttach never assigns it, so as written this call
     * does nothing.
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

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {

        /**
         * Stores both strings in the arguments bundle, so onCreate can read them back after the
         * fragment is recreated.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            NewsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
