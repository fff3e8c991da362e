/*
 * Shows committees fetched through CommitteeViewModel as a two-column grid, leaving out any entry
 * named exactly "Executive Committee", and narrows that grid as the user types in a search box.
 * onCreateView inflates the layout and looks up the views. It then starts the request and attaches
 * the text watcher. When a response arrives, the observer rebuilds three lists: every entry, the
 * entries on screen, and a fixed copy of the kept entries. The filter reads that copy and rebuilds
 * the list on screen from it. setCommitteeList either shows the grid with a new adapter or shows
 * the no-data text.
 */
package com.symevel.ui.committee

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.CommitteeData
import com.symevel.ui.committee.adtr.CommitteeListAdapter
import com.symevel.utils.Applog
import com.bratezo.Utils.MyProgressDialog

import java.util.Locale

import kotlin.jvm.JvmStatic

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Bundle keys written by newInstance and read back in onCreate.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class CommitteeFragment : Fragment(), KodeinAware {
    override val kodein: Kodein by kodein()
    /**
     * Resolved lazily from the Kodein container and first needed when onCreateView builds the view
     * model.
     */
    private val factory: CommitteeViewModelFactory by instance()
    var mContext: Context? = null
    private var param1: String? = null
    private var param2: String? = null
    var rcVwCommitteeListFC: RecyclerView? = null
    lateinit var tvNoDataFoundFC: TextView
    lateinit var edtTvCommitteeFC: EditText
    private lateinit var viewModel: CommitteeViewModel
    /**
     * The list on screen, which filter clears and refills in place; it is uninitialized until the
     * first response arrives.
     */
    lateinit var alCommitteeList: ArrayList<CommitteeData>
    lateinit var alMainCommitteeList: ArrayList<CommitteeData>
    /**
     * The unfiltered source for searching: the response minus the excluded entry, filled only
     * after the first display.
     */
    var alFilterCommitteeLst: ArrayList<CommitteeData> = ArrayList()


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
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_committee, container, false)
        mContext = activity
        viewModel = ViewModelProviders.of(this, factory)
            .get(CommitteeViewModel::class.java)
        // This must run before the two calls below, because both use the lateinit views it
        // assigns.
        getIds(view)
        callGetCommitteeListAPI()
        searchCommiteeDtls()
        return view
    }

    fun searchCommiteeDtls() {

        // beforeTextChanged filters on the old text and the other two callbacks on the new text,
        // so after each edit the grid matches the current text.
        edtTvCommitteeFC.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                arg0: CharSequence, arg1: Int,
                arg2: Int, arg3: Int
            ) {
                filter(arg0.toString())
            }

            override fun afterTextChanged(arg0: Editable) {
                filter(edtTvCommitteeFC.text.toString().toLowerCase(Locale.getDefault()))

            }

            override fun onTextChanged(
                arg0: CharSequence, arg1: Int, arg2: Int,
                arg3: Int
            ) {
                try {
                    filter(arg0.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })
    }


    /**
     * Lowercases the query and rebuilds alCommitteeList from alFilterCommitteeLst by substring
     * match. For example, with source names "Finance" and "Sports", the query "FIN" becomes "fin"
     * and keeps only "Finance". An empty query restores every entry. Typing before the first
     * response reaches the uninitialized list and ends in the catch.
     */
    fun filter(charText: String) {
        try {
            val charText = charText.toLowerCase(Locale.getDefault())
            alCommitteeList.clear()
            if (charText.length == 0) {
                alCommitteeList.addAll(alFilterCommitteeLst)
                setCommitteeList(alCommitteeList)
            } else {
                for (mData in alFilterCommitteeLst) {
                    if (mData.committee_name.toLowerCase(Locale.getDefault())
                            .contains(charText)
                    ) {
                        alCommitteeList.add(mData)
                    }
                }
                setCommitteeList(alCommitteeList)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    private fun getIds(view: View) {
        rcVwCommitteeListFC = view.findViewById(R.id.rcVwCommitteeListFC)
        tvNoDataFoundFC = view.findViewById(R.id.tvNoDataFoundFC)
        edtTvCommitteeFC = view.findViewById(R.id.edtTvCommitteeFC)
    }

    private fun setCommitteeList(mControlData: ArrayList<CommitteeData>) {
        // An empty list hides the grid and shows the no-data text instead.
        if (mControlData.size > 0) {
            tvNoDataFoundFC.visibility = View.GONE
            rcVwCommitteeListFC!!.visibility = View.VISIBLE
            var layoutManager: GridLayoutManager
            layoutManager = GridLayoutManager(mContext!!, 2, RecyclerView.VERTICAL, false)

            val mControlAdapter = CommitteeListAdapter(mContext!!, mControlData)
            // The next line replaces this horizontal manager, so the two-column vertical grid is
            // the one that takes effect.
            rcVwCommitteeListFC!!.layoutManager = LinearLayoutManager(mContext!!, RecyclerView.HORIZONTAL, false);
            rcVwCommitteeListFC!!.layoutManager = layoutManager
            // A new adapter is built on every call, including each keystroke.
            rcVwCommitteeListFC!!.adapter = mControlAdapter
        } else {
            tvNoDataFoundFC.visibility = View.VISIBLE
            rcVwCommitteeListFC!!.visibility = View.GONE
        }
    }


    private fun callGetCommitteeListAPI() {

        // The dialog shown here is hidden on each observer path: a non-null response, a null one,
        // or an exception.
        MyProgressDialog.showProgressDialog(mContext!!)
        // The observer is tied to this fragment's lifecycle, and each emission rebuilds all three
        // lists from scratch.
        viewModel.callCommitteeLstAPIExecute(mContext!!).observe(this, Observer { mResp ->
            try {
                if (mResp != null) {
                    MyProgressDialog.hideProgressDialog()
                    Applog.Res("EventAPI", mResp.data.toString())
                    alCommitteeList = ArrayList()
                    alFilterCommitteeLst = ArrayList()
                    alMainCommitteeList = ArrayList()
                    alMainCommitteeList.addAll(mResp.data)

                    for (i in 0 until alMainCommitteeList.size) {
                        // equals is case-sensitive, so only this exact name is skipped; names in
                        // any other case stay in the list.
                        if (alMainCommitteeList.get(i).committee_name.equals("Executive Committee")) {

                        } else {
                            alCommitteeList.add(alMainCommitteeList.get(i))
                        }
                    }
                    setCommitteeList(alCommitteeList)

                    // This is a separate list, so it keeps its entries when filter later clears
                    // alCommitteeList.
                    alFilterCommitteeLst!!.addAll(alCommitteeList)


                } else {
                    MyProgressDialog.hideProgressDialog()
                }
            } catch (e: Exception) {
                MyProgressDialog.hideProgressDialog()

            }
        })
    }


    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment CommitteeFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            CommitteeFragment().apply {
                // Parameters go into the fragment arguments rather than fields, so onCreate can
                // read them back when the fragment is recreated.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
