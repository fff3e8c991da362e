/*
 * Shows one company's B2B products in a two-column grid and lets the user narrow the grid with a
 * search box. onCreate reads the company id and name from the launching intent, starts the product
 * request and attaches the search listener. The swipe-to-refresh handler repeats the request and
 * clears the search text. Each response replaces two lists: alB2BFltrProdCompLst keeps the full
 * result, and alB2BProdCompLst holds what is on screen. filter rebuilds the on-screen list from
 * the full one whenever the text changes, and showB2BProdCompList installs a new adapter or shows
 * the empty-state text.
 */
package com.symevel.ui.B2B.productMaterials

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.symevel.R
import com.symevel.data.responce.B2BProdCompData
import com.symevel.data.responce.B2BProdCompIdResponce
import com.symevel.ui.B2B.B2BMarketViewModel
import com.symevel.ui.B2B.B2BViewModelFactory
import com.symevel.ui.B2B.adtr.B2BProductLstAdapter
import com.symevel.ui.notification.NotificationListActivity
import com.symevel.utils.Applog
import com.symevel.utils.KeyboardUtility
import com.bratezo.Utils.MyProgressDialog

import java.util.Locale

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

@Suppress("DEPRECATION")
@SuppressLint("Registered")
class RawMaterialsLstActivity : AppCompatActivity(), KodeinAware, SwipeRefreshLayout.OnRefreshListener {

    override val kodein by kodein()
    private val factory: B2BViewModelFactory by instance()
    private lateinit var viewModel: B2BMarketViewModel
    lateinit var mContext: Context
    /**
     * Stays 0 until onCreate reads the intent extra. getIntExtra also returns 0 when the extra is
     * absent, so the request is then made for id 0.
     */
    var company_id: Int? = 0
    /**
     * The adapter is built on this list. filter clears and refills this same instance, so it holds
     * only the matches for the current search text.
     */
    lateinit var alB2BProdCompLst: ArrayList<B2BProdCompData>
    /**
     * Complete result of the latest response. filter reads it as the source and does not modify
     * it.
     */
    lateinit var alB2BFltrProdCompLst: ArrayList<B2BProdCompData>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_old_machinery_lst)
        viewModel = ViewModelProviders.of(this, factory).get(B2BMarketViewModel::class.java)
        mContext = this@RawMaterialsLstActivity
        findViewById<EditText>(R.id.edtTvSearchProduct).hint = "Search Product"

        company_id = intent.getIntExtra("company_id", 0)
        val company_name = intent.getStringExtra("company_name")

        findViewById<TextView>(R.id.tvHomeTitleAOML).text = company_name
        findViewById<TextView>(R.id.tvNoDataFoundAOML).setText("No Data Found.")
        callB2BProductListAPI(company_id!!)
        searchProductDtls()

        findViewById<SwipeRefreshLayout>(R.id.swpLytOldMachineryLst).setOnRefreshListener(this)
        findViewById<SwipeRefreshLayout>(R.id.swpLytOldMachineryLst).post {
            // The inner lambda is only created here, never invoked.
            {
                findViewById<SwipeRefreshLayout>(R.id.swpLytOldMachineryLst).isRefreshing = true
                callB2BProductListAPI(company_id!!)
                findViewById<EditText>(R.id.edtTvSearchProduct).setText("")
                KeyboardUtility.hideKeyboard(mContext, findViewById<EditText>(R.id.edtTvSearchProduct))
            }
        }

        findViewById<ImageView>(R.id.imgVwMenuAOML).setOnClickListener {
            KeyboardUtility.hideKeyboard(mContext, findViewById<ImageView>(R.id.imgVwMenuAOML))
            finish()
        }

        findViewById<ImageView>(R.id.imgVwNotifAOML).setOnClickListener {
            val intent = Intent(this@RawMaterialsLstActivity, NotificationListActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Reloads the same company. Clearing the search field fires the watcher, which filters with an
     * empty query and shows the full list already held until the new response replaces it.
     */
    override fun onRefresh() {
        findViewById<SwipeRefreshLayout>(R.id.swpLytOldMachineryLst).isRefreshing = true
        callB2BProductListAPI(company_id!!)
        findViewById<EditText>(R.id.edtTvSearchProduct).setText("")
        KeyboardUtility.hideKeyboard(mContext, findViewById<EditText>(R.id.edtTvSearchProduct))
    }

    fun searchProductDtls() {
        // All three callbacks call filter. beforeTextChanged receives the text as it was before
        // the edit, and the later two callbacks apply the new text.
        findViewById<EditText>(R.id.edtTvSearchProduct).addTextChangedListener(object : TextWatcher {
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
                var text = findViewById<EditText>(R.id.edtTvSearchProduct).text.toString()
                text = text.toLowerCase(Locale.getDefault())
                filter(text)
            }
        })
    }

    /**
     * Matches case-insensitively using the default locale. An item qualifies when its name, or
     * either hsn_no or year that is non-null, contains the query. The four branches cover each
     * null combination, so !! is applied only to fields already checked as non-null. Example: the
     * query "20" against name "Steel Rod", hsn_no null and year "2020" takes the hsn_no == null
     * branch. The name does not match, but "2020" contains "20", so the item is kept.
     */
    fun filter(charText: String) {
        try {
            val charTextLowercase = charText.toLowerCase(Locale.getDefault())
            // Refills the list object the adapter was built on. The result is then shown through a
            // new adapter rather than by a change notification.
            alB2BProdCompLst.clear()
            // An empty query restores every item from the full list.
            if (charTextLowercase.isEmpty()) {
                alB2BProdCompLst.addAll(alB2BFltrProdCompLst)
                showB2BProdCompList(alB2BProdCompLst)

            } else {
                for (i in alB2BFltrProdCompLst) {
                    if (i.hsn_no == null && i.year == null) {
                        if (i.name.toLowerCase(Locale.getDefault()).contains(charTextLowercase)) {
                            alB2BProdCompLst.add(i)
                        }
                    } else if (i.hsn_no != null && i.year != null) {
                        if (i.name.toLowerCase(Locale.getDefault()).contains(charTextLowercase)) {
                            alB2BProdCompLst.add(i)
                        } else if (i.hsn_no!!.toLowerCase(Locale.getDefault()).contains(charTextLowercase)) {
                            alB2BProdCompLst.add(i)
                        } else if (i.year!!.toLowerCase(Locale.getDefault()).contains(charTextLowercase)) {
                            alB2BProdCompLst.add(i)
                        }
                    } else if (i.hsn_no == null) {
                        if (i.name.toLowerCase(Locale.getDefault()).contains(charTextLowercase)) {
                            alB2BProdCompLst.add(i)
                        } else if (i.year!!.toLowerCase(Locale.getDefault()).contains(charTextLowercase)) {
                            alB2BProdCompLst.add(i)
                        }
                    } else if (i.year == null) {
                        if (i.name.toLowerCase(Locale.getDefault()).contains(charTextLowercase)) {
                            alB2BProdCompLst.add(i)
                        } else if (i.hsn_no!!.toLowerCase(Locale.getDefault()).contains(charTextLowercase)) {
                            alB2BProdCompLst.add(i)
                        }
                    }
                }
                showB2BProdCompList(alB2BProdCompLst)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal fun callB2BProductListAPI(company_id: Int) {
        // The dialog and the refresh spinner are hidden on every path below, including a null
        // response and a thrown exception.
        MyProgressDialog.showProgressDialog(mContext)
        // Results arrive through an observer tied to this activity's lifecycle, with one observer
        // added per call.
        viewModel.callB2BProdCompIdAPIExecute(mContext, company_id).observe(this, Observer<B2BProdCompIdResponce> {
            try {
                if (it != null) {
                    MyProgressDialog.hideProgressDialog()
                    findViewById<SwipeRefreshLayout>(R.id.swpLytOldMachineryLst).isRefreshing = false
                    Applog.Res("B2B API", it.data.toString())
                    // Each response creates new list objects, so the display list and the full
                    // list never share an instance. The full copy is filled from the display list
                    // after it is shown, before any filtering can change it.
                    alB2BProdCompLst = ArrayList()
                    alB2BFltrProdCompLst = ArrayList()
                    alB2BProdCompLst.addAll(it.data)
                    showB2BProdCompList(alB2BProdCompLst)
                    alB2BFltrProdCompLst.addAll(alB2BProdCompLst)
                } else {
                    MyProgressDialog.hideProgressDialog()
                    findViewById<SwipeRefreshLayout>(R.id.swpLytOldMachineryLst).isRefreshing = false
                }
            } catch (e: Exception) {
                MyProgressDialog.hideProgressDialog()
                findViewById<SwipeRefreshLayout>(R.id.swpLytOldMachineryLst).isRefreshing = false
            }
        })
    }

    /**
     * Builds a new adapter over the given list on every call, so the list's contents at that
     * moment decide what appears.
     */
    private fun showB2BProdCompList(alB2BProdCompLst: ArrayList<B2BProdCompData>) {
        if (alB2BProdCompLst.size > 0) {
            findViewById<RecyclerView>(R.id.rcVwB2BProdAOML).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvNoDataFoundAOML).visibility = View.GONE
            val recyclerViewLayoutManager = GridLayoutManager(mContext, 2,
                    GridLayoutManager.VERTICAL, false)
            val adapter = B2BProductLstAdapter(mContext, alB2BProdCompLst)
            val horizontalLayoutManager = LinearLayoutManager(mContext)
            horizontalLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            findViewById<RecyclerView>(R.id.rcVwB2BProdAOML).layoutManager = horizontalLayoutManager
            // This grid manager, with two columns scrolling vertically, replaces the horizontal
            // manager set on the line before it and is the layout that takes effect.
            findViewById<RecyclerView>(R.id.rcVwB2BProdAOML).layoutManager = recyclerViewLayoutManager
            findViewById<RecyclerView>(R.id.rcVwB2BProdAOML).adapter = adapter
        } else {
            // An empty list hides the grid and shows the "No Data Found." text set in onCreate.
            // The list is empty when a response has no data or a query has no matches.
            findViewById<RecyclerView>(R.id.rcVwB2BProdAOML).visibility = View.GONE
            findViewById<TextView>(R.id.tvNoDataFoundAOML).visibility = View.VISIBLE
        }
    }
}
