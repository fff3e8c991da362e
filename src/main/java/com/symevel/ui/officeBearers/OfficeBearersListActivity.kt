/*
 * Shows office bearers in a two-column grid loaded through a view model, and opens a details
 * dialog when an item's button is tapped. onCreate builds the view model from the Kodein-injected
 * factory and wires the menu click. It then either starts the fetch or shows a no-internet alert.
 * The observed result is copied into alOfficeBearersLst, which goes to the adapter, and the tap
 * listener picks the dialog's data from the same list by position. A progress dialog is shown
 * before the fetch and hidden on each observer outcome, including an exception.
 */
package com.symevel.ui.officeBearers

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.symevel.R
import com.symevel.data.responce.AllOfficeBearerData
import com.symevel.ui.officeBearers.adtr.OfficeBearersAdapter
import com.symevel.utils.ConnectivityDetector
import com.symevel.utils.UtilsJava
import com.symevel.utils.toast
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.bratezo.Utils.MyProgressDialog
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_office_bearers_list.*
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class OfficeBearersListActivity : AppCompatActivity(), View.OnClickListener, KodeinAware {
    override val kodein by closestKodein()
    private val factory: OfficeBrsViewModelFactory by instance()
    private lateinit var viewModel: OfficeBearersListViewModel
    lateinit var mContext: Context
    /**
     * Assigned only when a non-null result arrives, so reading it before then throws an
     * uninitialized-property exception.
     */
    lateinit var alOfficeBearersLst: ArrayList<AllOfficeBearerData>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_office_bearers_list)
        mContext = this
        // Passing the factory lets the provider build OfficeBearersListViewModel with its injected
        // dependencies; the instance is scoped to this activity.
        viewModel = ViewModelProviders.of(this,factory).get(OfficeBearersListViewModel::class.java)
        // Must follow setContentView, because the synthetic view references need the inflated
        // layout.
        setListners()

        if (ConnectivityDetector.isConnectingToInternet(mContext)) {
            callOfficeBearersListAPI()
        } else {
            UtilsJava.showInternetAlert(mContext)
        }
    }

    private fun callOfficeBearersListAPI() {
        MyProgressDialog.showProgressDialog(mContext)
        // The observer is bound to this activity's lifecycle and runs for each emitted value, and
        // each emission replaces the list with a fresh copy.
        viewModel.callOfficeBearers(this).observe(this, Observer {
            try {
                if (it != null) {
                    MyProgressDialog.hideProgressDialog()
                    alOfficeBearersLst = ArrayList()
                    alOfficeBearersLst.addAll(it.data)
                    setOfficeBearersList(alOfficeBearersLst)
                } else {
                    toast("Login  Failed")
                    MyProgressDialog.hideProgressDialog()
                }
            } catch (e: Exception) {
                MyProgressDialog.hideProgressDialog()
            }
        })
    }

    private fun setOfficeBearersList(alOfficeBearersLst: ArrayList<AllOfficeBearerData>) {
        // An empty result swaps the grid for the no-data text instead of attaching an adapter.
        if (alOfficeBearersLst.size > 0) {
            tvNoDataFoundAOBL.visibility = View.GONE
            rcVwOfficeBearersAOBL.visibility = View.VISIBLE

            // Two spans stacked vertically, so for example five bearers fill three rows with the
            // last row half empty.
            val mLayoutManager = GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false)

            val listener = object : OfficeBearersAdapter.BtnClickListener {
                override fun onOfficeBearersdBtnClick(position: Int) {
                    // The position comes from the adapter and indexes the same list the adapter
                    // was built from.
                    showOfficeBearersDialog(alOfficeBearersLst[position])
                }
            }
            var adapter = OfficeBearersAdapter(mContext, alOfficeBearersLst, listener)

            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL

            rcVwOfficeBearersAOBL.layoutManager = layoutManager
            // This assignment replaces the horizontal manager set on the line before, so the grid
            // is the layout that takes effect.
            rcVwOfficeBearersAOBL.layoutManager = mLayoutManager
            rcVwOfficeBearersAOBL.adapter = adapter
        } else {
            tvNoDataFoundAOBL.visibility = View.VISIBLE
            rcVwOfficeBearersAOBL.visibility = View.GONE
        }
    }

    /**
     * Builds a title-less dialog from dialog_office_bearers_details, fills its text views from the
     * given record and loads the photo. It can be closed with the cancel icon, the back key or a
     * touch outside.
     */
    fun showOfficeBearersDialog(officeBearerDetails:AllOfficeBearerData) {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        // The transparent window background lets the layout's own shape show; the !! throws if the
        // dialog has no window.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setContentView(R.layout.dialog_office_bearers_details)

        val tvTitle = dialog.findViewById(R.id.tvMemberNameRML) as TextView
        val imgCancel = dialog.findViewById(R.id.imgVwCancelBearers) as ImageView
        val imgMemberProPic = dialog.findViewById(R.id.imgVwMmbrProPicRML) as ImageView
        val tvMemberMobileNoRML = dialog.findViewById(R.id.tvMemberMobileNoRML) as TextView
        val tvMemberTeleNoRML = dialog.findViewById(R.id.tvMemberTeleMobileNoRML) as TextView
        val tvEmailIDRML = dialog.findViewById(R.id.tvEmailIDRML) as TextView
        val tvAddressRML = dialog.findViewById(R.id.tvAddressRML) as TextView
        val tvMemberRoleRML = dialog.findViewById(R.id.tvMemberRoleRML) as TextView

        //Setting name
        tvTitle.text = officeBearerDetails.name
        tvMemberMobileNoRML.text = officeBearerDetails.mobile
        tvMemberTeleNoRML.text = officeBearerDetails.phone
        tvEmailIDRML.text = officeBearerDetails.email
        tvAddressRML.text = officeBearerDetails.address
        tvMemberRoleRML.text = officeBearerDetails.rolename

        val transformation = RoundedTransformationBuilder().cornerRadiusDp(15F).borderColor(Color.WHITE)
                .borderWidthDp(1F)
                .oval(false)
                .build()

        // A null image URL shows the local placeholder, while a URL that fails to load falls back
        // to fia_logo through error().
        if (officeBearerDetails.image != null) {
            Picasso.with(mContext).load(officeBearerDetails.image).fit().error(R.drawable.fia_logo).transform(transformation).into(imgMemberProPic)
        } else {
            imgMemberProPic.setImageDrawable(mContext.resources.getDrawable(R.drawable.metting))
        }
        imgCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    fun setListners() {
        imgVwMenuAOBL.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The !! throws if a null view is ever passed in.
        when (v!!.id) {
            R.id.imgVwMenuAOBL ->
                finish()
            R.id.imgVwNotifyAOBL ->
                finish()
        }
    }
}
