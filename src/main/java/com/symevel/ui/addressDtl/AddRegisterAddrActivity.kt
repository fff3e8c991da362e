/*
 * Shows a form for editing the registered address. On creation it fetches the stored address
 * through AddressViewModel, using a bearer token from SessionManager, and fills the eight
 * EditTexts. Submitting runs isValidation, which copies the trimmed field texts into the str*
 * fields and stops at the first empty or malformed value. If the device is online, those fields
 * are then sent to the update call. A successful update or the back key opens HomeActivity's
 * profile view in a fresh task, and the progress dialog shown before each request is hidden in
 * every branch of its observer.
 */
package com.symevel.ui.addressDtl

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.symevel.R
import com.symevel.ui.home.HomeActivity
import com.symevel.utils.ConnectivityDetector
import com.symevel.utils.GlobalMethods
import com.symevel.utils.KeyboardUtility
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.UtilsJava
import com.symevel.utils.customToast.TastyToast
import com.bratezo.Utils.MyProgressDialog

import kotlinx.android.synthetic.main.activity_add_register_add.*

import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class AddRegisterAddrActivity : AppCompatActivity(), View.OnClickListener, KodeinAware{

    lateinit var mContext: Context
    private lateinit var viewModel: AddressViewModel
    /**
     * Resolved lazily from the Kodein container on first access, which happens in onCreate, so
     * kodein must be usable by then.
     */
    private val factory: AddressViewModelFactory by instance()

    override val kodein by kodein()

    /**
     * Hold the trimmed form values: isValidation writes them and callUpdateAddress reads them, so
     * they only carry user input after a validation pass.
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
        mContext = this
        // A factory is required because AddressViewModel takes an AddressRepository in its
        // constructor.
        viewModel = ViewModelProviders.of(this, factory).get(AddressViewModel::class.java)

        setListners()
        callGetAddressDataAPI()
    }

    /**
     * Loads the saved address and pre-fills the form, so the user edits existing values instead of
     * a blank form. The token is sent as "Bearer <token>" with a JSON content type.
     */
    private fun callGetAddressDataAPI() {
        val url = "Bearer "+ SessionManager.getToken(mContext)

        MyProgressDialog.showProgressDialog(mContext)
        viewModel.callGetRegisterAddressAPI(this,url,"application/json").observe(this, Observer {
            try {
                // A null emission means there is no usable data: only the dialog is dismissed, and
                // the fields keep their current text.
                if (it != null) {
                    MyProgressDialog.hideProgressDialog()
                    edtTvBuildingAARA.setText(it.data.building)
                    edtTvStreetAARA.setText(it.data.street)
                    edtTvAreaAARA.setText(it.data.area)
                    edtTvPincodeAARA.setText(it.data.pincode)
                    edtTvTalukaAARA.setText(it.data.taluka)
                    edtTvDistrictAARA.setText(it.data.distict)
                    edtTvStateAARA.setText(it.data.state)
                    edtTvEmailAARA.setText(it.data.email)
                } else {
                    MyProgressDialog.hideProgressDialog()
                }
            } catch (e: java.lang.Exception) {
                MyProgressDialog.hideProgressDialog()
            }
        })

    }

    private fun setListners() {
        imgVwBackAARA.setOnClickListener(this)
        tvSubmitAARA.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Dispatches on the clicked view's id. Ids not listed here are ignored.
        when (v!!.id) {
            R.id.imgVwBackAARA -> {
                // Hides the soft keyboard before finishing so it does not stay over the next
                // screen.
                KeyboardUtility.hideKeyboard(mContext,imgVwBackAARA)
                finish()
            }

            R.id.tvSubmitAARA -> {
                // Validation must run first because it also fills the str* fields that
                // callUpdateAddress sends. Without it, the initial empty strings would be
                // submitted.
                if (isValidation()) {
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
     * Does not return to the previous screen. It starts HomeActivity with className "profile" and
     * CLEAR_TASK|NEW_TASK, which discards the existing back stack, this activity included.
     */
    override fun onBackPressed() {
        val intent = Intent(mContext, HomeActivity::class.java).putExtra("className","profile")
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * Sends the validated fields in the order building, area, street, taluka, district, pincode,
     * state, email. This differs from the on-screen order and must match the view model's
     * parameter order.
     */
    private fun callUpdateAddress() {
        val url = "Bearer "+ SessionManager.getToken(mContext)

        MyProgressDialog.showProgressDialog(mContext)

        // These !! calls cannot fail after isValidation, because each field was just assigned from
        // a trimmed String.
        viewModel.callRegisterAddrUpdateAPI(this,url,"application/json",
            strBuildName!!,strArea!!,strStreet!!,
            strTaluka!!, strDistrict!!,strPincode!!,strState!!,strEmail!!).observe(this, Observer {
            try {
                if (it != null) {
                    MyProgressDialog.hideProgressDialog()

                    TastyToast.makeText(applicationContext,
                        "Register Address Update successfully."
                        , TastyToast.LENGTH_LONG, 1)

                    // Reuses the back handling to move to the profile screen after a successful
                    // update.
                    onBackPressed()
                } else {
                    MyProgressDialog.hideProgressDialog()
                }
            } catch (e: java.lang.Exception) {
                MyProgressDialog.hideProgressDialog()
            }
        })

    }


    /**
     * Returns true only when every field is non-empty, the pincode has at least six characters and
     * GlobalMethods.isEmailValid accepts the email. The checks run top to bottom and stop at the
     * first failure, which shows its error toast and focuses that field.
     */
    private fun isValidation(): Boolean {
        strBuildName = edtTvBuildingAARA.text.toString().trim()
        strStreet = edtTvStreetAARA.text.toString().trim()
        strArea = edtTvAreaAARA.text.toString().trim()
        strPincode = edtTvPincodeAARA.text.toString().trim()
        strTaluka = edtTvTalukaAARA.text.toString().trim()
        strDistrict = edtTvDistrictAARA.text.toString().trim()
        strState = edtTvStateAARA.text.toString().trim()
        strEmail = edtTvEmailAARA.text.toString().trim()

        when {
            // Comparing to the empty string with ignoreCase is just an emptiness test after
            // trimming, so input made only of whitespace counts as empty.
            strBuildName.equals("", true) -> {
                TastyToast.makeText(applicationContext,
                    getString(R.string.reg_building_empty)
                    , TastyToast.LENGTH_LONG, TastyToast.ERROR)
                edtTvBuildingAARA.requestFocus()
                return false
            }
            strStreet.equals("", true) -> {
                TastyToast.makeText(applicationContext,
                    getString(R.string.reg_street_empty)
                    , TastyToast.LENGTH_LONG, TastyToast.ERROR)
                edtTvStreetAARA.requestFocus()
                return false
            }
            strArea.equals("", true) -> {
                TastyToast.makeText(applicationContext,
                    getString(R.string.reg_area_empty)
                    , TastyToast.LENGTH_LONG, TastyToast.ERROR)
                edtTvAreaAARA.requestFocus()
                return false
            }
            strPincode.equals("", true) -> {
                TastyToast.makeText(applicationContext,
                    getString(R.string.reg_pincode_empty)
                    , TastyToast.LENGTH_LONG, TastyToast.ERROR)
                edtTvPincodeAARA.requestFocus()
                return false
            }
            // Runs only after the empty check above, so the value is non-empty here. For example,
            // "4110" (four characters) fails, while "411001" moves on to the taluka check.
            strPincode!!.length < 6 -> {
                TastyToast.makeText(applicationContext,
                    getString(R.string.reg_pincode_valid)
                    , TastyToast.LENGTH_LONG, TastyToast.ERROR)
                edtTvPincodeAARA.requestFocus()
                return false
            }
            strTaluka.equals("", true) -> {
                TastyToast.makeText(applicationContext,
                    getString(R.string.reg_taluka_empty)
                    , TastyToast.LENGTH_LONG, TastyToast.ERROR)
                edtTvTalukaAARA.requestFocus()
                return false
            }
            strDistrict.equals("", true) -> {
                TastyToast.makeText(applicationContext,
                    getString(R.string.reg_dist_empty)
                    , TastyToast.LENGTH_LONG, TastyToast.ERROR)
                edtTvDistrictAARA.requestFocus()
                return false
            }
            strState.equals("", true) -> {
                TastyToast.makeText(applicationContext,
                    getString(R.string.reg_state_empty)
                    , TastyToast.LENGTH_LONG, TastyToast.ERROR)
                edtTvStateAARA.requestFocus()
                return false
            }
            strEmail.equals("", true) -> {
                TastyToast.makeText(applicationContext,
                    getString(R.string.reg_email_empty)
                    , TastyToast.LENGTH_LONG, TastyToast.ERROR)
                edtTvEmailAARA.requestFocus()
                return false
            }
            // The format check comes after the emptiness check, so a blank email gets the
            // empty-field message rather than the invalid-format one.
            !GlobalMethods.isEmailValid(strEmail!!) -> {
                TastyToast.makeText(applicationContext,
                    getString(R.string.valid_email_empty)
                    , TastyToast.LENGTH_LONG, TastyToast.ERROR)
                edtTvEmailAARA.requestFocus()
                return false
            }
        }
        // Reached only when no branch of the when matched.
        return true
    }


}
