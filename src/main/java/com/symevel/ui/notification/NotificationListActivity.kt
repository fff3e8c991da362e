/*
 * Shows the signed-in user's notifications in a RecyclerView and lets them delete one after
 * confirmation. onCreate obtains NotificationViewModel through the Kodein-injected factory and,
 * for a logged-in user with connectivity, requests the list. The observed reply fills
 * alNotification, which setNotificationList binds to a new adapter whose delete button opens
 * showDeleteDialog. Confirming runs callDeleteNotificationAPI, which removes that row and rebinds
 * on a non-null reply. Both requests send a Bearer token and keep a progress dialog up until the
 * reply arrives.
 */
package com.symevel.ui.notification

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.symevel.R
import com.symevel.data.responce.NotificationData
import com.symevel.ui.notification.adtr.NotificationListAdapter
import com.symevel.utils.Applog
import com.symevel.utils.ConnectivityDetector
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.UtilsJava
import com.symevel.utils.toast
import com.symevel.utils.customToast.TastyToast
import com.bratezo.Utils.MyProgressDialog

import kotlinx.android.synthetic.main.fragment_notification_list.*

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class NotificationListActivity : AppCompatActivity(),KodeinAware {
    /**
     * The Kodein container is obtained from the Android context and resolves factory below.
     */
    override val kodein: Kodein by kodein()
    private val factory: NotifiViewModelFactory by instance()
    private lateinit var viewModel : NotificationViewModel
    lateinit var mContext:Context
    /**
     * Assigned only from a non-null list reply. Delete buttons appear only after
     * setNotificationList, which the activity calls after assigning this list.
     */
    lateinit var alNotification: ArrayList<NotificationData>



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_notification_list)
        mContext = this@NotificationListActivity
        // ViewModelProviders keeps the same ViewModel across configuration changes and uses the
        // factory only when none exists yet.
        viewModel = ViewModelProviders.of(this, factory).get(NotificationViewModel::class.java)

        Applog.E("notification data::${intent.getStringExtra("Send_Notification")}" )

        // Logged-out users skip the request entirely and get the no-data view.
        if (SessionManager.getIsUserLoggedin(mContext)){
            if (intent.getStringExtra("Send_Notification")!=null){

            }
            // Without connectivity, only an alert is shown and no request is made.
            if(ConnectivityDetector.isConnectingToInternet(mContext)){
                callGetNotificationListAPI()
            }else{
                UtilsJava.showInternetAlert(mContext)
            }
        }else{
            rcVwNotificationListFPL.visibility = View.GONE
            tvNoDataFoundFNL.visibility = View.VISIBLE
        }

        imgVwBackAPD.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    private fun callGetNotificationListAPI() {
        MyProgressDialog.showProgressDialog(mContext)
        // The header value is "Bearer " followed by the stored token, so a token abc gives "Bearer
        // abc".
        val authorization = "Bearer "+SessionManager.getToken(mContext)
        val contentType = "application/json"
        viewModel.callGetNotificationAPI(this@NotificationListActivity,authorization,contentType)
            .observe(this, Observer {
                try {
                    // A null reply counts as failure. The progress dialog is hidden on every
                    // branch, including any exception thrown while copying or binding.
                    if (it!=null){
                        MyProgressDialog.hideProgressDialog()
                        alNotification = ArrayList()
                        alNotification.addAll(it.data)
                        setNotificationList(alNotification)
                    }else{
                        toast(this@NotificationListActivity, "Login  Failed")
                        MyProgressDialog.hideProgressDialog()
                    }
                }catch (ex:Exception){
                    MyProgressDialog.hideProgressDialog()
                }
            })
    }

    fun setNotificationList(alNotification:ArrayList<NotificationData>){
        // An empty list, for example after the last remaining row is deleted, swaps the
        // RecyclerView for the no-data text.
        if (alNotification.size > 0) {
            rcVwNotificationListFPL.visibility = View.VISIBLE
            tvNoDataFoundFNL.visibility = View.GONE

            val listener = object : NotificationListAdapter.BtnClickListener {
                override fun onNotiDeleteBtnClick(position: Int) {
                    // The adapter is bound to this same list, so the tapped position indexes the
                    // row whose id is sent for deletion.
                    val id = alNotification.get(position).id
                    showDeleteDialog("Are you sure you want to delete this Notification?",id,position)
                }
            }
            // A new adapter and layout manager are created on each call, so after a delete the
            // whole list is rebound rather than a single item change being notified.
            val listAdapter = NotificationListAdapter(mContext, alNotification, listener)
            val mLayoutManager = LinearLayoutManager(mContext)
            mLayoutManager.orientation = LinearLayoutManager.VERTICAL
            rcVwNotificationListFPL.layoutManager = mLayoutManager
            rcVwNotificationListFPL.adapter = listAdapter
        } else {
            rcVwNotificationListFPL.visibility = View.GONE
            tvNoDataFoundFNL.visibility = View.VISIBLE
        }
    }

    /*Dailog popup for delete*/
    private fun showDeleteDialog(msg: String, id:Int,position: Int) {
        try {
            val alertDialogBuilder = AlertDialog.Builder(mContext)
            // The dialog is not cancelable, so it closes only through Yes or No.
            alertDialogBuilder.setCancelable(false)
            alertDialogBuilder.setTitle(resources.getString(R.string.app_name))
            alertDialogBuilder.setMessage(msg)
            alertDialogBuilder.setPositiveButton(getString(R.string.yes),
                DialogInterface.OnClickListener { arg0, arg1 ->
                    callDeleteNotificationAPI(id, position)
                    arg0.dismiss()
                })
            alertDialogBuilder.setNegativeButton(getString(R.string.no),
                DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
            val alertDialog = alertDialogBuilder.create()
            alertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun callDeleteNotificationAPI(
        id:Int,
        position: Int
    ) {
        MyProgressDialog.showProgressDialog(mContext)
        val authToken = "Bearer "+SessionManager.getToken(mContext)
        val contentType = "application/json"
        viewModel.callNotificationDltAPI(this@NotificationListActivity,authToken,contentType,id)
            .observe(this, Observer {
            try {
                if (it!=null){
                    MyProgressDialog.hideProgressDialog()
                    // The row is removed locally only after a non-null server reply, and the list
                    // is then rebound so that an emptied list shows the no-data text.
                    alNotification.removeAt(position)
                    setNotificationList(alNotification)
                    TastyToast.makeText(
                        applicationContext,
                        "Notification Delete successfully.",
                        TastyToast.LENGTH_LONG,
                        1
                    )
                }else{
                    MyProgressDialog.hideProgressDialog()
                }
            }catch (ex:Exception){
                MyProgressDialog.hideProgressDialog()
            }
        })
    }
}
