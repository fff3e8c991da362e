/*
 * Lets a signed-in user change their password: three password fields are read and checked locally,
 * and only then is the change sent through the view model with the stored session token. Clicks
 * from the back arrow, the save text and three eye icons all arrive at one onClick, which routes
 * them by view id. Each eye icon flips a boolean flag that records whether its field shows plain
 * text, and swaps the icon and the input type together so the two stay in step. isValidation must
 * run before callChangedPasswordAPI, because it fills the password strings that the call unwraps
 * with !!. A non-null response shows a toast and restarts the app at the home screen as a new
 * task.
 */
package com.symevel.ui.changedPassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.symevel.R
import com.symevel.data.responce.ChangedpasswordResponse
import com.symevel.ui.home.HomeActivity
import com.symevel.utils.KeyboardUtility
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.UtilsJava
import com.symevel.utils.toast
import com.bratezo.Utils.MyProgressDialog

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * Acts as its own click listener, and is KodeinAware so the factory below can be looked up from
 * the nearest Kodein container.
 */
class ChangedPasswordActivity : AppCompatActivity(), View.OnClickListener,
    KodeinAware {
    override val kodein by closestKodein()
    private val factory by instance<ChangedPwViewModelFactory>()
    /**
     * These strings are filled only by isValidation, already trimmed, and stay null until the
     * first tap on save.
     */
    var strCurrentPassword: String? = null
    var strNewPassword: String? = null
    var strConfrmPassword: String? = null
    lateinit var context: Context

    private lateinit var viewModel: ChangedPasswordViewModel

    /**
     * Each flag is true while its field shows readable text. All three start false, which matches
     * the closed-eye icons that setData installs.
     */
    var isCrntCheckPassword = false
    var isNewCheckPassword = false
    var isCnfrmCheckPassword = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setData and setListners run, because both look views up by
        // id.
        setContentView(R.layout.activity_changed_password)
        context = this
        // The injected factory builds the view model. ViewModelProviders returns the same instance
        // for this activity across configuration changes.
        viewModel = ViewModelProviders.of(this, factory).get(ChangedPasswordViewModel::class.java)
        setData()
        setListners()
    }

    /**
     * With the flags false, the first tap on any toggle moves it from this closed icon to the open
     * one.
     */
    fun setData() {
        findViewById<ImageView>(R.id.imgVwCurrentPasswrdACP).setImageDrawable(
            resources.getDrawable(
                R.drawable.ic_eye_closed
            )
        )
        findViewById<ImageView>(R.id.imgVwNewPasswrdACP).setImageDrawable(
            resources.getDrawable(
                R.drawable.ic_eye_closed
            )
        )
        findViewById<ImageView>(R.id.imgVwConfirmPassWrdACP).setImageDrawable(
            resources.getDrawable(
                R.drawable.ic_eye_closed
            )
        )
    }

    private fun setListners() {
        findViewById<ImageView>(R.id.imgVwBackACP).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSaveACP).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgVwCurrentPasswrdACP).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgVwNewPasswrdACP).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgVwConfirmPassWrdACP).setOnClickListener(this)
    }

    /**
     * Precondition: isValidation has just returned true, otherwise the !! unwraps would throw on
     * null. The progress dialog is shown before the request, and every branch of the observer
     * below hides it again.
     */
    fun callChangedPasswordAPI() {
        MyProgressDialog.showProgressDialog(context)
        // The stored token is sent with a "Bearer " prefix in front of it.
        val accessToken = "Bearer ${SessionManager.getToken(context)}"
        viewModel.callChangedPasswordAPI(
            this,
            accessToken, "application/json", strCurrentPassword!!, strNewPassword!!
        )
            .observe(this, Observer<ChangedpasswordResponse> {
                // The try ensures that an exception thrown while handling the response still
                // dismisses the dialog rather than leaving it on screen.
                try {
                    if (it != null) {

                        MyProgressDialog.hideProgressDialog()
                        UtilsJava.showToast(this@ChangedPasswordActivity, "Change Password Successfully.")
                        val i = Intent(context, HomeActivity::class.java)
                        i.putExtra("className", "Home")
                        // CLEAR_TASK together with NEW_TASK empties the current task, so
                        // HomeActivity becomes its root and Back cannot return to this screen.
                        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(i)

                    } else {
                        // A null response only dismisses the dialog and shows no message.
                        MyProgressDialog.hideProgressDialog()
                    }

                } catch (e: Exception) {
                    MyProgressDialog.hideProgressDialog()
                }

            })
    }

    /**
     * v is unwrapped with !!. The five views that setListners registers are all routed here by
     * their id.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.imgVwBackACP -> {
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                KeyboardUtility.hideKeyboard(this, findViewById<ImageView>(R.id.imgVwBackACP))
                finish()
            }
            R.id.tvSaveACP -> {
                // Nothing is sent unless every check in isValidation passes.
                if (isValidation()) {
                    callChangedPasswordAPI()
                }
            }
            R.id.imgVwCurrentPasswrdACP -> {
                // Example: on the first tap the flag is false, so it becomes true and the field
                // shows the open eye with VISIBLE_PASSWORD. A second tap brings back the closed
                // eye and the masked PASSWORD variation. TYPE_CLASS_TEXT is combined in both cases
                // because a variation only applies within a class.
                if (!isCrntCheckPassword) {
                    isCrntCheckPassword = true
                    findViewById<ImageView>(R.id.imgVwCurrentPasswrdACP).setImageDrawable(
                        resources.getDrawable(
                            R.drawable.ic_eye_open
                        )
                    )
                    findViewById<EditText>(R.id.edtTvCurrentPasswrdACP).setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                } else {
                    isCrntCheckPassword = false
                    findViewById<ImageView>(R.id.imgVwCurrentPasswrdACP).setImageDrawable(
                        resources.getDrawable(
                            R.drawable.ic_eye_closed
                        )
                    )
                    findViewById<EditText>(R.id.edtTvCurrentPasswrdACP).setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                }

            }
            // This is the same toggle as for the current field, driven by its own flag for the
            // new-password field.
            R.id.imgVwNewPasswrdACP -> {
                if (!isNewCheckPassword) {
                    isNewCheckPassword = true
                    findViewById<ImageView>(R.id.imgVwNewPasswrdACP).setImageDrawable(
                        resources.getDrawable(
                            R.drawable.ic_eye_open
                        )
                    )
                    findViewById<EditText>(R.id.edtTvNewPasswrdACP).setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                } else {
                    isNewCheckPassword = false
                    findViewById<ImageView>(R.id.imgVwNewPasswrdACP).setImageDrawable(
                        resources.getDrawable(
                            R.drawable.ic_eye_closed
                        )
                    )
                    findViewById<EditText>(R.id.edtTvNewPasswrdACP).setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                }
            }
            // This is the same toggle again, for the confirm field with its own flag.
            R.id.imgVwConfirmPassWrdACP -> {
                if (!isCnfrmCheckPassword) {
                    isCnfrmCheckPassword = true
                    findViewById<ImageView>(R.id.imgVwConfirmPassWrdACP).setImageDrawable(
                        resources.getDrawable(
                            R.drawable.ic_eye_open
                        )
                    )
                    findViewById<EditText>(R.id.edtTvConfirmPassWrdACP).setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                } else {
                    isCnfrmCheckPassword = false
                    findViewById<ImageView>(R.id.imgVwConfirmPassWrdACP).setImageDrawable(
                        resources.getDrawable(
                            R.drawable.ic_eye_closed
                        )
                    )
                    findViewById<EditText>(R.id.edtTvConfirmPassWrdACP).setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                }
            }
        }
    }

    /**
     * Reads and trims all three fields into the shared strings, then checks them in order. It
     * stops at the first failure, shows a toast and moves focus to the field that failed.
     */
    private fun isValidation(): Boolean {
        strCurrentPassword = findViewById<EditText>(R.id.edtTvCurrentPasswrdACP).text.toString().trim()
        strNewPassword = findViewById<EditText>(R.id.edtTvNewPasswrdACP).text.toString().trim()
        strConfrmPassword = findViewById<EditText>(R.id.edtTvConfirmPassWrdACP).text.toString().trim()

        // Because of the trim, a field holding only spaces counts as empty: "   " becomes "" and
        // fails here. Ignoring case has no effect when the comparison is with the empty string.
        if (strCurrentPassword.equals("", true)) {
            val message = getString(R.string.old_password_empty)
            toast(message)
            findViewById<EditText>(R.id.edtTvCurrentPasswrdACP).requestFocus()
            return false
        }
        if (strNewPassword.equals("", true)) {
            val message = getString(R.string.new_password_empty)
            toast(message)
            findViewById<EditText>(R.id.edtTvNewPasswrdACP).requestFocus()
            return false
        }
        if (strConfrmPassword.equals("", true)) {
            val message = getString(R.string.confirm_password_empty)
            toast(message)
            findViewById<EditText>(R.id.edtTvConfirmPassWrdACP).requestFocus()
            return false
        }
        // This is an exact, case-sensitive match after trimming. "Pass1" against "pass1" fails,
        // while " Pass1 " against "Pass1" passes.
        if (!strConfrmPassword.equals(strNewPassword)) {
            val message = getString(R.string.new_confirm_pw_not_match)
            toast(message)
            findViewById<EditText>(R.id.edtTvConfirmPassWrdACP).requestFocus()
            return false
        }
        return true
    }
}
