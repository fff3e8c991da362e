/*
 * Lists the members of one committee, whose id and name arrive as intent extras. onCreate gets
 * CommitteeViewModel through the Kodein-injected factory and sets the title. When a connection is
 * found it requests the member list; otherwise it shows the internet alert. The observer on the
 * returned LiveData hides the progress dialog on every emission and fills the RecyclerView or the
 * empty-state text. The back image only finishes the activity.
 */
package com.symevel.ui.committee

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.symevel.R
import com.symevel.data.responce.CommitteeMbrResponse
import com.symevel.data.responce.CommitteeMemberData
import com.symevel.ui.committee.adtr.IndMemberListAdapter
import com.symevel.utils.ConnectivityDetector
import com.symevel.utils.UtilsJava
import com.bratezo.Utils.MyProgressDialog

import kotlinx.android.synthetic.main.activity_cmt_member_list.*

import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class CmtMemberListActivity : AppCompatActivity(), View.OnClickListener, KodeinAware {

    override val kodein by kodein()
    private val factory: CommitteeViewModelFactory by instance()
    lateinit var mContext: Context
    private lateinit var viewModel: CommitteeViewModel

    lateinit var alCommitteeList: ArrayList<CommitteeMemberData>
    /**
     * Appended to on each non-null emission without being cleared first.
     */
    var alFilterCommitteeLst = ArrayList<CommitteeMemberData>()

   override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cmt_member_list)

        mContext = this
        viewModel = ViewModelProviders.of(this, factory).get(CommitteeViewModel::class.java)

        setListners()

        // Defaults to 0 when the extra is missing, and that 0 is still passed to the API call.
        val committee_id = intent.getIntExtra("committee_id", 0)
        val committee_name = intent.getStringExtra("committee_name")
        tvHomeTitleACML.text = committee_name

        if (ConnectivityDetector.isConnectingToInternet(mContext)) {
            callGetCommitteeMemberListAPI(committee_id)
        } else {
            UtilsJava.showInternetAlert(mContext)
        }

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.imgVwMenuACML -> {
                this.finish()
            }

        }
    }

    private fun setListners() {
        imgVwMenuACML.setOnClickListener(this)
    }

    private fun setCommitteeList(alListMemDetails: ArrayList<CommitteeMemberData>) {
        // An empty list shows the no-data text in place of the RecyclerView.
        if (alListMemDetails.size > 0) {
            tvNoDataFoundACML.visibility = View.GONE
            rcVwCmtMemberDataACML.visibility = View.VISIBLE
            val apCommitteMemList = IndMemberListAdapter(mContext, alListMemDetails)
            val lMan = LinearLayoutManager(mContext)
            lMan.orientation = LinearLayoutManager.VERTICAL
            rcVwCmtMemberDataACML!!.layoutManager = lMan
            rcVwCmtMemberDataACML.adapter = apCommitteMemList

        } else {
            tvNoDataFoundACML.visibility = View.VISIBLE
            rcVwCmtMemberDataACML.visibility = View.GONE
        }
    }

    private fun callGetCommitteeMemberListAPI(committe_id: Int) {
        // Shown before the request; each path in the observer below dismisses it.
        MyProgressDialog.showProgressDialog(mContext)
        viewModel.callCommitteeMmberAPIExecute(mContext, committe_id).observe(
            this,
            androidx.lifecycle.Observer<CommitteeMbrResponse> { t ->

                try {
                    // A null emission only dismisses the dialog and leaves the list views
                    // unchanged.
                    if (t != null) {
                        MyProgressDialog.hideProgressDialog()
                        // A fresh list is filled from t.data so the adapter gets its own
                        // ArrayList.
                        alCommitteeList = ArrayList()
                        alCommitteeList.addAll(t.data)
                        setCommitteeList(alCommitteeList)
                        alFilterCommitteeLst.addAll(alCommitteeList)

                    } else {
                        MyProgressDialog.hideProgressDialog()
                    }
                } catch (e: Exception) {
                    MyProgressDialog.hideProgressDialog()

                }
            })
    }



}
