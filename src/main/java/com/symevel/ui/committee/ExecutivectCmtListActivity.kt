/*
 * Shows the members of one committee, loaded once when the screen is created. onCreate gets
 * CommitteeViewModel through the Kodein-injected factory and wires the menu image to close the
 * activity. If a connection is detected, it requests committee id 20; otherwise it shows the
 * internet alert and makes no request. The LiveData returned by the view model feeds
 * setCommitteeList, which shows either the RecyclerView or the empty-state label.
 */
package com.symevel.ui.committee

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.symevel.R
import com.symevel.data.responce.CommitteeMbrResponse
import com.symevel.data.responce.CommitteeMemberData
import com.symevel.ui.committee.adtr.MemberListAdapter
import com.symevel.utils.ConnectivityDetector
import com.symevel.utils.UtilsJava
import com.bratezo.Utils.MyProgressDialog
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class ExecutivectCmtListActivity : AppCompatActivity(), View.OnClickListener,
    KodeinAware {
    override val kodein by kodein()
    /**
     * Resolved lazily from the kodein container above on first access, which happens in onCreate
     * when the view model is built.
     */
    private val factory: CommitteeViewModelFactory by instance()
    /**
     * Each non-null response appends its members here; the list is added to, never replaced.
     */
    var alFilterCommitteeLst = ArrayList<CommitteeMemberData>()
    /**
     * Assigned in onCreate before any request is made; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: CommitteeViewModel
    lateinit var mContext: Context
    /**
     * Replaced with a fresh list on each non-null response, so it holds only the latest result.
     */
    lateinit var alCommitteeList: java.util.ArrayList<CommitteeMemberData>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_executive_cmt_list)
        mContext = this
        viewModel = ViewModelProviders.of(this, factory).get(CommitteeViewModel::class.java)
        setListners()
        if (ConnectivityDetector.isConnectingToInternet(mContext)) {
            callGetCommitteeMemberListAPI(20)
        } else {
            UtilsJava.showInternetAlert(mContext)
        }
    }

    override fun onClick(v: View?) {
        // Only the menu image is registered with this listener in setListners, so the else branch
        // does nothing.
        when (v!!.id) {
            R.id.imgVwMenuAECL -> {
                finish()
            }
            else -> {
            }
        }
    }

    private fun setListners() {
        val imgVwMenuAECL = findViewById<ImageView>(R.id.imgVwMenuAECL)
        imgVwMenuAECL.setOnClickListener(this)
    }

    /**
     * displays member list
     */
    private fun setCommitteeList(alCommitteeList: java.util.ArrayList<CommitteeMemberData>) {
        val tvNoDataFoundAECL = findViewById<TextView>(R.id.tvNoDataFoundAECL)
        val rcVwCmtMemberDataAECL = findViewById<RecyclerView>(R.id.rcVwCmtMemberDataAECL)
        // A response whose data holds 0 members hides the RecyclerView and shows the no-data
        // label. Otherwise every call attaches a new adapter and a new vertical layout manager.
        if (alCommitteeList.size > 0) {
            tvNoDataFoundAECL.visibility = View.GONE
            rcVwCmtMemberDataAECL.visibility = View.VISIBLE

            val memberListAdapter = MemberListAdapter(mContext, alCommitteeList)
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = LinearLayout.VERTICAL
            rcVwCmtMemberDataAECL.layoutManager = layoutManager
            rcVwCmtMemberDataAECL.adapter = memberListAdapter

        } else {
            tvNoDataFoundAECL.visibility = View.VISIBLE
            rcVwCmtMemberDataAECL.visibility = View.GONE
        }
    }

    /**
     * Api call for get CommitteeMmberAPI
     */
    private fun callGetCommitteeMemberListAPI(committee_id: Int) {
        // The dialog shown here is hidden on every path of the observer below: a non-null
        // response, a null one, or an exception while handling it.
        MyProgressDialog.showProgressDialog(mContext)
        // The observer is bound to this activity's lifecycle, so updates stop arriving once it is
        // destroyed.
        viewModel.callCommitteeMmberAPIExecute(mContext, committee_id).observe(this,
            object :
                Observer<CommitteeMbrResponse> {
                override fun onChanged(response: CommitteeMbrResponse?) {
                    try {
                        if (response != null) {
                            MyProgressDialog.hideProgressDialog()
                            // A new list is built rather than clearing the old one, so an adapter
                            // made from the previous list keeps its own items.
                            alCommitteeList = java.util.ArrayList()
                            alCommitteeList.addAll(response.data)
                            setCommitteeList(alCommitteeList)
                            alFilterCommitteeLst.addAll(alCommitteeList)
                        } else {
                            // A null response leaves the views as the layout inflated them,
                            // because setCommitteeList is not called.
                            MyProgressDialog.hideProgressDialog()
                        }
                    } catch (e: Exception) {
                        MyProgressDialog.hideProgressDialog()
                    }
                }
            })
    }

}
