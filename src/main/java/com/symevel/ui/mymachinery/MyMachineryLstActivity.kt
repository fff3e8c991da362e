/*
 * Shows the user's machinery entries in a vertical list, fetched through the view model with a
 * bearer token and displayed in the reverse of the order the server returns them. Each row's edit
 * button opens AddMyMachineryActivity with that row's fields as extras. Each row's delete button
 * asks for confirmation, calls the delete API, and then redraws the list without that row. The
 * list field is filled only by a successful fetch and is shared by the adapter, the edit and
 * delete callbacks, and the delete result handler.
 */
package com.symevel.ui.mymachinery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.symevel.R
import com.symevel.data.responce.MachineryData
import com.symevel.ui.home.HomeActivity
import com.symevel.ui.login.LoginActivity
import com.symevel.ui.mymachinery.adpt.MachineryListAdapter
import com.symevel.utils.ConnectivityDetector
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.UtilsJava
import com.symevel.utils.toast
import com.symevel.utils.customToast.TastyToast
import com.bratezo.Utils.MyProgressDialog

import java.util.ArrayList
import java.util.Collections

import kotlinx.android.synthetic.main.activity_machinery_lst.*

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class MyMachineryLstActivity : AppCompatActivity(), KodeinAware,View.OnClickListener {

    /**
     * Kodein container taken from the nearest enclosing scope; the factory below is resolved from
     * it when onCreate first reads it.
     */
    override val kodein by closestKodein()
    private val factory : MachineryModelFactory by instance()
    private lateinit var viewModel : MachineryViewModel
    lateinit var mContext : Context
    lateinit var productAdapter: MachineryListAdapter
    /**
     * Assigned only in the fetch observer, so reading it before a fetch succeeds throws
     * UninitializedPropertyAccessException.
     */
    lateinit var alProductList: ArrayList<MachineryData>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_machinery_lst)

        // Must be set before setListners and the API helpers run, since they all read mContext.
        mContext = this
        viewModel = ViewModelProviders.of(this, factory).get(MachineryViewModel::class.java)

        setListners()

        // Without a connection no fetch is made and setMachineProduct is never called, so neither
        // the list nor the empty text is switched.
        if (ConnectivityDetector.isConnectingToInternet(mContext)) {
            callGetMyMachineryLstAPI()
        } else
            UtilsJava.showInternetAlert(mContext)
    }

    private fun callGetMyMachineryLstAPI() {
        MyProgressDialog.showProgressDialog(mContext)

        // For a stored token abc the header value becomes "Bearer abc".
        val token = "Bearer " + SessionManager.getToken(mContext)

        viewModel.callGetMachineryExecute(
            this, token, "application/json"
        ).observe(this, androidx.lifecycle.Observer {

            try {
                if (it != null) {
                    MyProgressDialog.hideProgressDialog()

                    // A fresh list replaces any earlier one; after the reverse, a response of [A,
                    // B, C] is shown as [C, B, A].
                    alProductList = ArrayList()
                    alProductList.addAll(it.data)
                    Collections.reverse(alProductList)

                    setMachineProduct(alProductList)
                    
                } else {
                    // A null result counts as a failure: a toast is shown and the list is left
                    // unchanged.
                    toast("Login  Failed")
                    MyProgressDialog.hideProgressDialog()
                }
            } catch (e: Exception) {
                // Any exception while building the list only hides the progress dialog.
                MyProgressDialog.hideProgressDialog()
            }
        })
    }

    private fun setMachineProduct(alProductList: ArrayList<MachineryData>) {

        // An empty list, including one emptied by the last delete, hides the list and shows the
        // no-data text.
        if (alProductList.size > 0) {

            rcVwAddProductAPML.visibility = View.VISIBLE
            tvNoProductFoundAPML.visibility = View.GONE

            // The callbacks capture this method's list parameter, so a position indexes the same
            // list the adapter was built with.
            val btnClickListener = object : MachineryListAdapter.BtnClickListener{
                override fun onProductEditBtnClick(pos: Int) {

                    val intent = Intent(mContext,AddMyMachineryActivity::class.java)
                    // "edit" here and "add" in onClick tell AddMyMachineryActivity which mode to
                    // open in.
                    intent.putExtra("className","edit")
                    intent.putExtra("bid",alProductList.get(pos).bid)
                    intent.putExtra("mach_name",alProductList.get(pos).name)
                    intent.putExtra("mach_make",alProductList.get(pos).make)
                    intent.putExtra("mach_capacity",alProductList.get(pos).capacity)
                    intent.putExtra("mach_b2btype",alProductList.get(pos).b2btype)
                    mContext.startActivity(intent)
                }

                override fun onProductDeleteBtnClick(position: Int) {
                    // The bid goes to the delete API, while the position is kept so the same row
                    // can be removed locally after the API succeeds.
                    val delPid: Int = alProductList.get(position).bid
                    showDeleteDialog(
                        "Are you sure you want to delete this machinery?",
                        delPid,
                        position
                    )
                }
            }

            // A new adapter and layout manager are built on every call, including the redraw after
            // a delete.
            productAdapter = MachineryListAdapter(mContext, alProductList, btnClickListener)
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            rcVwAddProductAPML.layoutManager = layoutManager
            rcVwAddProductAPML.adapter = productAdapter
            productAdapter.notifyDataSetChanged()

        } else {
            tvNoProductFoundAPML.visibility = View.VISIBLE
            rcVwAddProductAPML.visibility = View.GONE
        }
    }

    private fun showDeleteDialog(message: String, id: Int, position: Int) {
        try {
            val builder: AlertDialog.Builder? = AlertDialog.Builder(mContext)
            // Because the dialog can't be cancelled, only the Yes or No buttons close it.
            builder!!.setCancelable(false)
            builder.setTitle(resources.getString(R.string.app_name))
            builder.setMessage(message)
            builder.setPositiveButton(
                getString(R.string.yes)
            ) { dialog, which ->
                callDeleteProductAPI(id,position)
                // The delete request starts before the dialog closes, and its own progress dialog
                // covers the screen until the response arrives.
                dialog.dismiss()
            }
            builder.setNegativeButton(
                getString(R.string.no)
            ) { dialog, which -> dialog.dismiss() }
            val alertDialog: AlertDialog? = builder.create()
            alertDialog!!.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun callDeleteProductAPI(id: Int, position: Int) {
        MyProgressDialog.showProgressDialog(mContext)

        val token = "Bearer " + SessionManager.getToken(mContext)

        viewModel.callMachineryDltAPIExecute(
            this,token, "application/json", id
        ).observe(this, androidx.lifecycle.Observer {

            try {
                if (it != null) {
                    MyProgressDialog.hideProgressDialog()

                    // Removes by the displayed position, then shows the remaining list.
                    alProductList.removeAt(position)
                    setMachineProduct(alProductList)
                    // The message is built from the application context, so it does not depend on
                    // this activity.
                    TastyToast.makeText(applicationContext, "B2B Product Delete successfully.", Toast.LENGTH_LONG, 1);

                } else {
                    MyProgressDialog.hideProgressDialog()
                }
            } catch (e: Exception) {
                MyProgressDialog.hideProgressDialog()
            }
        })
    }

    private fun setListners() {
        imgVwBackAPML.setOnClickListener(this)
        imgVwAddMachineAML.setOnClickListener(this)

        // The no-data text and the title are set in code, not in the layout.
        tvNoProductFoundAPML.setText("No machinery data found.")
        tvProdMachinTTL.setText(resources.getString(R.string.machinery_ttl))

        val paymentSuccess = SessionManager.getPaymentSuccess(this)
        if (paymentSuccess == 0) {
            imgVwAddMachineAML.setVisibility(View.VISIBLE)
        } else {
            imgVwAddMachineAML.setVisibility(View.VISIBLE)
        }
    }

    /**
     * super is not called; HomeActivity starts in a cleared task, so it becomes the only activity
     * in the back stack, with "profile" passed as className.
     */
    override fun onBackPressed() {
        val intentHome = Intent(mContext, HomeActivity::class.java)
        intentHome.putExtra("className", "profile")
        intentHome.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intentHome)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The on-screen back icon takes the same route as the system back button.
            R.id.imgVwBackAPML -> onBackPressed()
            R.id.imgVwAddMachineAML -> {
                // A logged-in user opens the add screen; anyone else gets a toast and is sent to
                // LoginActivity.
                if (SessionManager.getIsUserLoggedin(mContext)!!) {
                    val intent = Intent(mContext, AddMyMachineryActivity::class.java)
                    intent.putExtra("className","add")
                    startActivity(intent)
                } else {

                    TastyToast.makeText(
                        mContext,
                        "Please Login First.",
                        Toast.LENGTH_LONG,
                        4
                    )
                    startActivity(Intent(mContext, LoginActivity::class.java))
                }
            }
        }
    }
}
