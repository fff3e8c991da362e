/*
 * Shows a two-column grid of B2B companies that the user can search and pull to refresh, and sends
 * the user on to list their own old machinery. onCreateView binds the views and, when online,
 * fetches both the user's machinery list and the company list through B2BMarketViewModel. The
 * company response fills a displayed list and a master copy. The search box's watcher rebuilds the
 * displayed list from the master copy by matching name, address or phone. The machinery response
 * only stores a 0/1 flag in SessionManager, which the list-your-machinery label reads on click to
 * choose between the add form and the user's machinery list.
 */
package com.symevel.ui.B2B.B2BViewAll

import android.content.Context
import android.content.Intent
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.symevel.R
import com.symevel.data.responce.B2BComapnyData
import com.symevel.data.responce.B2BComapnyResponse
import com.symevel.data.responce.MachineryData
import com.symevel.data.responce.MachineryListResponse
import com.symevel.ui.B2B.B2BMarketViewModel
import com.symevel.ui.B2B.B2BViewModelFactory
import com.symevel.ui.B2B.adtr.MarketVwAllLstAdapter
import com.symevel.ui.B2B.oldMachine.OldMachineryLstActivity
import com.symevel.ui.addForm.AddOldMachineryFormsActivity
import com.symevel.ui.login.LoginActivity
import com.symevel.ui.mymachinery.MyMachineryLstActivity
import com.symevel.utils.Applog
import com.symevel.utils.ConnectivityDetector
import com.symevel.utils.KeyboardUtility
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.UtilsJava
import com.symevel.utils.customToast.TastyToast
import com.bratezo.Utils.MyProgressDialog

import java.util.ArrayList
import java.util.Locale

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/**
 * File-private keys for the two string arguments that newInstance stores and onCreate reads back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Implements the click and refresh listener interfaces itself, so the label and the swipe layout
 * take this fragment as their listener.
 */
class B2BOldMachineryFragment : Fragment(), KodeinAware, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The Kodein container comes from the nearest enclosing context, and the factory below is
     * resolved from it only when first accessed.
     */
    override val kodein by closestKodein()

    /**
     * Read from the bundle written by newInstance; both stay null when the fragment has no
     * arguments.
     */
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Set to the host activity in onCreateView, and every later use force-unwraps it, so none of
     * the helpers may run before that assignment.
     */
    var mContext: Context? = null
    /**
     * Companies currently on screen; the adapter is built on this very list, and filter clears and
     * refills it in place.
     */
    lateinit var alB2BProdComapnyLst: ArrayList<B2BComapnyData>
    /**
     * The user's machinery from the latest response; only its size is used, to set the payment
     * flag.
     */
    lateinit var alProductList: ArrayList<MachineryData>
    /**
     * Master copy of the last company response, which filter searches so that matches come back as
     * the query gets shorter.
     */
    lateinit var alFltrProdComapnyLst: ArrayList<B2BComapnyData>
    private lateinit var viewModel: B2BMarketViewModel
    private val factory: B2BViewModelFactory by instance()

    lateinit var rcVwMarketPlaceAllFB2BMPVALL: RecyclerView
    lateinit var tvNoDataFoundB2B: TextView
    lateinit var edtTvCompanyMPVAL: EditText
    lateinit var tvListOfProductMPVL: TextView
    lateinit var swpLytMarketPlcFMPVL: SwipeRefreshLayout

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
        val view = inflater.inflate(R.layout.fragment_b2_b_market_plc_view_all, container, false)
        // The view model must exist before either API call below uses it.
        viewModel = ViewModelProviders.of(this, factory).get(B2BMarketViewModel::class.java)
        mContext = activity
        // Views are bound first because setListers, searchCompanyDtls and the API callbacks all
        // read the lateinit view fields.
        getIDs(view)
        setListers()
        // When offline, neither list is fetched, so the lateinit lists stay unset and later
        // filtering only prints the caught exception.
        if (ConnectivityDetector.isConnectingToInternet(mContext!!)) {
            callGetMyMachineryLstAPI()
            callB2BMarketAPI()
        } else {
            UtilsJava.showInternetAlert(mContext)
        }
        // The search watcher is attached whether or not the device is online.
        searchCompanyDtls()

        //Refresh Layout UI
        swpLytMarketPlcFMPVL.setOnRefreshListener(this)
        // Posted to the refresh layout's message queue, so run executes later on the main thread,
        // after onCreateView has returned.
        swpLytMarketPlcFMPVL.post(object : Runnable {
            override fun run() {
                // The inner lambda is only created here, never invoked
                {
                    swpLytMarketPlcFMPVL.setRefreshing(true);

                    callB2BMarketAPI()

                    edtTvCompanyMPVAL.setText("")
                    //Hide Keyboard
                    KeyboardUtility.hideKeyboard(mContext!!, edtTvCompanyMPVAL)
                }
            }
        })

        return view
    }

    /**
     * Fetches the user's machinery using a Bearer token taken from the session. It stores the
     * payment flag, 1 when the list is non-empty and 0 otherwise, which onClick later reads. Every
     * outcome hides the progress dialog, although this method never shows one itself.
     */
    private fun callGetMyMachineryLstAPI() {
        val bearer = "Bearer " + SessionManager.getToken(mContext!!)
        viewModel.callGetMachineryExecute(mContext!!, bearer, "application/json")
            .observe(this, object : Observer<MachineryListResponse> {
                override fun onChanged(response: MachineryListResponse?) {
                    try {
                        if (response != null) {
                            MyProgressDialog.hideProgressDialog()
                            alProductList = ArrayList()
                            alProductList.addAll(response.data)
                            if (alProductList.size > 0) {
                                SessionManager.setPaymentSuccess(mContext!!, 1)
                            } else {
                                SessionManager.setPaymentSuccess(mContext!!, 0)
                            }
                        } else {
                            MyProgressDialog.hideProgressDialog()
                        }
                    } catch (e: Exception) {
                        MyProgressDialog.hideProgressDialog()
                    }
                }
            })
    }

    /**
     * Pull-to-refresh handler that reloads the companies and empties the search box. Emptying the
     * text fires the watcher, so filter("") restores the full master list at once, still holding
     * the previous data until the new response replaces both lists.
     */
    override fun onRefresh() {
        //Refresh Layout UI
        swpLytMarketPlcFMPVL.setRefreshing(true)

        //Call Api here when user refresh the screen
        callB2BMarketAPI()

        //Hide Keyboard
        KeyboardUtility.hideKeyboard(mContext!!, edtTvCompanyMPVAL)

        edtTvCompanyMPVAL.setText("")
    }

    /**
     * Makes the label a click target handled in onClick and sets its caption.
     */
    private fun setListers() {
        tvListOfProductMPVL.setOnClickListener(this)
        tvListOfProductMPVL.text = "List your machinery"
    }

    /**
     * Calls filter from all three watcher callbacks, so one edit filters up to three times.
     * beforeTextChanged passes the text as it was before the edit, while the other two pass the
     * new text.
     */
    fun searchCompanyDtls() {
        edtTvCompanyMPVAL.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(arg0: CharSequence, start: Int, count: Int, after: Int) {
                filter(arg0.toString())
            }

            override fun onTextChanged(arg0: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    filter(arg0.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(s: Editable) {
                val mCharText =
                    edtTvCompanyMPVAL.text.toString().toLowerCase(Locale.getDefault())
                filter(mCharText)
            }

        })
    }

    /**
     * Rebuilds the shown list from the master copy. An empty query restores every company;
     * otherwise a company is kept when its lowercased name, address or phone contains the
     * lowercased query. Example: "Ab" becomes "ab", and a company named "Lab Tools" with a null
     * address matches on its name, so its phone is never checked.
     */
    fun filter(charText: String) {
        try {
            val mCharText = charText.toLowerCase(Locale.getDefault())
            // Cleared in place, so the adapter built on this list changes too. If no company
            // response has arrived, the lateinit lists are unset and the resulting exception is
            // printed by the catch below.
            alB2BProdComapnyLst.clear()
            if (mCharText.length == 0) {
                alB2BProdComapnyLst.addAll(alFltrProdComapnyLst)
                setMarketPlViewAllDetails(alB2BProdComapnyLst)
            } else {
                for (alComapnyData in alFltrProdComapnyLst) {
                    // The branches split on which of address and phone are null, so !! is only
                    // applied to a field already known to be non-null. The name is tested first,
                    // and the else-if chain adds each company at most once.
                    if (alComapnyData.address == null && alComapnyData.phone == null) {
                        if (alComapnyData.companyname.toLowerCase(Locale.getDefault())
                                .contains(mCharText)
                        ) {
                            alB2BProdComapnyLst.add(alComapnyData)
                        }

                    } else if (alComapnyData.address != null && alComapnyData.phone != null) {
                        if (alComapnyData.companyname.toLowerCase(Locale.getDefault())
                                .contains(mCharText)
                        ) {
                            alB2BProdComapnyLst.add(alComapnyData)
                        } else if (alComapnyData.address!!.toLowerCase(Locale.getDefault())
                                .contains(mCharText)
                        ) {
                            alB2BProdComapnyLst.add(alComapnyData)
                        } else if (alComapnyData.phone!!.toLowerCase(Locale.getDefault())
                                .contains(mCharText)
                        ) {
                            alB2BProdComapnyLst.add(alComapnyData)
                        }

                    } else if (alComapnyData.address == null) {
                        if (alComapnyData.companyname.toLowerCase(Locale.getDefault())
                                .contains(mCharText)
                        ) {
                            alB2BProdComapnyLst.add(alComapnyData)
                        } else if (alComapnyData.phone!!.toLowerCase(Locale.getDefault())
                                .contains(mCharText)
                        ) {
                            alB2BProdComapnyLst.add(alComapnyData)
                        }

                    } else if (alComapnyData.phone == null) {
                        if (alComapnyData.companyname.toLowerCase(Locale.getDefault())
                                .contains(mCharText)
                        ) {
                            alB2BProdComapnyLst.add(alComapnyData)
                        } else if (alComapnyData.address!!.toLowerCase(Locale.getDefault())
                                .contains(mCharText)
                        ) {
                            alB2BProdComapnyLst.add(alComapnyData)
                        }
                    }
                }
                // Builds a new adapter, or shows the no-data text when nothing matched.
                setMarketPlViewAllDetails(alB2BProdComapnyLst)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the progress dialog, fetches all companies and, when a response arrives, replaces both
     * the shown list and the master copy with fresh lists. Every outcome hides the dialog and
     * stops the refresh spinner. It is internal, so code elsewhere in the module can call it.
     */
    internal fun callB2BMarketAPI() {
        MyProgressDialog.showProgressDialog(mContext!!)
        viewModel.callB2BCompanyAPIExecute(mContext!!)
            .observe(this, object : Observer<B2BComapnyResponse> {
                override fun onChanged(response: B2BComapnyResponse?) {
                    try {
                        if (response != null) {
                            MyProgressDialog.hideProgressDialog()
                            Applog.Res("B2B API", response.data.toString())
                            alB2BProdComapnyLst = ArrayList()
                            alFltrProdComapnyLst = ArrayList()
                            alB2BProdComapnyLst.addAll(response.data)
                            // The grid is drawn before the master copy is filled. The two are
                            // separate lists holding the same elements, so later filtering never
                            // empties the master.
                            setMarketPlViewAllDetails(alB2BProdComapnyLst)
                            alFltrProdComapnyLst.addAll(alB2BProdComapnyLst)
                            // This stops the pull-to-refresh spinner started in onRefresh or at
                            // startup (as the null and exception branches do).
                            swpLytMarketPlcFMPVL.setRefreshing(false)
                        } else {
                            MyProgressDialog.hideProgressDialog()
                            swpLytMarketPlcFMPVL.setRefreshing(false)
                        }
                    } catch (e: Exception) {
                        MyProgressDialog.hideProgressDialog()
                        swpLytMarketPlcFMPVL.setRefreshing(false)
                    }
                }
            })
    }

    /**
     * Binds the lateinit view fields from the inflated layout; each id must exist in
     * fragment_b2_b_market_plc_view_all.
     */
    private fun getIDs(view: View) {
        rcVwMarketPlaceAllFB2BMPVALL = view.findViewById(R.id.rcVwMarketPlaceAllFB2BMPVALL)
        edtTvCompanyMPVAL = view.findViewById(R.id.edtTvCompanyMPVAL)
        tvNoDataFoundB2B = view.findViewById(R.id.tvNoDataFoundB2B)
        tvListOfProductMPVL = view.findViewById(R.id.tvListOfProductMPVL)
        swpLytMarketPlcFMPVL = view.findViewById(R.id.swpLytMarketPlcFMPVL)
    }

    /**
     * Shows the given companies in a two-column vertical grid, or the no-data text when the list
     * is empty. Each call creates a new adapter. Its button click opens OldMachineryLstActivity
     * with the company id and name of that row.
     */
    private fun setMarketPlViewAllDetails(alB2BComapnyLst: ArrayList<B2BComapnyData>) {
        try {
            if (alB2BComapnyLst.size > 0) {
                tvNoDataFoundB2B.visibility = View.GONE
                rcVwMarketPlaceAllFB2BMPVALL.visibility = View.VISIBLE
                val mLayoutManager = GridLayoutManager(
                    mContext!!,  //Context
                    2,  //Span Count
                    GridLayoutManager.VERTICAL,  //Orientation
                    false //Reverse Layout
                )

                val adapter = MarketVwAllLstAdapter(
                    mContext!!,
                    alB2BComapnyLst,
                    object : MarketVwAllLstAdapter.BtnClickListener {
                        // Reads the row from the list passed in, which is the shown list, so the
                        // position matches what is on screen after filtering.
                        override fun onBtnClick(position: Int) {
                            val intent = Intent(context, OldMachineryLstActivity::class.java)
                            intent.putExtra("company_id", alB2BComapnyLst.get(position).id)
                            intent.putExtra(
                                "company_name",
                                alB2BComapnyLst.get(position).companyname
                            )
                            startActivity(intent)

                        }
                    },
                )
                val mLinearLayoutManager = LinearLayoutManager(mContext!!)
                mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)

                rcVwMarketPlaceAllFB2BMPVALL.layoutManager = mLinearLayoutManager
                rcVwMarketPlaceAllFB2BMPVALL.layoutManager = mLayoutManager
                rcVwMarketPlaceAllFB2BMPVALL.adapter = adapter
            } else {
                tvNoDataFoundB2B.visibility = View.VISIBLE
                rcVwMarketPlaceAllFB2BMPVALL.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles only the list-your-machinery label. Logged-out users get a toast and the login
     * screen. Logged-in users with payment flag 0, meaning no machinery in the last fetch, go to
     * the add form, and any other value opens their machinery list.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.tvListOfProductMPVL -> {
                if (SessionManager.getIsUserLoggedin(mContext!!)) {
                    if (SessionManager.getPaymentSuccess(mContext!!) == 0) {
                        startActivity(Intent(mContext!!, AddOldMachineryFormsActivity::class.java))
                    } else {
                        startActivity(Intent(mContext!!, MyMachineryLstActivity::class.java))
                    }
                } else {
                    TastyToast.makeText(mContext!!,"Please Login First.",TastyToast.LENGTH_LONG,4)
                    startActivity(Intent(mContext!!, LoginActivity::class.java))
                }
            }
        }
    }

    /**
     * Factory that stores both strings in the arguments bundle under this file's keys; the
     * framework keeps that bundle when it re-creates the fragment, and onCreate reads it back.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            B2BOldMachineryFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

}
