/*
 * Shows the sign-in form, checks the email and password locally, then asks LoginViewModel to sign
 * in and, on a non-null response, stores the user's details through SessionManager and opens
 * HomeActivity in a fresh task. onCreate gets the view model through the Kodein-injected factory
 * and reads the Firebase push token, then setListners routes the four clickable views to onClick.
 * onClick handles each view by its id: the eye icon shows or hides the password, two links open
 * other screens, and sign-in runs isValidation, then a connectivity check, then callLoginAPI.
 * isValidation fills strEmail and strPassword, which callLoginAPI sends, so it must run first.
 */
package com.symevel.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.symevel.R
import com.symevel.ui.forgotpassword.ForgotPasswordActivity
import com.symevel.ui.home.HomeActivity
import com.symevel.ui.signUp.SignUpActivity
import com.symevel.utils.ConnectivityDetector
import com.symevel.utils.GlobalMethods
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.UtilsJava
import com.symevel.utils.customToast.TastyToast
import com.google.firebase.iid.FirebaseInstanceId
import com.bratezo.Utils.MyProgressDialog

import kotlinx.android.synthetic.main.activity_login.*

import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class LoginActivity : AppCompatActivity(), KodeinAware, View.OnClickListener {

    override val kodein by kodein()
    private val factory: LoginViewModelFactory by instance()
    lateinit var context: Context
    /**
     * True while the password is shown in clear text; it starts false to match the closed-eye icon
     * set in setListners, and each eye tap flips it.
     */
    var isCheckPassword = false

    private lateinit var viewModel: LoginViewModel
    /**
     * Both are set by isValidation and only read by callLoginAPI afterwards.
     */
    private var strEmail = ""
    private var strPassword = ""
    var deviceId: String? = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        context = this
        viewModel = ViewModelProviders.of(this, factory).get(LoginViewModel::class.java)
        // The token is read once per activity creation and is not refreshed while the screen stays
        // open.
        deviceId = FirebaseInstanceId.getInstance().token
        setListners()
    }

    private fun setListners() {
        imgPassWrdShHdAL.setImageDrawable(resources.getDrawable(R.drawable.ic_eye_closed))
        imgPassWrdShHdAL.setOnClickListener(this)
        tvForgotPwAL.setOnClickListener(this)
        tvSignInAL.setOnClickListener(this)
        tvSignUpAL.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        // Each view registered in setListners passes itself here, so v is not null for those
        // clicks.
        when (v!!.id) {

            R.id.imgPassWrdShHdAL -> {
                if (!isCheckPassword) {
                    isCheckPassword = true
                    imgPassWrdShHdAL.setImageDrawable(resources.getDrawable(R.drawable.ic_eye_open))
                    edtTvPassWrdAL.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                } else {
                    isCheckPassword = false
                    imgPassWrdShHdAL.setImageDrawable(resources.getDrawable(R.drawable.ic_eye_closed))
                    // The two flags use separate bits, so adding them gives the same value as
                    // combining them with or.
                    edtTvPassWrdAL.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT
                }
            }
            R.id.tvForgotPwAL -> {
                startActivity(Intent(context, ForgotPasswordActivity::class.java))
            }
            R.id.tvSignInAL -> {
                if (isValidation()) {
                    // Validation runs before the connectivity check, so field errors still show
                    // when offline.
                    if (ConnectivityDetector.isConnectingToInternet(context)) {
                        callLoginAPI()
                    } else {
                        UtilsJava.showInternetAlert(context)
                    }
                }
            }
            R.id.tvSignUpAL -> {
                startActivity(Intent(context, SignUpActivity::class.java))
            }
        }
    }

    fun callLoginAPI() {
        MyProgressDialog.showProgressDialog(this)
        // Each sign-in press observes a new LiveData tied to this activity's lifecycle. The push
        // token can still be null (Firebase has not made one yet); the sign-in then goes without it.
        viewModel.callLogin(this, strEmail, strPassword, deviceId ?: "").observe(this,
                Observer { response ->
                    try {
                        // A null response is what the view model emits after an ApiExceptions, and
                        // it already toasted the message, so here only the dialog is closed.
                        if (response != null) {
                            MyProgressDialog.hideProgressDialog()
                            Log.e("name======>", response.data.name)
                            TastyToast.makeText(applicationContext, "Successfully Login.", TastyToast.LENGTH_LONG, 1)
                            SessionManager.setIsUserLoggedin(context, true)
                            SessionManager.setToken(context, response.data.token)
                            var intent = Intent(context, HomeActivity::class.java)
                            intent.putExtra("className", "Home")
                            // NEW_TASK with CLEAR_TASK empties the back stack, so Back from
                            // HomeActivity does not return to this login screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                            // startActivity only queues the launch, so these writes still run in
                            // this callback before control returns to the main thread.
                            SessionManager.setUserName(context, response.data.name)
                            SessionManager.setUserEmail(context, response.data.email)
                            SessionManager.setUserPhoneNO(context, response.data.mobile)
                            SessionManager.setUserProfile(context, response.data.image)
                            // A null userId throws here and goes to the catch below, after the
                            // login flag, token and launch above have already run.
                            SessionManager.setUserId(context, response.data.userId!!)
                        } else {
                            MyProgressDialog.hideProgressDialog()
                        }
                    } catch (e: Exception) {
                        // Any exception while reading the response ends here and only closes the
                        // dialog, with no message to the user.
                        MyProgressDialog.hideProgressDialog()
                    }
                })
    }

    /*     Methods*/
    private fun isValidation(): Boolean {

        /*ref from xml*/
        strEmail = edtTvEmailAL.text.toString().trim()
        // Trimming means a password made only of spaces counts as empty, and outer spaces are
        // never sent.
        strPassword = edtTvPassWrdAL.text.toString().trim()

        /*validations section*/
        if (strEmail.equals("", ignoreCase = true)) {
            // The checks run in order: empty email, bad email format, empty password; the first
            // failure shows a toast, focuses its field and returns false. For example, an email of
            // "   " trims to "" and stops at this first check.
            TastyToast.makeText(applicationContext, getString(R.string.email_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            edtTvEmailAL.requestFocus()
            return false
        } else if (!(GlobalMethods.isEmailValid(strEmail))) {
            TastyToast.makeText(applicationContext, getString(R.string.valid_email_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            edtTvEmailAL.requestFocus()
            return false
        } else if (strPassword.equals("", ignoreCase = true)) {
            TastyToast.makeText(applicationContext, getString(R.string.password_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            edtTvPassWrdAL.requestFocus()
            return false
        }
        // Reached only when all three checks pass.
        return true
    }

}
