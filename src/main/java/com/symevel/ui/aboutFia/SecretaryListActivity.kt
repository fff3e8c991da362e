/*
 * Shows the secretariat in a RecyclerView. onCreate sets the layout and title, gets the view model
 * through the Kodein-provided factory, hooks up the header image and then requests the secretary
 * list. The observer hides the progress dialog on every outcome. Only for a non-null response does
 * it copy the data into a new list and bind it through SecretariatLstAdapter. mContext and
 * viewModel must be assigned before callSecretaryListAPI runs.
 */
package com.symevel.ui.aboutFia

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.Secretary
import com.symevel.ui.aboutFia.adtr.SecretariatLstAdapter
import com.bratezo.Utils.MyProgressDialog

import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class SecretaryListActivity : AppCompatActivity(), View.OnClickListener, KodeinAware {
    lateinit var mContext: Context
    override val kodein by kodein()
    /**
     * Resolved from the Kodein container on first access, which happens in onCreate.
     */
    private val factory: AboutViewModelFactory by instance()
    private lateinit var viewModel: AboutFiaViewModel
    lateinit var alSecretaryList: ArrayList<Secretary>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_executive_cmt_list)
        mContext = this@SecretaryListActivity
        // Must come before callSecretaryListAPI, which reads viewModel.
        viewModel = ViewModelProviders.of(this@SecretaryListActivity, factory).get(AboutFiaViewModel::class.java)
        findViewById<TextView>(R.id.tvHomeTitleAECL).text = "Secretariat"
        setListners()
        callSecretaryListAPI()
    }

    private fun callSecretaryListAPI() {
        try {
            // Shown before observing; each observer branch below hides it.
            MyProgressDialog.showProgressDialog(mContext)
            // Observation ends when this activity is destroyed. A null value means the API call
            // failed or there was no internet; the dialog is hidden then too.
            viewModel.callSecretaryAPIExecute(mContext).observe(this@SecretaryListActivity, Observer { apiSecretaryResponse ->
                try {
                    if (apiSecretaryResponse != null) {
                        MyProgressDialog.hideProgressDialog()
                        // A new list is made per response, so a second emission does not append to
                        // the first.
                        alSecretaryList = ArrayList()
                        alSecretaryList.addAll(apiSecretaryResponse.data)
                        setSecretariatData(alSecretaryList)
                    } else {
                        MyProgressDialog.hideProgressDialog()
                    }
                } catch (e: Exception) {
                    MyProgressDialog.hideProgressDialog()
                }
            })
        } catch (e: Exception) {
            // Only failures while showing the dialog or starting observation reach here; they are
            // printed, not shown to the user.
            e.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        // Only the header image is handled, and it closes the screen; clicks on other views are
        // ignored.
        when (v!!.id) {
            R.id.imgVwMenuAECL -> {
                finish()
            }
        }
    }

    private fun setListners() {
        findViewById<ImageView>(R.id.imgVwMenuAECL).setOnClickListener(this)
    }

    /**
     * Builds a new adapter and vertical layout manager on each call, replacing any earlier ones.
     */
    private fun setSecretariatData(alSecretaryList: ArrayList<Secretary>) {
        val cmtMemberSrcAdapter = SecretariatLstAdapter(mContext, alSecretaryList)
        val llMemns = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rcVwCmtMemberDataAECL)!!.layoutManager = llMemns
        findViewById<RecyclerView>(R.id.rcVwCmtMemberDataAECL)!!.adapter = cmtMemberSrcAdapter
    }
}
