package com.symevel.ui.B2B.productList

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.symevel.R
import com.symevel.data.responce.B2BProductListData
import com.symevel.ui.B2B.B2BMarketViewModel
import com.symevel.ui.B2B.B2BViewModelFactory
import com.symevel.ui.B2B.adtr.B2BProductAdapter
import com.symevel.utils.Applog
import com.symevel.utils.KeyboardUtility
import com.bratezo.Utils.MyProgressDialog
import kotlinx.android.synthetic.main.activity_b2b_product_list.*
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance
import java.util.Locale

class B2BProductListActivity : AppCompatActivity(), KodeinAware, View.OnClickListener {

    override val kodein: Kodein by kodein()
    private val factory: B2BViewModelFactory by instance()

    private lateinit var viewModel: B2BMarketViewModel
    var adapter: B2BProductAdapter? = null

    var PAGE_START = 1
    var isLoadingPage: Boolean = false
    var isLastPage: Boolean = false
    var TOTAL_PAGES: Int = 3
    var currentPage: Int = PAGE_START

    var linearLayoutManager: LinearLayoutManager? = null
    lateinit var mContext: Context
    lateinit var alb2bproductspurchase: ArrayList<B2BProductListData>
    lateinit var alFltrProdComapnyLst: ArrayList<B2BProductListData>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_b2b_product_list)
        mContext = this
        viewModel = ViewModelProviders.of(this, factory).get(B2BMarketViewModel::class.java)

        intent.getIntExtra("company_id", 0)
        tvProdNameAPL.setText("B2B Product List")
        setListners()
        loadFirstPage(PAGE_START)
        edtTvProductAB2BPL.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                filter(s.toString())
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    filter(s.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(s: Editable) {
                val text = edtTvProductAB2BPL.text.toString().lowercase(Locale.getDefault())
                filter(text)
            }
        })
    }

    /**
     * Rebuilds the displayed list from the full copy in alFltrProdComapnyLst using a
     * case-insensitive substring match on name, hsn_no and year. A null hsn_no or year is left out
     * of the match. Typing before the first response arrives touches the uninitialised lists, and
     * that exception is caught, so nothing changes.
     */
    fun filter(charText: String) {

        try {
            var charText = charText
            charText =
                charText.lowercase(Locale.getDefault())
            // The displayed list is cleared in place and refilled, while the full copy stays
            // untouched. An empty query therefore restores every item.
            alb2bproductspurchase.clear()


            if (charText.length == 0) {
                alb2bproductspurchase.addAll(alFltrProdComapnyLst)
                setPurchaseData(alb2bproductspurchase)
            } else {
                for (model in alFltrProdComapnyLst) {
                    // Each branch tests name first and then only the non-null optional fields.
                    // With hsn_no null and year "2021", the query "20" matches through year.
                    if (model.hsn_no == null && model.year == null) {
                        if (model.name!!.lowercase(Locale.getDefault()).contains(charText)) {
                            alb2bproductspurchase.add(model)
                        }
                    } else if (model.hsn_no == null || model.year == null) {
                        if (model.hsn_no == null) {
                            if (model.name!!.lowercase(Locale.getDefault()).contains(charText)) {
                                alb2bproductspurchase.add(model)
                            } else if (model.year!!.toLowerCase(Locale.getDefault())
                                    .contains(charText)
                            ) {
                                alb2bproductspurchase.add(model)
                            }
                        } else if (model.year == null) {
                            if (model.name!!.lowercase(Locale.getDefault()).contains(charText)) {
                                alb2bproductspurchase.add(model)
                            } else if (model.hsn_no!!.toLowerCase(Locale.getDefault())
                                    .contains(charText)
                            ) {
                                alb2bproductspurchase.add(model)
                            }
                        }
                    } else if (model.name!!.lowercase(Locale.getDefault()).contains(charText)) {
                        alb2bproductspurchase.add(model)
                    } else if (model.hsn_no!!.toLowerCase(Locale.getDefault()).contains(charText)) {
                        alb2bproductspurchase.add(model)
                    } else if (model.year!!.toLowerCase(Locale.getDefault()).contains(charText)) {
                        alb2bproductspurchase.add(model)
                    }
                }
                setPurchaseData(alb2bproductspurchase)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    private fun setListners() {
        imgVwBackAPL.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.imgVwBackAPL -> {
                // The keyboard is hidden before finish() so it doesn't stay open over the previous
                // screen.
                KeyboardUtility.hideKeyboard(mContext, findViewById<ImageView>(R.id.imgVwBackAPL))
                finish()
            }
        }
    }

    private fun loadFirstPage(pageId: Int) {
        MyProgressDialog.showProgressDialog(mContext)
        viewModel.callB2BproductListAPIExecute(mContext, pageId)
            .observe(this, Observer { response ->
                try {
                    if (response != null) {
                        // Each emission replaces both lists with fresh instances holding the same
                        // data, so the displayed list and the filter source start out equal.
                        alb2bproductspurchase = arrayListOf()
                        alFltrProdComapnyLst = arrayListOf()
                        // The progress dialog is hidden on every path, including a null response
                        // and an exception, so it can't stay on screen.
                        MyProgressDialog.hideProgressDialog()
                        Applog.Res("B2B Product API::: ", response.data.toString())
                        alb2bproductspurchase.addAll(response.data)
                        alFltrProdComapnyLst.addAll(response.data)
                        setPurchaseData(alb2bproductspurchase)
                    } else {
                        MyProgressDialog.hideProgressDialog()
                    }
                } catch (e: Exception) {
                    MyProgressDialog.hideProgressDialog()
                }
            })
    }

    /**
     * An empty list swaps the recycler view for the empty-state text instead of showing a blank
     * grid.
     */
    private fun setPurchaseData(alb2bproductspurchase: ArrayList<B2BProductListData>) {
        if (alb2bproductspurchase.size > 0) {
            tvProductAPL.visibility = View.GONE
            rcVwProductAPL.visibility = View.VISIBLE
            var layoutManager = GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false)
            // A new adapter is built on every call, so each filter pass rebinds the whole list.
            adapter = B2BProductAdapter(
                mContext,
                alb2bproductspurchase
            )
            var linearLayout = LinearLayoutManager(this)
            linearLayout?.orientation = LinearLayoutManager.VERTICAL
            rcVwProductAPL.setLayoutManager(linearLayout)
            rcVwProductAPL.setNestedScrollingEnabled(true)
            // This grid manager is set after the linear one and replaces it, so items show in two
            // vertical columns.
            rcVwProductAPL.setLayoutManager(layoutManager)
            rcVwProductAPL.setHasFixedSize(true)
            rcVwProductAPL.setAdapter(adapter)
        } else {
            tvProductAPL.visibility = View.VISIBLE
            rcVwProductAPL.visibility = View.GONE
        }
    }

}
