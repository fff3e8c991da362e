/*
 * Shows an about screen built from one API response: onCreate gets an AboutFiaViewModel through a
 * Kodein-injected factory, shows a progress dialog and observes the LiveData the view model
 * returns. When a non-null response arrives, its four member groups are copied into fresh lists,
 * and each list is bound to its own RecyclerView; an empty group hides its list and shows a
 * no-data label instead. Clicks on the back icon, the bottom link and several view-all labels go
 * through one onClick, and tapping a past president opens a detail dialog built from that entry.
 */
package com.symevel.ui.aboutFia

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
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
import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.AboutFiaResponse
import com.symevel.data.responce.Committeememberlist
import com.symevel.data.responce.Officebearer
import com.symevel.data.responce.PastPresident
import com.symevel.data.responce.Secretary
import com.symevel.ui.aboutFia.adtr.ExeucutiveAdapter
import com.symevel.ui.aboutFia.adtr.OfficeBearersAdapter
import com.symevel.ui.aboutFia.adtr.PastPresidentAdapter
import com.symevel.ui.aboutFia.adtr.SecretariatLstAdapter
import com.symevel.ui.committee.ExecutivectCmtListActivity
import com.symevel.ui.officeBearers.OfficeBearersListActivity
import com.symevel.utils.KeyboardUtility
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.bratezo.Utils.MyProgressDialog
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_about_fia.*

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class AboutFiaActivity : AppCompatActivity(), KodeinAware, View.OnClickListener {
    override val kodein: Kodein by kodein()
    /**
     * Resolved lazily from the Kodein container on first access, which happens in onCreate once
     * the activity's kodein is available.
     */
    private val factory: AboutViewModelFactory by instance()
    /**
     * Assigned only inside the response observer, so reading any of these four lists before the
     * first non-null response throws UninitializedPropertyAccessException.
     */
    lateinit var alCommitteeMemberList: ArrayList<Committeememberlist>
    lateinit var alOfficebearerList: ArrayList<Officebearer>
    lateinit var alPastPresidentList: ArrayList<PastPresident>
    lateinit var alSecretaryList: ArrayList<Secretary>
    /**
     * Set in onCreate before any other method runs; the many non-null assertions below rely on
     * that order.
     */
    var mContext: Context? = null
    private lateinit var viewModel: AboutFiaViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_about_fia)
        mContext = this
        // The view model must exist before callAboutFiaAPI runs, because that call uses it
        // straight away.
        viewModel = ViewModelProviders.of(this, factory).get(AboutFiaViewModel::class.java)
        // Listeners go on the synthetic views, which resolve only after setContentView has
        // inflated the layout above.
        setListners()
        callAboutFiaAPI()
    }

    private fun callAboutFiaAPI() {
        try {
            // Every branch of onChanged (non-null, null or throwing) hides this dialog, so
            // whichever way the first emission turns out, the spinner is removed.
            MyProgressDialog.showProgressDialog(mContext!!)
            viewModel.callAboutFiaAPIExecute(mContext!!)
                .observe(this, object : Observer<AboutFiaResponse> {
                    override fun onChanged(responseBody: AboutFiaResponse?) {
                        try {
                            if (responseBody != null) {
                                MyProgressDialog.hideProgressDialog()

                                // Fresh lists on each emission keep a repeated response from being
                                // appended to earlier data: a second response with three
                                // secretaries still yields three, not six.
                                alCommitteeMemberList = ArrayList()
                                alOfficebearerList = ArrayList()
                                alPastPresidentList = ArrayList()
                                alSecretaryList = ArrayList()

                                alCommitteeMemberList.addAll(responseBody.data.committeememberlist)
                                alPastPresidentList.addAll(responseBody.data.past_president)
                                alOfficebearerList.addAll(responseBody.data.officebearer)
                                alSecretaryList.addAll(responseBody.data.Secretary)

                                // Each setter decides on its own whether to show its list or its
                                // no-data label, so one empty group does not hide the others.
                                setOfficeBearersList(alOfficebearerList)
                                setPastPresidentList(alPastPresidentList)
                                setEexeucutiveCommitteeList(alCommitteeMemberList)
                                setSecretariatData(alSecretaryList)
                            } else {
                                MyProgressDialog.hideProgressDialog()
                            }
                        } catch (exe: java.lang.Exception) {
                            MyProgressDialog.hideProgressDialog()
                        }
                    }
                })
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Unlike the other groups, secretaries get no empty-state handling; an empty list just gives a
     * RecyclerView with no items.
     */
    private fun setSecretariatData(alSecretaryList: ArrayList<Secretary>) {
        val adapterSecr = SecretariatLstAdapter(mContext!!, alSecretaryList)
        val linearLayoutManager = LinearLayoutManager(mContext!!)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rcVwSecretariatLstFAF.layoutManager = linearLayoutManager
        rcVwSecretariatLstFAF.adapter = adapterSecr
    }

    /**
     * Every listener is this activity, so onClick tells the sources apart by view id.
     */
    fun setListners() {

        tvOfficeBearersViewAllFBF.setOnClickListener(this)
        imgVwBackFIA.setOnClickListener(this)
        tvBottomAboutFIA.setOnClickListener(this)
        tvPastPresidentViewAllFBF.setOnClickListener(this)
        tvExecutiveCommiteeViewAllFBF.setOnClickListener(this)
        tvSecrViewAllFBF.setOnClickListener(this)
    }

    override fun onClick(vw: View?) {
        // Only views registered in setListners reach here; an id without a matching branch is
        // ignored.
        when (vw!!.id) {
            R.id.imgVwBackFIA -> {
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                KeyboardUtility.hideKeyboard(mContext!!, imgVwBackFIA)
                finish()
            }

            R.id.tvBottomAboutFIA -> {
                // Opens the link through ACTION_VIEW, so whichever installed app handles web
                // links, usually a browser, shows it.
                val uri = Uri.parse("http://association.example/")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }

            R.id.tvOfficeBearersViewAllFBF -> {
                val intent = Intent(mContext, OfficeBearersListActivity::class.java)
                startActivity(intent)
            }

            R.id.tvExecutiveCommiteeViewAllFBF -> {
                val intent = Intent(mContext, ExecutivectCmtListActivity::class.java)
                startActivity(intent)
            }

            R.id.tvSecrViewAllFBF -> {
                val intent = Intent(mContext, SecretaryListActivity::class.java)
                startActivity(intent)
            }
        }
    }

    private fun setEexeucutiveCommitteeList(alCommitteeMemberList: ArrayList<Committeememberlist>) {
        // A size of zero takes the else branch and swaps the list for the no-data label.
        if (alCommitteeMemberList.size > 0) {
            rcVwExecutiveCommiteeFAF.visibility = View.VISIBLE
            tvNoDataExcteCmtFoundFC.visibility = View.GONE
            val adapterCommitteeMember = ExeucutiveAdapter(mContext!!, alCommitteeMemberList)
            val linearLayoutManager = LinearLayoutManager(mContext!!)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            rcVwExecutiveCommiteeFAF.layoutManager = linearLayoutManager
            rcVwExecutiveCommiteeFAF.adapter = adapterCommitteeMember
        } else {
            rcVwExecutiveCommiteeFAF.visibility = View.GONE
            tvNoDataExcteCmtFoundFC.visibility = View.VISIBLE
        }
    }

    private fun setPastPresidentList(alPastPresidentList: ArrayList<PastPresident>) {
        if (alPastPresidentList.size > 0) {
            rcVwPastPresidentFAF.visibility = View.VISIBLE
            tvNoDataPastPresidentFAF.visibility = View.GONE
            // Two columns scrolling vertically; this is the layout manager the past-president list
            // keeps, because it is assigned after the horizontal one.
            val staggeredGridLayoutManager = GridLayoutManager(mContext!!, 2, RecyclerView.VERTICAL, false)
            // The adapter reports only a position, which is used to index the same list that was
            // handed to it, so positions line up as long as that list is not changed.
            val btnClickListner = object : PastPresidentAdapter.BtnClickListener {
                override fun onPastPresidentBtnClick(pos: Int) {
                    showPastPresidentDialog(alPastPresidentList.get(pos))
                }
            }
            val adapter = PastPresidentAdapter(mContext!!, alPastPresidentList, btnClickListner)
            val linearLayoutManager = LinearLayoutManager(mContext!!)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            rcVwPastPresidentFAF.layoutManager = linearLayoutManager
            rcVwPastPresidentFAF.layoutManager = staggeredGridLayoutManager
            rcVwPastPresidentFAF.adapter = adapter
        } else {
            rcVwPastPresidentFAF.visibility = View.GONE
            tvNoDataPastPresidentFAF.visibility = View.VISIBLE
        }
    }

    private fun showPastPresidentDialog(past: PastPresident) {
        // A new dialog is built on each tap, so its views always show the entry that was tapped.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // Reuses the office-bearer detail layout; the role line is hidden below, since
        // past-president entries fill no role there.
        dialog.setContentView(R.layout.dialog_office_bearers_details)

        val tvMemberName: TextView = dialog.findViewById(R.id.tvMemberNameRML)
        val tvCancelOfc: ImageView = dialog.findViewById(R.id.imgVwCancelBearers)
        val imgVwmemberpropic: ImageView = dialog.findViewById(R.id.imgVwMmbrProPicRML)
        val tvMemberMobileNo: TextView = dialog.findViewById(R.id.tvMemberMobileNoRML)
        val tvMemberTeleMobileNoRML: TextView = dialog.findViewById(R.id.tvMemberTeleMobileNoRML)
        val tvEmailIDRML: TextView = dialog.findViewById(R.id.tvEmailIDRML)
        val tvAddressRML: TextView = dialog.findViewById(R.id.tvAddressRML)
        val tvMemberRoleRML: TextView = dialog.findViewById(R.id.tvMemberRoleRML)

        tvMemberName.text = past.name
        tvMemberMobileNo.text = past.mobile
        tvMemberTeleMobileNoRML.text = past.phone
        tvEmailIDRML.text = past.email
        tvAddressRML.text = past.address
        tvMemberRoleRML.visibility = View.GONE

        // Rounded corners of 15dp with a 1dp white border, and oval turned off so the image stays
        // a rounded rectangle rather than a circle.
        val transformation: Transformation = RoundedTransformationBuilder()
            .cornerRadiusDp(15F)
            .borderColor(Color.WHITE)
            .borderWidthDp(1f)
            .oval(false)
            .build()

        // A null image URL falls back to a local drawable without a network request; a non-null
        // URL that fails to load shows the error drawable instead.
        if (past.image != null) {
            Picasso.with(mContext!!)
                .load(past.image)
                .fit()
                .error(R.drawable.fia_logo)
                .transform(transformation)
                .into(imgVwmemberpropic)
        } else {
            imgVwmemberpropic.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.metting))
        }

        // The dialog can also be closed by back or an outside touch, since it is cancelable and
        // cancels on touch outside.
        tvCancelOfc.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    private fun setOfficeBearersList(alOfficebearerList: ArrayList<Officebearer>) {
        // Office bearers scroll horizontally in a single row when present, matching the executive
        // committee and secretariat lists.
        if (alOfficebearerList.size > 0) {
            tvNoDataOfcBrsFoundFC.visibility = View.GONE
            rcVwOfficeBearersFAF.visibility = View.VISIBLE
            val adapterOfficersBearers = OfficeBearersAdapter(mContext!!, alOfficebearerList)
            val linearLayoutManager = LinearLayoutManager(mContext!!)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            rcVwOfficeBearersFAF.layoutManager = linearLayoutManager
            rcVwOfficeBearersFAF.adapter = adapterOfficersBearers
        } else {
            tvNoDataOfcBrsFoundFC.visibility = View.VISIBLE
            rcVwOfficeBearersFAF.visibility = View.GONE
        }
    }
}
