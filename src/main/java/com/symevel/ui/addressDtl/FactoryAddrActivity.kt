/*
 * Shows a factory address form that is filled from a server fetch and, after local checks, sends
 * the edited values back. onCreate builds the view model through the injected factory and starts
 * the fetch, whose LiveData result writes into the eight EditTexts. Submit runs isValidation,
 * which copies the trimmed text into the str* fields, and only then does callUpdateAddress read
 * those fields, so validation must come before the update call. Both network calls show a progress
 * dialog that each branch of their observers hides, and a successful update returns to
 * HomeActivity through onBackPressed.
 */
package com.symevel.ui.addressDtl

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.symevel.R
import com.symevel.data.responce.RegisterAddressResponse
import com.symevel.ui.home.HomeActivity
import com.symevel.utils.ConnectivityDetector
import com.symevel.utils.GlobalMethods
import com.symevel.utils.KeyboardUtility
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.UtilsJava
import com.symevel.utils.customToast.TastyToast
import com.bratezo.Utils.MyProgressDialog

import okhttp3.ResponseBody

import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class FactoryAddrActivity : AppCompatActivity(), View.OnClickListener, KodeinAware {

    /**
     * Resolved lazily from the Kodein container, so it is first read in onCreate when the view
     * model is built.
     */
    private val factory: AddressViewModelFactory by instance()
    override val kodein by kodein()
    private lateinit var viewModel: AddressViewModel
    lateinit var mContext: Context
    /**
     * These str* fields hold the trimmed form values; isValidation overwrites all eight before
     * callUpdateAddress reads them, so the initial empty strings are never sent.
     */
    var strBuildName: String? = ""
    var strStreet: String? = ""
    var strArea: String? = ""
    var strPincode: String? = ""
    var strTaluka: String? = ""
    var strDistrict: String? = ""
    var strState: String? = ""
    var strEmail: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_register_add)
        mContext=this
        // The factory supplies AddressViewModel's constructor dependencies, which the default
        // provider could not create.
        viewModel = ViewModelProviders.of(this, factory).get(AddressViewModel::class.java)
        // The title is set in code, not taken from the layout.
        findViewById<TextView>(R.id.tvTitleAARA).text=resources.getString(R.string.factory_address_ttl)
        setListners()
        // This runs on every onCreate, and any result the observer gets replaces the current text
        // of all eight fields.
        callGetAddressDataAPI()
    }


    private fun callGetAddressDataAPI() {
        val headerToken = "Bearer " + SessionManager.getToken(mContext)
        MyProgressDialog.showProgressDialog(mContext)
        // With this activity as lifecycle owner, the observer is only called while the activity is
        // at least started and is removed when it is destroyed.
        viewModel.callExecuteGetFactoryAddress(this, headerToken, "application/json")
            .observe(this, object : Observer<RegisterAddressResponse> {
                override fun onChanged(response: RegisterAddressResponse?) {
                    try {
                        // A null response only hides the dialog and leaves the fields as they
                        // were.
                        if (response != null) {
                            MyProgressDialog.hideProgressDialog()
                            // The fields are set one by one from response.data, in form order; the
                            // district value comes from the property spelled distict.
                            findViewById<EditText>(R.id.edtTvBuildingAARA)
                                .setText(response.data.building)
                            findViewById<EditText>(R.id.edtTvStreetAARA)
                                .setText(response.data.street)
                            findViewById<EditText>(R.id.edtTvAreaAARA)
                                .setText(response.data.area)
                            findViewById<EditText>(R.id.edtTvPincodeAARA)
                                .setText(response.data.pincode)
                            findViewById<EditText>(R.id.edtTvTalukaAARA)
                                .setText(response.data.taluka)
                            findViewById<EditText>(R.id.edtTvDistrictAARA)
                                .setText(response.data.distict)
                            findViewById<EditText>(R.id.edtTvStateAARA)
                                .setText(response.data.state)
                            findViewById<EditText>(R.id.edtTvEmailAARA)
                                .setText(response.data.email)
                        } else {
                            MyProgressDialog.hideProgressDialog()
                        }
                    } catch (e: Exception) {
                        MyProgressDialog.hideProgressDialog()
                    }
                }
            })
    }

    private fun setListners() {
        findViewById<ImageView>(R.id.imgVwBackAARA).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSubmitAARA).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Android passes the clicked view here, so the !! only fails if this is called directly
        // with null.
        when (view!!.id) {
            R.id.imgVwBackAARA -> {
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                KeyboardUtility.hideKeyboard(
                    mContext,
                    findViewById<ImageView>(R.id.imgVwBackAARA)
                )
                finish()
            }
            R.id.tvSubmitAARA -> {
                // isValidation also loads the str* fields that callUpdateAddress sends, so it must
                // run first.
                if (isValidation()) {
                    // When offline, only an alert is shown and no request is made.
                    if (ConnectivityDetector.isConnectingToInternet(mContext)) {
                        callUpdateAddress()
                    } else {
                        UtilsJava.showInternetAlert(mContext)
                    }
                }
            }
        }
    }

    /**
     * super is not called; instead HomeActivity starts with className "profile", and CLEAR_TASK
     * with NEW_TASK removes this activity and everything else in the task.
     */
    override fun onBackPressed() {
        val intent = Intent(mContext, HomeActivity::class.java)
        intent.putExtra("className", "profile")
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    private fun callUpdateAddress() {
        val headerToken = "Bearer " + SessionManager.getToken(mContext)
        MyProgressDialog.showProgressDialog(mContext)
        // The arguments are positional and must match callExecuteFactoryAddrUpdate's parameter
        // order; area is passed before street here.
        viewModel.callExecuteFactoryAddrUpdate(
            this,
            headerToken,
            "application/json",
            strBuildName!!,
            strArea!!,
            strStreet!!,
            strTaluka!!,
            strDistrict!!,
            strPincode!!,
            strState!!,
            strEmail!!
        ).observe(this, object : Observer<ResponseBody> {
            override fun onChanged(customerResponse: ResponseBody?) {
                try {
                    // Any non-null body counts as success, because its content is never read.
                    if (customerResponse != null) {
                        MyProgressDialog.hideProgressDialog()

                        TastyToast.makeText(
                            applicationContext,
                            "Factory Address Update successfully.",
                            TastyToast.LENGTH_LONG, 1
                        )
                        // onBackPressed is reused to go back to the profile screen once the update
                        // succeeds.
                        onBackPressed()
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
     * Reads all eight fields first, then checks them in form order and stops at the first failure:
     * it shows that field's error toast, moves focus to the field and returns false.
     */
    private fun isValidation(): Boolean {
        strBuildName = findViewById<EditText>(R.id.edtTvBuildingAARA).text.toString().trim()
        strStreet = findViewById<EditText>(R.id.edtTvStreetAARA).text.toString().trim()
        strArea = findViewById<EditText>(R.id.edtTvAreaAARA).text.toString().trim()
        strPincode = findViewById<EditText>(R.id.edtTvPincodeAARA).text.toString().trim()
        strTaluka = findViewById<EditText>(R.id.edtTvTalukaAARA).text.toString().trim()
        strDistrict = findViewById<EditText>(R.id.edtTvDistrictAARA).text.toString().trim()
        strState = findViewById<EditText>(R.id.edtTvStateAARA).text.toString().trim()
        strEmail = findViewById<EditText>(R.id.edtTvEmailAARA).text.toString().trim()

        // Because the text is trimmed first, a field holding only spaces also counts as empty;
        // ignoring case has no effect when comparing with an empty string.
        if (strBuildName.equals("", true)) {
            TastyToast.makeText(
                applicationContext,
                getString(R.string.fac_building_empty),
                TastyToast.LENGTH_LONG, TastyToast.ERROR
            )
            findViewById<EditText>(R.id.edtTvBuildingAARA).requestFocus()
            return false
        }
        if (strStreet.equals("", true)) {
            TastyToast.makeText(
                applicationContext,
                getString(R.string.fac_street_empty),
                TastyToast.LENGTH_LONG, TastyToast.ERROR
            )
            findViewById<EditText>(R.id.edtTvStreetAARA).requestFocus()
            return false
        }
        if (strArea.equals("", true)) {
            TastyToast.makeText(
                applicationContext,
                getString(R.string.fac_area_empty),
                TastyToast.LENGTH_LONG, TastyToast.ERROR
            )
            findViewById<EditText>(R.id.edtTvAreaAARA).requestFocus()
            return false
        }
        if (strPincode.equals("", true)) {
            TastyToast.makeText(
                applicationContext,
                getString(R.string.fac_pincode_empty),
                TastyToast.LENGTH_LONG, TastyToast.ERROR
            )
            findViewById<EditText>(R.id.edtTvPincodeAARA).requestFocus()
            return false
        }

        // Only a minimum length is checked: "12345" is rejected, but "1234567" or "12a456" passes
        // here.
        if (strPincode!!.length < 6) {
            TastyToast.makeText(
                applicationContext,
                getString(R.string.fac_pincode_valid),
                TastyToast.LENGTH_LONG, TastyToast.ERROR
            )
            findViewById<EditText>(R.id.edtTvPincodeAARA).requestFocus()
            return false
        }


        if (strTaluka.equals("", true)) {
            TastyToast.makeText(
                applicationContext,
                getString(R.string.fac_taluka_empty),
                TastyToast.LENGTH_LONG, TastyToast.ERROR
            )
            findViewById<EditText>(R.id.edtTvTalukaAARA).requestFocus()
            return false
        }

        if (strDistrict.equals("", true)) {
            TastyToast.makeText(
                applicationContext,
                getString(R.string.fac_dist_empty),
                TastyToast.LENGTH_LONG, TastyToast.ERROR
            )
            findViewById<EditText>(R.id.edtTvDistrictAARA).requestFocus()
            return false
        }
        if (strState.equals("", true)) {
            TastyToast.makeText(
                applicationContext,
                getString(R.string.fac_state_empty),
                TastyToast.LENGTH_LONG, TastyToast.ERROR
            )
            findViewById<EditText>(R.id.edtTvStateAARA).requestFocus()
            return false
        }
        if (strEmail.equals("", true)) {
            TastyToast.makeText(
                applicationContext,
                getString(R.string.fac_email_empty),
                TastyToast.LENGTH_LONG, TastyToast.ERROR
            )
            findViewById<EditText>(R.id.edtTvEmailAARA).requestFocus()
            return false
        }

        // Runs only once the email is non-empty, so GlobalMethods.isEmailValid never gets a blank
        // string.
        if (!GlobalMethods.isEmailValid(strEmail!!)) {
            TastyToast.makeText(
                applicationContext,
                getString(R.string.valid_email_empty),
                TastyToast.LENGTH_LONG, TastyToast.ERROR
            )
            findViewById<EditText>(R.id.edtTvEmailAARA).requestFocus()

            return false
        }
        // Reached only when every check has passed, and by then all str* fields hold non-null
        // trimmed text.
        return true
    }

}
