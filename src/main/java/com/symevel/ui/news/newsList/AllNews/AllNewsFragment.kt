/*
 * Shows a vertical list of news items fetched through a view model and lets the host filter them
 * by title. onCreateView inflates the layout, builds the view model from the injected factory,
 * binds the list and empty-text views, then starts the fetch. Views must be bound before the fetch
 * starts, because the response handler calls setNewsList, which touches them. The observer keeps
 * two lists: alNewsList is what is shown, and alFilterNewsLst is the full copy from the last
 * response that filter rebuilds from.
 */
package com.symevel.ui.news.newsList.AllNews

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
import com.symevel.data.responce.New
import com.symevel.ui.news.newsList.adtr.AllNewsListAdapter
import com.symevel.utils.Applog
import com.bratezo.Utils.MyProgressDialog

import java.util.Locale

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"


class AllNewsFragment : Fragment(), KodeinAware {
    override val kodein by kodein()
    /**
     * Resolved lazily from Kodein on first use, which happens in onCreateView when the view model
     * is created.
     */
    private val factory: AllNewsViewModelFactory by instance()
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    private lateinit var viewModel: AllNewsViewModel
    var mContext: Context? = null
    /**
     * Stays uninitialised until the first response arrives, so a filter call before then throws,
     * and filter catches and prints it.
     */
    lateinit var alNewsList: ArrayList<New>
    var alFilterNewsLst=ArrayList<New>()

    lateinit var rcVwNewsDataFNL:RecyclerView
    lateinit var tvNoDataFoundFNwsL:TextView

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AllNewsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view= inflater.inflate(R.layout.fragment_news_latest, container, false)
        mContext=activity
        viewModel = ViewModelProviders.of(this, factory).get(AllNewsViewModel::class.java)

        getIDS(view)
        callGetAllNewsAPI()

        return view
    }

    /**
     * Rebuilds the shown list from the full copy, comparing in lower case under the default
     * locale. An empty query restores every item; otherwise an item is kept when its title
     * contains the query, so "Rain" keeps "Heavy rain tonight". Any exception is printed and
     * swallowed.
     */
    fun filter(charText: String) {
        try {
            var charText = charText
            charText = charText.toLowerCase(Locale.getDefault())
            // Clearing is safe only because the full copy is a separate list instance.
            alNewsList.clear()
            if (charText.length == 0) {
                alNewsList.addAll(alFilterNewsLst)
            } else {
                for (cn in alFilterNewsLst) {
                    if (cn.title!!.toLowerCase(Locale.getDefault()).contains(charText)) {
                        alNewsList.add(cn)
                    }
                }
            }
            setNewsList(alNewsList)
        } catch (e:Exception){e.printStackTrace()}
    }

    private fun getIDS(view:View){
        rcVwNewsDataFNL=view.findViewById(R.id.rcVwNewsDataFNL)
        tvNoDataFoundFNwsL=view.findViewById(R.id.tvNoDataFoundFNwsL)

    }

    private fun callGetAllNewsAPI(){

        // The observer is tied to this fragment's lifecycle, and every branch hides the progress
        // dialog, including null responses and exceptions.
        viewModel.callAllNewsAPIExecute(mContext!!).observe(this, Observer { responce ->
            try{
            if (responce != null) {
                MyProgressDialog.hideProgressDialog()
                Applog.Res("HomeAPI", responce.data.toString())
            // A fresh list is created so that alNewsList and alFilterNewsLst never share one
            // instance; otherwise clearing one in filter would also wipe the other.
            alNewsList= ArrayList()
                alNewsList.addAll(responce.data.news)
                setNewsList(alNewsList)
                alFilterNewsLst.clear()
                alFilterNewsLst.addAll(alNewsList)

            } else {
                MyProgressDialog.hideProgressDialog()
            }

            }catch (e:java.lang.Exception){
                MyProgressDialog.hideProgressDialog()
            }

        })

    }

    /**
     * A new adapter and a vertical layout manager are built on each call. A non-empty list shows
     * the RecyclerView, and an empty one shows the no-data text instead.
     */
    private fun setNewsList(alNewsList: java.util.ArrayList<New>) {
        if (alNewsList.size > 0) {
            tvNoDataFoundFNwsL.visibility = View.GONE
            rcVwNewsDataFNL.visibility = View.VISIBLE
            val adapter  = AllNewsListAdapter(mContext!!, alNewsList)
            val layoutManager = LinearLayoutManager(mContext!!)
            layoutManager!!.orientation = LinearLayoutManager.VERTICAL
            rcVwNewsDataFNL.setLayoutManager(layoutManager)
            rcVwNewsDataFNL.adapter = adapter
        } else {
            tvNoDataFoundFNwsL.visibility = View.VISIBLE
            rcVwNewsDataFNL.visibility = View.GONE
        }
    }

    /**
     * Forwards the uri to the listener if one is set, and does nothing when it is null.
     */
    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the listener keeps the fragment from holding on to the detached host.
        listener = null
    }


    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)


    }
}
