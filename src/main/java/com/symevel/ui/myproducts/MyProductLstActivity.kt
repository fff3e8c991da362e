/*
 * Shows the user's product list from ProductViewModel and lets them edit, delete or add products.
 * onCreate builds the view model from the injected factory and wires the header buttons, then
 * fetches the list only when a connection is present. Each fetch result replaces alProductList and
 * rebuilds the RecyclerView adapter. Edit taps send the tapped row's fields to
 * AddMyProductActivity. Delete taps ask for confirmation, call the delete API, remove the row
 * locally and rebuild the list. Back navigation restarts HomeActivity in a fresh task.
 */
package com.symevel.ui.myproducts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.symevel.R
import com.symevel.data.responce.ProductListData
import com.symevel.ui.home.HomeActivity
import com.symevel.ui.login.LoginActivity
import com.symevel.ui.myproducts.adtr.ProductListAdapter
import com.symevel.utils.ConnectivityDetector
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.UtilsJava
import com.symevel.utils.toast
import com.symevel.utils.customToast.TastyToast
import com.bratezo.Utils.MyProgressDialog
import kotlinx.android.synthetic.main.activity_product_lst.*
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class MyProductLstActivity : AppCompatActivity(), View.OnClickListener, KodeinAware {
    /**
     * Kodein container taken from the Android application; `instance()` below resolves the factory
     * from it.
     */
    override val kodein by kodein()
    private lateinit var viewModel: ProductViewModel
    /**
     * Resolved lazily on first access, which happens in onCreate once kodein is reachable.
     */
    private val factory: ProductModelFactory by instance()
    lateinit var alProductList: ArrayList<ProductListData>
    lateinit var mContext: Context
    lateinit var productAdapter: ProductListAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_lst)
        mContext = this
        // The factory is needed because ProductViewModel takes a repository in its constructor;
        // the provider keeps one instance for this activity across configuration changes.
        viewModel = ViewModelProviders.of(this, factory).get(ProductViewModel::class.java)
        setListners()
        // Offline, only the alert is shown and alProductList stays unassigned, so no adapter and
        // no delete callback exist in that case.
        if (ConnectivityDetector.isConnectingToInternet(mContext)) {
            callGetProductListAPI()
        } else {
            UtilsJava.showInternetAlert(mContext)
        }
    }

    private fun callGetProductListAPI() {
        MyProgressDialog.showProgressDialog(mContext)
        // The stored session token is prefixed with "Bearer " to form the authorization value sent
        // with the request.
        val accessToken = "Bearer " + SessionManager.getToken(mContext)
        // The observer is bound to this activity's lifecycle, so results arriving after it is
        // destroyed are not delivered.
        viewModel.callGetMaterialExecute(this, accessToken, "application/json").observe(this, Observer {
            try {
                if (it != null) {
                    MyProgressDialog.hideProgressDialog()
                    // A fresh list per emission keeps rows from an earlier result from piling up;
                    // this same instance is later shared with the adapter and mutated by the
                    // delete path.
                    alProductList= ArrayList<ProductListData>()
                    alProductList.addAll(it.data)
                    setMaterialsProduct(alProductList)
                } else {
                    toast(this, "Login  Failed")
                    MyProgressDialog.hideProgressDialog()
                }
            } catch (ex: Exception) {
                MyProgressDialog.hideProgressDialog()
            }
        })
    }

    private fun setMaterialsProduct(alProductList: ArrayList<ProductListData>) {
        // An empty list shows the "no product" text and hides the RecyclerView instead.
        if (alProductList.size > 0) {
            rcVwAddProductAPML.visibility = View.VISIBLE
            tvNoProductFoundAPML.visibility = View.GONE
            // The callbacks close over the same list the adapter shows, so the adapter positions
            // they receive index straight into it.
            val onClickListener = object : ProductListAdapter.BtnClickListener {
                override fun onProductEditBtnClick(pos: Int) {
                    var intent = Intent(mContext, AddMyProductActivity::class.java)
                    // className "edit" sets this launch apart from the "add" launch in onClick;
                    // the tapped product's fields ride along as extras.
                    intent.putExtra("className", "edit")
                    intent.putExtra("prod_id", alProductList[pos].id)
                    intent.putExtra("prod_name", alProductList[pos].name)
                    intent.putExtra("prod_hsn", alProductList[pos].hsn_no)
                    intent.putExtra("prod_year", alProductList[pos].year)
                    intent.putExtra("prod_url", alProductList.get(pos).image)
                    intent.putExtra("rawmaterial", alProductList[pos].rawmaterial)
                    mContext.startActivity(intent)

                }

                override fun onProductDeleteBtnClick(position: Int) {
                    val productId = alProductList[position].id
                    showDeleteDialog("Are you sure you want to delete this product?",productId,position)
                }
            }
            // A new adapter is built on every call, so after a delete the whole list binds again
            // from scratch.
            productAdapter = ProductListAdapter(mContext, alProductList,onClickListener)
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = LinearLayout.VERTICAL
            rcVwAddProductAPML.layoutManager = layoutManager
            rcVwAddProductAPML.adapter = productAdapter
            productAdapter.notifyDataSetChanged()
        } else {
            tvNoProductFoundAPML.visibility = View.VISIBLE
            rcVwAddProductAPML.visibility = View.GONE
        }
    }
    private fun showDeleteDialog(message: String,productId:Int,pos:Int) {
        try {
            val builder = AlertDialog.Builder(mContext)
            // The dialog cannot be dismissed by back or an outside tap, only by yes or no.
            builder.setCancelable(false)
            builder.setTitle(resources.getString(R.string.app_name))
            builder.setMessage(message)
            // Yes deletes using the id and position captured when the dialog was opened.
            builder.setPositiveButton(getString(R.string.yes)) { dialog, which ->
                callDeleteProductAPI(productId,pos)
                dialog.dismiss()
            }
            builder.setNegativeButton(getString(R.string.no)) { dialog, which ->
                dialog.dismiss()
            }
            val dialog = builder.create()
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun callDeleteProductAPI(productId: Int,pos:Int) {
        MyProgressDialog.showProgressDialog(mContext)
        val accessToken = "Bearer " + SessionManager.getToken(mContext)
            // The delete result is observed the same way as the fetch; any non-null result counts
            // as success.
            viewModel.callMaterialDltAPIExecute(this, accessToken, "application/json",productId).observe(this, Observer {
            try {
                if (it != null) {
                    MyProgressDialog.hideProgressDialog()
                    // Removes by the position captured at tap time. For example, deleting row 2 of
                    // 5 leaves 4 rows for the rebuild; deleting the last remaining row switches to
                    // the empty state.
                    alProductList.removeAt(pos)
                    setMaterialsProduct(alProductList)
                    TastyToast.makeText(
                        applicationContext, "B2B Product Delete successfully.", TastyToast.LENGTH_LONG, 1)
                } else {
                    MyProgressDialog.hideProgressDialog()
                }
            } catch (ex: Exception) {
                MyProgressDialog.hideProgressDialog()
            }
        })
    }

    override fun onBackPressed() {
        val intent = Intent(mContext, HomeActivity::class.java)
        intent.putExtra("className", "profile")
        // Together these flags clear this activity and the rest of the task, so back from home
        // does not return here; super.onBackPressed is never called.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    private fun setListners() {
        imgVwBackAPML.setOnClickListener(this)
        imgVwAddProductAPML.setOnClickListener(this)
        tvProdMachinTTL.text = resources.getString(R.string.products_ttl)
       val paymentSuccess = SessionManager.getPaymentSuccess(this)
        if (paymentSuccess != null && paymentSuccess == 0) {
            imgVwAddProductAPML.visibility = View.VISIBLE
        } else {
            imgVwAddProductAPML.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.imgVwBackAPML -> {
                onBackPressed()
            }
            R.id.imgVwAddProductAPML -> {
                // Only logged-in users reach the add screen; others get a toast and are sent to
                // LoginActivity.
                if (SessionManager.getIsUserLoggedin(mContext)) {
                    var intent = Intent(mContext, AddMyProductActivity::class.java)
                    intent.putExtra("className", "add")

                    startActivity(intent)
                } else {
                    TastyToast.makeText(mContext, "Please Login First.", TastyToast.LENGTH_LONG, 4)
                    startActivity(Intent(mContext, LoginActivity::class.java))
                }
            }
        }
    }
}
