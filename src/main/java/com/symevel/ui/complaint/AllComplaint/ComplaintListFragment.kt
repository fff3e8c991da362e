/*
 * Shows a list of complaints fetched through the view model, with pull-to-refresh. onCreateView
 * builds the view model from the Kodein-supplied factory, finds the views and starts a load.
 * callComplaintListAPI shows a progress dialog, builds a bearer token from the session and
 * observes the response, which replaces alComplaintList and passes it to setComplaintList. That
 * method switches between the list and a no-data label, and a row tap opens the details screen
 * with that complaint's id. mContext is set in onCreateView and must be set before any load runs,
 * because every call dereferences it with !!.
 */
package com.symevel.ui.complaint.AllComplaint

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.symevel.R
import com.symevel.data.responce.ComplaintData
import com.symevel.data.responce.ComplaintLstResponse
import com.symevel.ui.complaint.ComplaintDetailsActivity
import com.symevel.ui.complaint.addComplaint.AddCmpViewModelFactory
import com.symevel.ui.complaint.addComplaint.AddComplaintViewModel
import com.symevel.ui.complaint.adtr.AllComplaintAdapter
import com.symevel.utils.Applog
import com.symevel.utils.SessionManager.SessionManager
import com.bratezo.Utils.MyProgressDialog

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Bundle keys written by newInstance and read back in onCreate.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ComplaintListFragment : Fragment(), KodeinAware, SwipeRefreshLayout.OnRefreshListener {

    private var param1: String? = null
    private var param2: String? = null
    /**
     * The factory delegate is resolved from this Kodein container on first access, which happens
     * when the view model is created in onCreateView.
     */
    override val kodein by kodein()
    private val factory: AddCmpViewModelFactory by instance()
    private lateinit var viewModel: AddComplaintViewModel
    /**
     * alComplaintList is only assigned inside the observer, so reading it before the first
     * non-null response throws UninitializedPropertyAccessException.
     */
    lateinit var alComplaintList : ArrayList<ComplaintData>
    var swpLytComplaint : SwipeRefreshLayout? = null
    lateinit var rcVwComplaintListFCL : RecyclerView
    lateinit var tvNoDataFoundFE : TextView
    var mContext : Context? = null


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
        val v = inflater.inflate(R.layout.fragment_complaint_list, container, false)


        // activity is null when the fragment is not attached, and the later !! dereferences of
        // mContext would then throw.
        mContext = activity
        // This has to come before callComplaintListAPI, because viewModel is lateinit and the load
        // uses it at once.
        viewModel = ViewModelProviders.of(this, factory).get(AddComplaintViewModel::class.java)

        // The views must be found before the load and before the refresh listener is set, since
        // both the observer and the next lines use them.
        getIDS(v)

        callComplaintListAPI()


        swpLytComplaint!!.setOnRefreshListener(this)
        // The inner lambda is only created here, never invoked
        swpLytComplaint!!.post {
            {
                swpLytComplaint!!.isRefreshing = true
                callComplaintListAPI()
            }
        }
        return v
    }

    /**
     * SwipeRefreshLayout calls this on a pull; the observer in callComplaintListAPI turns the
     * spinner off again in every branch.
     */
    override fun onRefresh() {
        swpLytComplaint!!.isRefreshing = true
        callComplaintListAPI()
    }

    private fun getIDS(v : View) {

        rcVwComplaintListFCL = v.findViewById<RecyclerView>(R.id.rcVwComplaintListFCL)
        tvNoDataFoundFE = v.findViewById<TextView>(R.id.tvNoDataFoundFE)
        swpLytComplaint = v.findViewById(R.id.swpLytComplaint)
    }



    fun callComplaintListAPI() {
        try {
            MyProgressDialog.showProgressDialog(mContext!!)
            // For a stored token abc, the header becomes "Bearer abc".
            val token = "Bearer "+SessionManager.getToken(mContext!!)
            Applog.Res("token-==>",token)
            // The fragment is the lifecycle owner, so responses are delivered only while it is at
            // least started and observation ends when it is destroyed.
            viewModel.callGetComplaintList(mContext!!,token, "application/json")
                .observe(this,
                    Observer<ComplaintLstResponse> { response ->

                        try {
                            // A null response hides the dialog and stops the refresh spinner,
                            // leaving the list as it was.
                            if (response != null) {
                                MyProgressDialog.hideProgressDialog()
                                Applog.Res("Complaint API", response.data.toString())

                                // A new list is made on each response rather than clearing the old
                                // one, so the adapter from an earlier response keeps its own list.
                                alComplaintList = ArrayList()
                                alComplaintList.addAll(response.data)

                                setComplaintList(alComplaintList)
                                swpLytComplaint!!.isRefreshing = false

                            } else {

                                MyProgressDialog.hideProgressDialog()
                                swpLytComplaint!!.isRefreshing = false
                            }

                        }
                        catch (e : Exception) {

                            // Errors while handling a response are dropped after the dialog is
                            // hidden and the spinner stopped.
                            MyProgressDialog.hideProgressDialog()
                            swpLytComplaint!!.isRefreshing = false
                        }
                    })

        } catch (e: Exception) {
            // Exceptions raised while starting the request, such as a null mContext, are only
            // printed.
            e.printStackTrace()
        }
    }

    private fun setComplaintList(complaintList:  ArrayList<ComplaintData>) {

        // A response with zero items hides the RecyclerView and shows the label; any earlier
        // adapter stays attached but out of sight.
        if(complaintList.size > 0) {

            tvNoDataFoundFE.visibility = View.GONE
            rcVwComplaintListFCL.visibility = View.VISIBLE

            val btnClickListener = object : AllComplaintAdapter.BtnClickListener {

                // position indexes the same complaintList handed to the adapter below, so the id
                // matches the tapped row.
                override fun onBtnClick(position: Int) {
                    val intent = Intent(mContext!!, ComplaintDetailsActivity::class.java)
                    intent.putExtra("complaint_id", complaintList[position].id)
                    mContext!!.startActivity(intent)
                }
            }

            // A new adapter and layout manager are built for every non-empty response.
            val adapter = AllComplaintAdapter(mContext!!, complaintList,btnClickListener)
            val layoutManager = LinearLayoutManager(mContext!!)

            layoutManager.orientation = RecyclerView.VERTICAL
            rcVwComplaintListFCL.layoutManager = layoutManager
            rcVwComplaintListFCL.adapter = adapter

        }
        else {
            tvNoDataFoundFE.visibility = View.VISIBLE
            rcVwComplaintListFCL.visibility = View.GONE
        }

    }



    /**
     * The call does nothing while listener is null, which onDetach sets again.
     */
    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener drops the fragment's reference to a host it is leaving.
        listener = null
    }

    private var listener: OnFragmentInteractionListener? = null

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {


        /**
         * Stores both strings in the arguments bundle, which onCreate copies into param1 and
         * param2.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ComplaintListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
