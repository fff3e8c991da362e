/*
 * Shows the signed-in user's payment record on one screen. onCreate gets the ViewModel from the
 * Kodein-injected factory, starts with the no-payment message showing and calls callUserMeDataAPI.
 * That method shows a progress dialog, passes a bearer token from SessionManager to the ViewModel
 * and observes the LiveData it returns. A non-null response has its payment status saved in the
 * session. When that status is 1, the panel shows name, email and phone from the session, plus the
 * date and amount of the first payment entry.
 */
package com.symevel.ui.paymentDtl

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.symevel.R
import com.symevel.utils.GlobalMethods
import com.symevel.utils.SessionManager.SessionManager
import com.bratezo.Utils.MyProgressDialog
import kotlinx.android.synthetic.main.activity_payment_details.*
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class PaymentDetailsActivity : AppCompatActivity(), KodeinAware {
    override val kodein by closestKodein()
    private val factory: PaymentDtlViewModelFactory by instance()

    private lateinit var viewModel: PaymentDtlViewModel
    lateinit var context: Context


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_details)
        context=this

        viewModel = ViewModelProviders.of(this, factory).get(PaymentDtlViewModel::class.java)
        // The no-payment view is the starting state, so it stays whenever the response never
        // proves a payment.
        tvNoPaymentAPD.visibility = View.VISIBLE
        llMainPaymentAPD.visibility = View.GONE
        callUserMeDataAPI()

        imgVwBackAPD.setOnClickListener {
            finish()
        }
    }


    fun callUserMeDataAPI() {
        val accessToken = "Bearer " + SessionManager.getToken(context)
        // Only the observer hides the dialog; the ViewModel posts a value, null on failure, on every
        // path.
        MyProgressDialog.showProgressDialog(this)
        // Each call returns a new LiveData, so calling this method again adds another observer on
        // a new source.
        viewModel.callUserMeAPIExecute(this, accessToken, "application/json")
                .observe(this, Observer {

                    // The ViewModel posts null after a failed call, so the no-payment view stays.
                    if (it == null) {
                        MyProgressDialog.hideProgressDialog()
                        return@Observer
                    }
                    try{
                        // The status is saved before the UI changes; if reading or saving it
                        // throws, the dialog is hidden and the screen stays as it was.
                        SessionManager.setPaymentSuccess(context,it.data.paymentstatus)
                    }
                    catch (ex:Exception){
                        MyProgressDialog.hideProgressDialog()
                        return@Observer
                    }

                    try {
                        MyProgressDialog.hideProgressDialog()

                        // Only status 1 fills the panel; any other value, such as 0, shows the
                        // no-payment message.
                        if (it.data.paymentstatus==1){
                            tvNoPaymentAPD.visibility = View.GONE
                            llMainPaymentAPD.visibility = View.VISIBLE
                            tvNameAPD.text =SessionManager.getUserName(context)
                            tvEmailAPD.text =SessionManager.getUserEMail(context)
                            tvPhoneAPD.text =SessionManager.getUserPhoneNO(context)
                            // Only the first entry of paymentdetails is shown, with its date
                            // reformatted by GlobalMethods.
                            tvPaymentDateAPD.text = GlobalMethods.convertDate(it.data.paymentdetails[0].paymentdate)
                            // The amount is followed by a space and the rupee sign, so 500 shows
                            // as "500 ₹".
                            tvPaymentAmountAPD.text = "${it.data.paymentdetails[0].amount} \u20B9"
                        }
                        else{
                            tvNoPaymentAPD.visibility = View.VISIBLE
                            llMainPaymentAPD.visibility = View.GONE
                        }
                    }
                    catch (ex:Exception){
                        // Failures while filling in the payment details are ignored
                    }

                })

    }


}
