/*
 * Shows the B2B marketplace companies in a two-column grid that the user can search, refresh by
 * swiping and tap to open a company's materials. onCreateView finds the views and, when online,
 * requests both the company list and the user's own product list. The company response fills two
 * lists: a full copy in alFltrProdComapnyLst and the shown list in alB2BProdComapnyLst. Typing in
 * the search box runs filter, which rebuilds the shown list from the full copy and redraws the
 * grid through setMarketPlViewAllDetails. The product list response stores a payment flag in
 * SessionManager, and onClick later reads it to choose between the add-material form and the
 * product list screen.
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
import android.widget.Toast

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
import com.symevel.data.responce.ProductListData
import com.symevel.data.responce.ProductListResponse
import com.symevel.ui.B2B.B2BMarketViewModel
import com.symevel.ui.B2B.B2BViewModelFactory
import com.symevel.ui.B2B.adtr.MarketVwAllLstAdapter
import com.symevel.ui.B2B.productMaterials.RawMaterialsLstActivity
import com.symevel.ui.addForm.AddRowMaterialFormsActivity
import com.symevel.ui.login.LoginActivity
import com.symevel.ui.myproducts.MyProductLstActivity
import com.symevel.ui.myproducts.ProductModelFactory
import com.symevel.ui.myproducts.ProductViewModel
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
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Bundle keys shared by newInstance, which writes the two arguments, and onCreate, which reads
 * them back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * The fragment is its own click listener for the product-list link and its own refresh listener
 * for the swipe layout.
 */
class B2BMarketPlcViewAllFragment : Fragment(), KodeinAware, View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * The Kodein container comes from the Android context, and the two factories below, declared
     * with by instance(), are resolved from it when first used.
     */
    override val kodein: Kodein by kodein()

    private val factory: B2BViewModelFactory by instance()

    private val productFactory: ProductModelFactory by instance()

    /**
     * Set from activity in onCreateView, and every later use dereferences it with !!, so these
     * methods expect the fragment to be attached and its view created.
     */
    var mContext: Context? = null

    private var param1: String? = null

    private var param2: String? = null
    lateinit var rcVwMarketPlaceAllFB2BMPVALL: RecyclerView

    lateinit var tvNoDataFoundB2B: TextView

    lateinit var tvListOfProductMPVL: TextView

    private lateinit var viewModel: B2BMarketViewModel

    lateinit var swpLytMarketPlcFMPVL: SwipeRefreshLayout

    lateinit var edtTvCompanyMPVAL: EditText

    /**
     * The list the grid shows; filter clears and refills it in place, and the adapter is handed
     * this same list, so click positions index into it.
     */
    lateinit var alB2BProdComapnyLst: ArrayList<B2BComapnyData>

    /**
     * Full copy of the last company response, which filter never changes and every search starts
     * again from.
     */
    lateinit var alFltrProdComapnyLst: ArrayList<B2BComapnyData>

    /**
     * Replaced on each product list response; only its size is used, to set the payment flag.
     */
    lateinit var alProductList: ArrayList<ProductListData>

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
        val view: View = inflater.inflate(R.layout.fragment_b2_b_market_plc_view_all, container, false)

        viewModel = ViewModelProviders.of(this, factory).get(B2BMarketViewModel::class.java)

        mContext = activity

        getIDs(view)
        setListers()

        // With no connection neither request is sent and both company lists stay uninitialized, so
        // a search ends in filter's catch until a swipe refresh loads data.
        if (ConnectivityDetector.isConnectingToInternet(mContext!!)) {
            callB2BMarketAPI()
            callGetProductListAPI()
        } else
            UtilsJava.showInternetAlert(mContext)

        searchCompanyDtls()

        swpLytMarketPlcFMPVL.setOnRefreshListener(this)

        swpLytMarketPlcFMPVL.post(Runnable {
            {
                swpLytMarketPlcFMPVL.setRefreshing(true)
                callB2BMarketAPI()
                edtTvCompanyMPVAL.setText("")
                KeyboardUtility.hideKeyboard(mContext!!, edtTvCompanyMPVAL)
            }
        })

        return view
    }

    private fun callGetProductListAPI() {
        // The stored session token is sent with the Bearer scheme, so a token abc becomes Bearer
        // abc.
        val mToken: String = "Bearer ${SessionManager.getToken(mContext!!)}"

        // The user's own products, asked as My products asks them.
        ViewModelProviders.of(this, productFactory).get(ProductViewModel::class.java)
            .callGetMaterialExecute(mContext!!, mToken, "application/json")
            .observe(this, object : Observer<ProductListResponse> {
                override fun onChanged(response: ProductListResponse?) {
                    try {
                        // The shared progress dialog is hidden in each branch, whether the
                        // response is null or copying its data throws.
                        if (response != null) {
                            MyProgressDialog.hideProgressDialog()
                            alProductList = ArrayList()
                            alProductList.addAll(response.data)

                            // Flag 1 means the user has at least one product and 0 means none;
                            // onClick sends a user with 0 to the add-material form.
                            if (alProductList.size > 0)
                                SessionManager.setPaymentSuccess(mContext!!, 1)
                            else
                                SessionManager.setPaymentSuccess(mContext!!, 0)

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
     * Reloads the companies and clears the search box; clearing fires the text watcher, whose
     * empty-text filter restores the full list until the new response replaces both lists.
     */
    override fun onRefresh() {
        swpLytMarketPlcFMPVL.setRefreshing(true)

        callB2BMarketAPI()

        edtTvCompanyMPVAL.setText("")

        KeyboardUtility.hideKeyboard(mContext!!, edtTvCompanyMPVAL)
    }

    private fun setListers() {
        tvListOfProductMPVL.setOnClickListener(this)
    }

    fun searchCompanyDtls() {
        // All three callbacks call filter: beforeTextChanged with the text before the edit and the
        // other two with the text after it, so the call from afterTextChanged decides what the
        // grid finally shows.
        edtTvCompanyMPVAL.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                filter(arg0.toString())
            }

            override fun onTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                try {
                    filter(arg0.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(s: Editable) {
                val text = edtTvCompanyMPVAL.text.toString().toLowerCase(Locale.getDefault())
                filter(text)
            }
        })
    }

    /**
     * Rebuilds the shown list from the full copy. Empty text restores every company; otherwise a
     * company stays if the lowercased text occurs in its name, or in its address or phone when
     * that field is not null. For example, searching 12 keeps a company named Zeta with phone
     * 981234: the name fails but the phone contains 12. Before the first company response the
     * lists are uninitialized and the catch swallows the error.
     */
    fun filter(charText: String) {
        try {
            var charText: String = charText
            charText = charText.toLowerCase(Locale.getDefault())
            alB2BProdComapnyLst.clear()
            if (charText.length == 0) {

                alB2BProdComapnyLst.addAll(alFltrProdComapnyLst)
                setMarketPlViewAllDetails(alB2BProdComapnyLst)

            } else {

                for (wp in alFltrProdComapnyLst) {

                    // The four branches cover each mix of null and non-null address and phone, so
                    // !! is only applied to a field already checked as non-null.
                    if (wp.address == null && wp.phone == null) {
                        if (wp.companyname.toLowerCase(Locale.getDefault()).contains(charText)) {
                            alB2BProdComapnyLst.add(wp)
                        }
                    } else if (wp.address != null && wp.phone != null) {
                        if (wp.companyname.toLowerCase(Locale.getDefault()).contains(charText)) {
                            alB2BProdComapnyLst.add(wp)
                        } else if (wp.address!!.toLowerCase(Locale.getDefault()).contains(charText)) {
                            alB2BProdComapnyLst.add(wp)
                        } else if (wp.phone!!.toLowerCase(Locale.getDefault()).contains(charText)) {
                            alB2BProdComapnyLst.add(wp)
                        }
                    } else if (wp.address == null) {
                        if (wp.companyname.toLowerCase(Locale.getDefault())
                                .contains(charText)
                        ) {
                            alB2BProdComapnyLst.add(wp)
                        } else if (wp.phone!!.toLowerCase(Locale.getDefault())
                                .contains(charText)
                        ) {
                            alB2BProdComapnyLst.add(wp)
                        }
                    } else if (wp.phone == null) {
                        if (wp.companyname.toLowerCase(Locale.getDefault())
                                .contains(charText)
                        ) {
                            alB2BProdComapnyLst.add(wp)
                        } else if (wp.address!!.toLowerCase(Locale.getDefault())
                                .contains(charText)
                        ) {
                            alB2BProdComapnyLst.add(wp)
                        }
                    }

                }

                setMarketPlViewAllDetails(alB2BProdComapnyLst)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the progress dialog, asks the view model for the company list and observes the result
     * with this fragment as lifecycle owner.
     */
    internal fun callB2BMarketAPI() {
        // The dialog and the refresh spinner are hidden in every branch of the observer, including
        // a null response and an exception.
        MyProgressDialog.showProgressDialog(mContext!!)

        viewModel.callB2BCompanyAPIExecute(mContext!!)
            .observe(this, object : Observer<B2BComapnyResponse> {
                override fun onChanged(response: B2BComapnyResponse?) {
                    try {
                        if (response != null) {
                            MyProgressDialog.hideProgressDialog()

                            Applog.Res("B2B API", response.data.toString())

                            // Fresh lists for each response: the shown list is drawn first, then
                            // copied into the full list that filter restarts from.
                            alB2BProdComapnyLst = ArrayList()
                            alFltrProdComapnyLst = ArrayList()

                            alB2BProdComapnyLst.addAll(response.data)

                            setMarketPlViewAllDetails(alB2BProdComapnyLst)

                            alFltrProdComapnyLst.addAll(alB2BProdComapnyLst)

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
     * Must run before the listeners and requests, since every lateinit view they use is assigned
     * here.
     */
    private fun getIDs(view: View) {
        rcVwMarketPlaceAllFB2BMPVALL = view.findViewById(R.id.rcVwMarketPlaceAllFB2BMPVALL)
        edtTvCompanyMPVAL = view.findViewById(R.id.edtTvCompanyMPVAL)
        tvNoDataFoundB2B = view.findViewById(R.id.tvNoDataFoundB2B)
        tvListOfProductMPVL = view.findViewById(R.id.tvListOfProductMPVL)
        swpLytMarketPlcFMPVL = view.findViewById(R.id.swpLytMarketPlcFMPVL)
    }

    /**
     * Builds a new adapter on each call rather than updating an old one; an empty list hides the
     * grid and shows the no-data text instead.
     */
    private fun setMarketPlViewAllDetails(alB2BComapnyLst: ArrayList<B2BComapnyData>) {
        try {
            if (alB2BComapnyLst.size > 0) {
                tvNoDataFoundB2B.visibility = View.GONE
                rcVwMarketPlaceAllFB2BMPVALL.visibility = View.VISIBLE

                val layoutManager: RecyclerView.LayoutManager =
                    GridLayoutManager(mContext!!, 2, GridLayoutManager.VERTICAL, false)

                var adapter = MarketVwAllLstAdapter(
                    mContext!!, alB2BComapnyLst,
                    object : MarketVwAllLstAdapter.BtnClickListener {
                        // Position indexes the list handed to the adapter, so after a search it
                        // refers to the filtered entry; its id and name go to the materials screen
                        // as the company_id and company_name extras.
                        override fun onBtnClick(position: Int) {

                            startActivity(
                                Intent(
                                    context, RawMaterialsLstActivity::class.java
                                ).putExtra("company_id", alB2BComapnyLst[position].id)
                                    .putExtra(
                                        "company_name",
                                        alB2BComapnyLst[position].companyname
                                    )
                            )
                        }
                    })

                val llm = LinearLayoutManager(mContext!!)
                llm.orientation = LinearLayoutManager.HORIZONTAL

                // The linear manager is replaced on the next line, so the two-column vertical grid
                // is the layout in effect.
                rcVwMarketPlaceAllFB2BMPVALL.layoutManager = llm
                rcVwMarketPlaceAllFB2BMPVALL.setLayoutManager(layoutManager);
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
     * Only the product-list link is handled, and v!! expects the click callback to supply the
     * view.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tvListOfProductMPVL -> {

                if (SessionManager.getIsUserLoggedin(mContext!!)) {
                    var apyMPSucces: Int? = SessionManager.getPaymentSuccess(mContext!!)

                    // Flag 0 means the last product response held no products, so the user goes to
                    // the add-material form; 1 or a missing flag opens the product list.
                    if (apyMPSucces != null && apyMPSucces == 0)
                        startActivity(
                            Intent(
                                mContext!!,
                                AddRowMaterialFormsActivity::class.java
                            )
                        )
                    else
                        startActivity(Intent(mContext!!, MyProductLstActivity::class.java))
                } else {
                    // A logged-out user is shown a toast and sent to the login screen.
                    TastyToast.makeText(mContext!!, "Please Login First.", Toast.LENGTH_LONG, 4)
                    startActivity(Intent(mContext!!, LoginActivity::class.java))
                }
            }

        }
    }

    /**
     * Builds the fragment with both strings stored in its arguments, which Android keeps when it
     * recreates the fragment, so onCreate can read them back.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            B2BMarketPlcViewAllFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
