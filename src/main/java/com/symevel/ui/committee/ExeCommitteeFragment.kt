/*
 * Shows a searchable list of committee members. On view creation the fragment inflates its layout,
 * gets the view model from the injected factory, looks up its views, requests the members of
 * committee 20 and attaches a watcher to the search field. When the response arrives, the members
 * are copied into alCommitteeList, which is displayed, and into alFilterCommitteeLst, which is the
 * unfiltered source for searching. Each text change rebuilds alCommitteeList from that source by a
 * case-insensitive name match, or shows the empty-state text when nothing matches.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.CommitteeMemberData
import com.symevel.ui.committee.adtr.MemberListAdapter
import com.bratezo.Utils.MyProgressDialog

import java.util.Locale

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ExeCommitteeFragment : Fragment(), KodeinAware {

    private var param1: String? = null
    private var param2: String? = null
    override val kodein: Kodein by kodein()
    /**
     * Resolved from the Kodein container the first time it is read, which happens in onCreateView.
     */
    private val factory: CommitteeViewModelFactory by instance()
    private lateinit var viewModel: CommitteeViewModel
    var mContext: Context? = null
    var rcVwCommitteeListFC: RecyclerView? = null
    /**
     * Not initialised until the first response arrives, so filtering before then throws inside
     * filter, where the exception is caught and printed.
     */
    lateinit var alCommitteeList: ArrayList<CommitteeMemberData>
    lateinit var tvNoDataFoundFC: TextView
    lateinit var edtTvCommitteeFC: EditText
    var alFilterCommitteeLst = ArrayList<CommitteeMemberData>()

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
        val view: View = inflater.inflate(R.layout.fragment_committee, container, false)
        mContext = activity
        // The view model is scoped to this fragment, so the factory is used only when no instance
        // exists yet.
        viewModel = ViewModelProviders.of(this, factory)[CommitteeViewModel::class.java]

        // Must run before the search watcher and the response observer, because both use the
        // lateinit views set here.
        getIds(view);

        callGetCommitteeMemberListAPI(20)
        searchCommiteeDtls()

        return view
    }

    fun searchCommiteeDtls() {

        edtTvCommitteeFC.addTextChangedListener(object : TextWatcher {

            // Each edit triggers filtering up to three times, and afterTextChanged runs last. It
            // reads the field's current text, so its result is the list left on screen.
            override fun beforeTextChanged(c: CharSequence, i: Int, i2: Int, i3: Int) {

                filter(c.toString())

            }

            override fun onTextChanged(c: CharSequence, i: Int, i2: Int, i3: Int) {
                try {
                    filter(c.toString())

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(editable: Editable) {

                val text: String = edtTvCommitteeFC.getText().toString().toLowerCase(Locale.getDefault())
                filter(text)
            }
        })

    }

    // Filter Class
    fun filter(charText: String) {

        try {
            var charText: String = charText
            charText = charText.toLowerCase(Locale.getDefault())
            // For example, the query "An" becomes "an", and from "Anita", "Dhanraj" and "Ravi" it
            // keeps Anita and Dhanraj, because the match is a substring match rather than a prefix
            // match.
            if (charText.isEmpty()) {

                // The displayed list and the source list are separate objects, so clearing one
                // leaves the full set in the other.
                alCommitteeList.clear()
                alCommitteeList.addAll(alFilterCommitteeLst)
                setCommitteeList(alCommitteeList)


            } else {

                alCommitteeList.clear()
                for (wp in alFilterCommitteeLst) {
                    if (wp.name!!.toLowerCase(Locale.getDefault()).contains(charText)) {
                        alCommitteeList.add(wp)
                    }
                }

                setCommitteeList(alCommitteeList)

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun getIds(view: View) {
        rcVwCommitteeListFC = view.findViewById<RecyclerView>(R.id.rcVwCommitteeListFC)
        tvNoDataFoundFC = view.findViewById<TextView>(R.id.tvNoDataFoundFC)
        edtTvCommitteeFC = view.findViewById<EditText>(R.id.edtTvCommitteeFC)

    }

    private fun setCommitteeList(alCommitteeList: ArrayList<CommitteeMemberData>) {

        // An empty result hides the list and shows the no-data text instead of an empty list.
        if (alCommitteeList.size > 0) {

            tvNoDataFoundFC.visibility = View.GONE
            rcVwCommitteeListFC!!.visibility = View.VISIBLE

            //Create an adapter object
            val adapter = MemberListAdapter(mContext!!, alCommitteeList)
            // A new adapter and layout manager are built on every call, so each keystroke replaces
            // the whole list view state.
            val layoutManager1 =
                LinearLayoutManager(mContext!!) //Returns a vertical list by default
            layoutManager1.orientation = LinearLayoutManager.VERTICAL
            rcVwCommitteeListFC!!.layoutManager = layoutManager1
            rcVwCommitteeListFC!!.adapter = adapter

        } else {
            tvNoDataFoundFC.visibility = View.VISIBLE
            rcVwCommitteeListFC!!.visibility = View.GONE
        }
    }

    private fun callGetCommitteeMemberListAPI(committee_id: Int) {
        // The dialog is shown before the request, and every branch of the observer below hides it,
        // including the exception path.
        MyProgressDialog.showProgressDialog(mContext!!)
        viewModel.callCommitteeMmberAPIExecute(mContext!!, committee_id)
            .observe(this, Observer { response ->
                try {
                    // A null response leaves whatever list was shown before unchanged.
                    if (response != null) {
                        MyProgressDialog.hideProgressDialog()

                        // A fresh list object is created, so the adapter made from it is not
                        // backed by a list that later filtering mutates.
                        alCommitteeList = ArrayList()
                        alCommitteeList.addAll(response.data)
                        setCommitteeList(alCommitteeList)

                        // Keep an unfiltered copy for search, replacing any earlier one
                        alFilterCommitteeLst.clear()
                        alFilterCommitteeLst.addAll(alCommitteeList)

                    } else {
                        MyProgressDialog.hideProgressDialog()
                    }
                } catch (ex: Exception) {
                    MyProgressDialog.hideProgressDialog()
                }
            })
    }

    companion object {
        /**
         * The two strings are stored in the arguments bundle, which the framework keeps across
         * recreation. onCreate reads them back into param1 and param2.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ExeCommitteeFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
