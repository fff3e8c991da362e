/*
 * Shows the latest news list. When the view is created, it gets AllNewsViewModel through a
 * Kodein-injected factory and observes the LiveData from callAllNewsAPIExecute. It then puts the
 * response's latestnews into a vertical RecyclerView, or shows a no-data text when the list is
 * empty. The filterLatestNews singleton holds two lists: alNewsList, the instance handed to the
 * adapter, and alFilterLatestnewsLst, a full copy used as the source for title filtering. The
 * progress dialog is hidden in every branch of the observer.
 */
package com.symevel.ui.news.newsList.ltsNws

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.Latestnew
import com.symevel.ui.news.newsList.AllNews.AllNewsViewModel
import com.symevel.ui.news.newsList.AllNews.AllNewsViewModelFactory
import com.symevel.ui.news.newsList.adtr.LatestNewsListAdapter
import com.symevel.utils.Applog
import com.bratezo.Utils.MyProgressDialog

import java.util.ArrayList
import java.util.Locale

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Bundle key written by newInstance and read back in onCreate.
 */
private const val ARG_PARAM1 = "param1"

private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [LatestNewsFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class LatestNewsFragment : Fragment(),KodeinAware {
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    override val kodein by kodein()
    private val factory: AllNewsViewModelFactory by instance()
    private lateinit var viewModel: AllNewsViewModel
    var mContext: Context? =null
    lateinit var rcVwNewsDataFNL: RecyclerView
    lateinit var tvNoDataFoundFNwsL:TextView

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
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_news_latest, container, false)
        // Must run before callGetLatestNewsAPI, which dereferences mContext with !!.
        mContext=activity
        // The ViewModel is scoped to this fragment and built by the injected factory, which Kodein
        // resolves when it is first read.
        viewModel = ViewModelProviders.of(this, factory).get(AllNewsViewModel::class.java)
        // Views must be bound before the API call, because the observer's setNewsList sets their
        // visibility.
        getIDS(view)
        callGetLatestNewsAPI()
        return view
    }
    private fun getIDS(view: View) {
        rcVwNewsDataFNL=view.findViewById(R.id.rcVwNewsDataFNL)
        tvNoDataFoundFNwsL=view.findViewById(R.id.tvNoDataFoundFNwsL)
    }
    private fun callGetLatestNewsAPI() {
        // With the fragment as lifecycle owner, LiveData delivers results only while the fragment
        // is at least started.
        viewModel.callAllNewsAPIExecute(mContext!!)
            .observe(this, Observer { responce ->
                try {
                    if (responce != null) {
                        MyProgressDialog.hideProgressDialog()
                        Applog.Res("HomeAPI", responce.data.toString())
                        // A new list instance replaces the old one on each response, so the
                        // adapter built in setNewsList holds this exact list, which filtering
                        // later edits in place.
                        filterLatestNews.alNewsList= arrayListOf()
                        filterLatestNews.alNewsList.addAll(responce.data.latestnews)
                        setNewsList(filterLatestNews.alNewsList)
                        // The backup is cleared and refilled as a separate copy, because
                        // filterLatestNewsData clears alNewsList and must rebuild it from this
                        // list.
                        filterLatestNews.alFilterLatestnewsLst.clear()
                        filterLatestNews.alFilterLatestnewsLst.addAll(filterLatestNews.alNewsList)
                    } else {
                        MyProgressDialog.hideProgressDialog()
                    }
                } catch (e: Exception) {
                    // Any exception thrown while handling the response still dismisses the dialog.
                    MyProgressDialog.hideProgressDialog()
                }
            })
    }

    /**
     * A Kotlin object is one process-wide instance, so these lists are shared by every
     * LatestNewsFragment.
     */
    object filterLatestNews {
        /**
         * Reading this before the first response throws, and filterLatestNewsData's catch absorbs
         * that.
         */
        lateinit var alNewsList : ArrayList<Latestnew>
        var alFilterLatestnewsLst = ArrayList<Latestnew>()

        fun filterLatestNewsData(charText: String) {
            try {
                var charText = charText
                // Lowercasing both sides with the default locale makes matching case-insensitive:
                // query "BUD" matches the title "Budget news".
                charText = charText.toLowerCase(Locale.getDefault())
                alNewsList.clear()
                // An empty query restores every item from the backup copy.
                if (charText.length == 0) {
                    alNewsList.addAll(alFilterLatestnewsLst!!)
                } else {
                    for (adapterDt in alFilterLatestnewsLst!!) {
                        // A null title throws here, and the catch then ends the loop, leaving only
                        // the matches found so far.
                        if ((adapterDt.title!!).toLowerCase(Locale.getDefault()).contains(charText))
                            alNewsList!!.add(adapterDt)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setNewsList(alNewsList: ArrayList<Latestnew>) {
        // An empty list hides the RecyclerView and shows the no-data text instead.
        if (alNewsList.size>0){
            tvNoDataFoundFNwsL.visibility=View.GONE
            rcVwNewsDataFNL.visibility=View.VISIBLE
            // A new adapter and layout manager are created on every call, replacing any previous
            // ones.
            val adapter=LatestNewsListAdapter(mContext!!,alNewsList)
            val layoutManager=LinearLayoutManager(mContext!!)
            layoutManager.orientation=LinearLayoutManager.VERTICAL
            rcVwNewsDataFNL.layoutManager=layoutManager
            rcVwNewsDataFNL.adapter=adapter
        }else{
            tvNoDataFoundFNwsL.visibility=View.VISIBLE
            rcVwNewsDataFNL.visibility=View.GONE
        }
    }

    fun onButtonPressed(uri: Uri) {
        // Does nothing when no listener is set, which is always the case after onDetach.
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
     * Lets a host receive interaction events from this fragment.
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
         * @return A new instance of fragment LatestNewsFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            LatestNewsFragment().apply {
                // Arguments stored in the bundle survive fragment re-creation, so onCreate can
                // read them back.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
