/*
 * Lets the user request a password reset by email. The reset button validates the trimmed address,
 * then calls the view model and observes its result. A non-null response opens a non-cancelable
 * dialog whose OK button goes to LoginActivity, while a null response only hides the progress
 * dialog. The back arrow hides the keyboard and closes the screen.
 */
package com.symevel.ui.forgotpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.symevel.R
import com.symevel.ui.login.LoginActivity
import com.symevel.utils.GlobalMethods
import com.symevel.utils.KeyboardUtility
import com.symevel.utils.toast
import com.bratezo.Utils.MyProgressDialog

import okhttp3.ResponseBody

import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class ForgotPasswordActivity : AppCompatActivity() ,KodeinAware,View.OnClickListener{

    override val kodein by kodein()
    /**
     * Resolved lazily from Kodein when onCreate first builds the view model.
     */
    private val factory : ForgotPWViewModelFactory by instance()

    lateinit var context: Context
    private lateinit var viewModel: ForgotPasswordViewModel

    /**
     * Filled by isValidation, so callForgotPasswordAPI receives it only after validation has run
     * and passed.
     */
    var strEmail: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        context = this
        viewModel = ViewModelProviders.of(this,factory).get(ForgotPasswordViewModel::class.java)

        setListners()
    }

    private fun setListners()
    {
        findViewById<ImageView>(R.id.imgVwBackAFP).setOnClickListener(this)
        findViewById<TextView>(R.id.tvResetPWAFP).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Both registered views are handled here; a null view would throw at the !!.
        when(v!!.id){
            R.id.imgVwBackAFP ->{
                KeyboardUtility.hideKeyboard(this,findViewById<ImageView>(R.id.imgVwBackAFP))
                finish()
            }

            R.id.tvResetPWAFP ->
            {
                if (isValidation()) {
                    callForgotPasswordAPI(strEmail!!)
                }
            }
        }
    }

    private fun isValidation():Boolean
    {
        strEmail = findViewById<EditText>(R.id.edtTvEmailAFP).text.toString().trim()

        if(strEmail.equals("",true))
        {
            val strEmailEmpty = getString(R.string.email_empty)
            toast(this,strEmailEmpty)
            findViewById<EditText>(R.id.edtTvEmailAFP).requestFocus()
            return false
        }
        else if(!GlobalMethods.isEmailValid(strEmail!!))
        {
            val strValidEmail = getString(R.string.valid_email_empty)
            toast(this,strValidEmail)
            findViewById<EditText>(R.id.edtTvEmailAFP).requestFocus()
            return false
        }
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    fun callForgotPasswordAPI(emailID:String)
    {
        MyProgressDialog.showProgressDialog(context)
        // Any non-null body counts as success whatever it contains; the view model posts null for
        // the failures it handles.
        viewModel.callForgotPwAPIExecute(context,emailID).observe(this,Observer<ResponseBody> { responseBody ->
            try {
                if (responseBody != null) {
                    MyProgressDialog.hideProgressDialog()
                    openSuccessDialog()

                } else {
                    MyProgressDialog.hideProgressDialog()
                }
            } catch (ex:Exception)
            {
                MyProgressDialog.hideProgressDialog()
            }
        })
    }

    private fun openSuccessDialog() {
        try {
            // ---------------  forgot password success dialog box ------------------
            val builder = AlertDialog.Builder(context)
            // Not cancelable, so only the OK button closes it.
            builder.setCancelable(false)

            builder.setTitle(resources.getString(R.string.app_name))
            builder.setMessage(getString(R.string.forgot_success_message))

            // Starts LoginActivity and dismisses the dialog without finishing this activity.
            builder.setPositiveButton(getString(R.string.ok)) { dialog, which ->
                val intent = Intent(context, LoginActivity::class.java)
                startActivity(intent)
                dialog.dismiss()
            }

            val alertDialog = builder.create()
            alertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
