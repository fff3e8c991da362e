/*
 * Shows the member categories as a two-column grid. Tapping a category opens MembersListActivity
 * with that category's id and name. onCreateView fixes the order of work: it inflates the layout,
 * stores the host activity as mContext, builds the view model from the injected factory, binds the
 * views and then requests the categories. The observer copies the response data into
 * alMembersCategoryList and hands it to callMemberCategoryList, which builds the adapter. param1
 * and param2 travel from newInstance through the arguments bundle into onCreate.
 */
package com.symevel.ui.members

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
import com.symevel.data.responce.MembersCategoyData
import com.symevel.data.responce.MembersListResponse
import com.symevel.ui.members.adtr.MmbrCategoryAdapter
import com.symevel.utils.Applog
import com.symevel.utils.SessionManager.SessionManager
import com.bratezo.Utils.MyProgressDialog

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class MembersFragment : Fragment(),KodeinAware {

    override val kodein by kodein()

    /**
     * Resolved lazily from the Kodein container on first access, which happens in onCreateView.
     */
    private val factory: MembersViewModelFactory by instance()

    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Set to the host activity in onCreateView; the later non-null assertions assume the fragment
     * is still attached.
     */
    var mContext:Context?=null

    var rcVwMembersListFM:RecyclerView?=null
    lateinit var tvNoDataFoundFMBER:TextView
    /**
     * Assigned only when a non-null response arrives, so reading it earlier throws.
     */
    lateinit var alMembersCategoryList:ArrayList<MembersCategoyData>
    lateinit var tvMemberCategoryFM:TextView

    private lateinit var viewModel: MembersViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        var view = inflater.inflate(R.layout.fragment_members, container, false)
        mContext=this.activity
        // Scoping the view model to this fragment keeps the same instance across configuration
        // changes.
        viewModel = ViewModelProviders.of(this,factory).get(MembersViewModel::class.java)

        // The views must be bound before the request, so rcVwMembersListFM is set by the time the
        // response is shown.
        getIDS(view)
         callMemmberCategoryListAPI()
        return view
    }


    private fun callMemmberCategoryListAPI() {
        try {
            // The observer hides this dialog on every path: a normal response, a null response or
            // an exception.
            MyProgressDialog.showProgressDialog(mContext!!)
            // The header value is "Bearer " plus the stored token; a stored token of abc gives
            // "Bearer abc".
            val token = "Bearer " + SessionManager.getToken(mContext!!)
            Applog.Res("token-==>",token)
            // The fragment is the lifecycle owner, so onChanged runs only while the fragment is
            // active, and the observer is removed when the fragment is destroyed.
            viewModel.callAllMembersListAPIExecute(mContext!!, token!!,
                "application/json").observe(this,
                object : Observer<MembersListResponse> {
                    override fun onChanged(response: MembersListResponse?) {
                        try {
                            if (response != null) {
                                MyProgressDialog.hideProgressDialog()
                                Applog.Res("EventAPI",response?.data.toString())
                                // A fresh list on each emission makes later responses replace
                                // earlier ones instead of adding to them.
                                alMembersCategoryList = ArrayList()

                               alMembersCategoryList!!.addAll(response.data)

                                callMemberCategoryList(alMembersCategoryList)
                            } else {
                                MyProgressDialog.hideProgressDialog()
                            }
                        } catch (e: Exception) {
                            MyProgressDialog.hideProgressDialog()
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * This parameter shadows the field of the same name; the click listener captures this list.
     */
    private fun callMemberCategoryList(alMembersCategoryList: ArrayList<MembersCategoyData>) {
try {
    // Two spans in vertical orientation put the categories in two columns that scroll down.
    val layoutManager = GridLayoutManager(mContext!!, 2, LinearLayoutManager.VERTICAL, false)

    val listener =
        object : MmbrCategoryAdapter.BtnClickListener {
            override fun onMembersCategoryBtnClick(pos: Int) {

                val intent = Intent(context, MembersListActivity::class.java)
                // pos indexes the same list the adapter was built from, so it picks the tapped
                // category.
                intent.putExtra("member_id", alMembersCategoryList[pos].id)
                intent.putExtra("member_name",alMembersCategoryList[pos].name)
                mContext!!.startActivity(intent)
            }
        }

    var adapter= MmbrCategoryAdapter(mContext!!,alMembersCategoryList,listener)

    val layoutManager1 = LinearLayoutManager(mContext!!)
    layoutManager1.orientation = LinearLayoutManager.HORIZONTAL
    rcVwMembersListFM!!.layoutManager=layoutManager1
    // The grid manager is assigned last, so it is the one the list uses.
    rcVwMembersListFM!!.layoutManager=layoutManager
    rcVwMembersListFM!!.adapter=adapter
}
catch (e:Exception)
{

}


    }


    /**
     * Looks the views up in the inflated layout, so it must run after inflation and before any
     * binding.
     */
    private fun getIDS(view: View) {
        rcVwMembersListFM=view.findViewById(R.id.rcVwMembersListFM)
        tvNoDataFoundFMBER=view.findViewById(R.id.tvNoDataFoundFMBER)

    }

    /**
     * Forwards to the listener only when one is set; otherwise nothing happens.
     */
    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach so the fragment keeps no reference to the host.
        listener = null
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MembersFragment().apply {
                // The strings are stored in the arguments bundle, which is kept across recreation
                // and read back in onCreate.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
