/*
 * Runs the sign-up screen: it collects eight text fields, checks them in a fixed order, sends them
 * to the view model, and shows a thank-you dialog when a response arrives. onCreate builds the
 * view model from the injected factory and routes every click to the single onClick handler. A tap
 * on sign up runs isValidation, which fills the lateinit string fields, and only when it returns
 * true does callSignUpAPI read those fields. The two eye icons keep their shown or hidden state in
 * two boolean flags.
 */
package com.symevel.ui.signUp

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.symevel.R
import com.symevel.data.responce.SignUpResponse
import com.symevel.ui.TermsCondActivity
import com.symevel.ui.login.LoginActivity
import com.symevel.utils.GlobalMethods
import com.symevel.utils.customToast.TastyToast
import com.bratezo.Utils.MyProgressDialog

import kotlinx.android.synthetic.main.activity_sign_up.*

import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class SignUpActivity : AppCompatActivity(), KodeinAware, View.OnClickListener {
    override val kodein by kodein()
    /**
     * Kodein resolves this lazily from the activity's kodein, so it is first read in onCreate.
     */
    private val factory: SignUpViewModelFactory by instance()
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: SingUpViewModel
    lateinit var context: Context

    /**
     * These fields are set only by isValidation. callSignUpAPI reads them, so it must run after a
     * validation pass or the lateinit access throws.
     */
    lateinit var strUserName: String
    lateinit var strEmail: String
    lateinit var strPhoneNO: String
    lateinit var strPassword: String
    lateinit var strReTypePassword: String
    lateinit var strCompanyName: String
    lateinit var strStateName: String
    lateinit var strCityName: String


    /**
     * True means the password is shown as plain text. onClick flips this flag together with the
     * icon and the input type.
     */
    var isCheckPassword = false
    var isCheckRetyPassword  = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        context = this@SignUpActivity
        // With this activity as owner, the provider returns the same view model instance across
        // configuration changes.
        viewModel = ViewModelProviders.of(this, factory).get(SingUpViewModel::class.java)

        // Runs after setContentView because the synthetic view references need the inflated
        // layout.
        setListners()
    }

    private fun setListners() {
        // Both icons start closed, which matches both flags starting false.
        imgPassWrdShHdASUP.setImageDrawable(resources.getDrawable(R.drawable.ic_eye_closed))
        imgReTypPassWrdShHdASUP.setImageDrawable(resources.getDrawable(R.drawable.ic_eye_closed))
        // setPaintFlags replaces the whole flag set with the underline flag rather than adding it
        // to the existing flags.
        tvTermsASU.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);


        tvTermsASU.setOnClickListener(this)
        tvSignUpASUP.setOnClickListener(this)
        imgVwBackASUP.setOnClickListener(this)
        imgPassWrdShHdASUP.setOnClickListener(this)
        imgReTypPassWrdShHdASUP.setOnClickListener(this)
        tvSignInASUP.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The non-null assertion throws if a null view is passed. Otherwise the branch is chosen
        // by the clicked view's id.
        when (v!!.id) {
            R.id.tvTermsASU -> {
                startActivity(Intent(this@SignUpActivity.context, TermsCondActivity::class.java))
            }
            R.id.imgVwBackASUP -> {
                finish()
            }
            R.id.tvSignUpASUP -> {
                // isValidation also fills the string fields that callSignUpAPI sends.
                if (isValidation()) {
                    callSignUpAPI()
                }
            }
            R.id.tvSignInASUP -> {
                startActivity(Intent(this@SignUpActivity.context, LoginActivity::class.java))
            }
            R.id.imgPassWrdShHdASUP -> {
                // The first tap sets the flag, shows the open eye and switches to the
                // visible-password variation. The second tap restores the password variation. Both
                // variations are combined with TYPE_CLASS_TEXT.
                if (!isCheckPassword ) {
                    isCheckPassword = true
                    imgPassWrdShHdASUP.setImageDrawable(resources.getDrawable(R.drawable.ic_eye_open))
                    edtTvPassWrdASUP.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT)
                }
                else {
                    isCheckPassword = false
                    imgPassWrdShHdASUP.setImageDrawable(resources.getDrawable(R.drawable.ic_eye_closed))
                    edtTvPassWrdASUP.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)
                }
            }
            R.id.imgReTypPassWrdShHdASUP -> {
                if (!isCheckRetyPassword ) {
                    isCheckRetyPassword = true
                    imgReTypPassWrdShHdASUP.setImageDrawable(resources.getDrawable(R.drawable.ic_eye_open))
                    edtTvReTypPassWrdASUP.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT)
                }
                else {
                    isCheckRetyPassword = false
                    imgReTypPassWrdShHdASUP.setImageDrawable(resources.getDrawable(R.drawable.ic_eye_closed))
                    edtTvReTypPassWrdASUP.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)
                }
            }
        }//end when
    }

    /***
     * Used for call signup api
     */
    private fun callSignUpAPI() {
        // The progress dialog is shown before observing, and every path in the observer hides it
        // again.
        MyProgressDialog.showProgressDialog(this)
        // Each call registers a new observer with this activity as lifecycle owner, so results are
        // delivered only while the activity is active.
        viewModel.callSignUp(this, strUserName, strEmail, strPhoneNO, strPassword, strCompanyName, strStateName, strCityName).observe(this, Observer<SignUpResponse> {
            try {
                // A null result only hides the progress dialog, and no error message is shown.
                if (it != null) {
                    MyProgressDialog.hideProgressDialog()
                    Log.e("name======>", it.data.name)
                    dialogThankyou()
                } else {
                    MyProgressDialog.hideProgressDialog()
                }

            } catch (e: Exception) {
                MyProgressDialog.hideProgressDialog()
            }
        })
    }

    /***
     * Used for show sign up success message
     */
    private fun dialogThankyou() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_thank_you_message)
        // Outside taps do not close the dialog, but the back key still can, because the cancelable
        // setting is left at its default.
        dialog.setCanceledOnTouchOutside(false)
        val imgVwCancel = dialog.findViewById(R.id.imgVwCancelDTYM) as ImageView
        imgVwCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(context, LoginActivity::class.java)
                // CLEAR_TASK with NEW_TASK removes the whole task, this screen included, so
                // pressing back from login does not return here.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                dialog.dismiss()
            }
        })
        dialog.show()
        // The layout is set after show so the full-width, wrap-height size applies to the dialog's
        // created window.
        val window = dialog.window
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /***
     * Used for validation on sign up screen
     */
    private fun isValidation(): Boolean {
        // Values are trimmed, so a whitespace-only entry counts as empty and a password is sent
        // without its surrounding spaces.
        strUserName = edtTvUserNmASUP.text.toString().trim()
        strEmail = edtTvEmailASUP.text.toString().trim()
        strPhoneNO = edtTvPhoneNoASUP.text.toString().trim()
        strPassword = edtTvPassWrdASUP.text.toString().trim()
        strReTypePassword = edtTvReTypPassWrdASUP.text.toString().trim()
        strCompanyName = edtTvCompanyNameSUP.text.toString().trim()
        strStateName = edtTvStateNameSUP.text.toString().trim()
        strCityName = edtTvCityNameSUP.text.toString().trim()

        // The checks run in order: name, email, email format, password, length, retype, match,
        // phone, phone length, company, state, city, terms. The first failure shows its message,
        // focuses its field and returns false, so the user sees only one error at a time.
        if (strUserName.equals("", ignoreCase = true)) {
            TastyToast.makeText(context, getString(R.string.username_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtTvUserNmASUP.requestFocus()
            return false
        } else if (strEmail.equals("", ignoreCase = true)) {
            TastyToast.makeText(context, getString(R.string.email_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtTvEmailASUP.requestFocus()
            return false
        } else if (!(GlobalMethods.isEmailValid(strEmail))) {
            TastyToast.makeText(context, getString(R.string.valid_email_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtTvEmailASUP.requestFocus()
            return false
        } else if (strPassword.equals("", ignoreCase = true)) {
            edtTvPassWrdASUP.requestFocus()
            TastyToast.makeText(context, getString(R.string.password_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            return false
        } else if (strPassword.length < 6) {
            TastyToast.makeText(context, getString(R.string.valid_password), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtTvPassWrdASUP.requestFocus()
            return false
        } else if (strReTypePassword.equals("", ignoreCase = true)) {
            TastyToast.makeText(context, getString(R.string.rety_password_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtTvReTypPassWrdASUP.requestFocus()
            return false
        } else if (!(strPassword.equals(strReTypePassword))) {
            TastyToast.makeText(context, getString(R.string.pass_retype_not_match), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtTvReTypPassWrdASUP.requestFocus()
            return false
        }else if (strPhoneNO.equals("", ignoreCase = true)) {
            TastyToast.makeText(context, getString(R.string.phone_no_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtTvPhoneNoASUP.requestFocus()
            return false
        } else if (strPhoneNO.length < 10) {
            TastyToast.makeText(context, getString(R.string.valid_phone_no), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtTvPhoneNoASUP.requestFocus()
            return false
        }else if (strCompanyName.equals("", ignoreCase = true)) {
            TastyToast.makeText(context, getString(R.string.company_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtTvCompanyNameSUP.requestFocus()
            return false
        }else if (strStateName.equals("", ignoreCase = true)) {
            TastyToast.makeText(context, getString(R.string.state_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtTvStateNameSUP.requestFocus()
            return false
        }else if (strCityName.equals("", ignoreCase = true)) {
            TastyToast.makeText(context, getString(R.string.city_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtTvCityNameSUP.requestFocus()
            return false
        }
        else if(!chckBxTermCndASUP.isChecked){
            TastyToast.makeText(context, getString(R.string.term_condition_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            return false
        }
        // Reached only when every check passes, with all string fields now filled for
        // callSignUpAPI.
        return true
    }
}
