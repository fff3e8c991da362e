/*
 * Shows a user's profile menu. Name, email, picture and the login or logout title come from the
 * session, and a notification switch and nine rows open account, address, product, machinery,
 * payment and info screens. onCreateView inflates the layout, builds the view model from the
 * injected factory and records the hosting activity as the context. It then binds views in getIDs
 * before setListners makes this fragment the click handler for the nine rows. onClick routes by
 * view id and sends logged-out users to the login screen for the password, edit-profile and logout
 * rows. Toggling the switch posts a notification setting through the view model behind a progress
 * dialog, and confirming logout clears the session and restarts the task at the home screen.
 */
package com.symevel.ui.profile.profileList

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.symevel.R
import com.symevel.ui.aboutFia.AboutFiaActivity
import com.symevel.ui.addressDtl.AddRegisterAddrActivity
import com.symevel.ui.addressDtl.FactoryAddrActivity
import com.symevel.ui.changedPassword.ChangedPasswordActivity
import com.symevel.ui.home.HomeActivity
import com.symevel.ui.login.LoginActivity
import com.symevel.ui.mymachinery.MyMachineryLstActivity
import com.symevel.ui.myproducts.MyProductLstActivity
import com.symevel.ui.paymentDtl.PaymentDetailsActivity
import com.symevel.ui.profile.editprofile.EditProfileActivity
import com.symevel.ui.profile.editprofile.EditProfileViewModel
import com.symevel.ui.profile.editprofile.EditProfileViewModelFactory
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.toast
import com.symevel.utils.customToast.TastyToast
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.bratezo.Utils.MyProgressDialog
import com.squareup.picasso.Picasso

import java.util.Stack

import okhttp3.ResponseBody

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Bundle keys shared by newInstance, which writes the two strings, and onCreate, which reads them
 * back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Implements View.OnClickListener so one onClick serves every registered row, and KodeinAware so
 * the instance() delegates below can resolve from the container.
 */
class ProfileListFragment : Fragment(), View.OnClickListener,KodeinAware {
    override val kodein by kodein()
    /**
     * Resolved lazily on first access, which happens in onCreateView when the view model is built.
     */
    private val factory: EditProfileViewModelFactory by instance()
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    lateinit var rlEditProfileFEL:RelativeLayout
    /**
     * Holds the hosting activity from onCreateView onward and is null before that, so every
     * mContext!! in this class depends on onCreateView having run first.
     */
    var mContext:Context? = null
    lateinit var rlLogOutFPL:RelativeLayout
    lateinit var rlChangePwFPL:RelativeLayout
    lateinit var rlAboutFiaFPL:RelativeLayout
    lateinit var rlMyMachineryFPL:RelativeLayout
    lateinit var rlMyProductFPL:RelativeLayout
    lateinit var rlRegisterAddFPL:RelativeLayout
    lateinit var rlFactoryAddressFPL:RelativeLayout
    lateinit var rlPaymentDtlFPL:RelativeLayout
    lateinit var rlMainDataPPL:RelativeLayout
    lateinit var tvLoginLogoutTtl:TextView
    lateinit var tvUserNameFPL:TextView ;lateinit var tvEmailIDFPL:TextView
    lateinit var imgVwProfilePicFPL: ImageView
    lateinit var swtchNotification:Switch
    var fragment : Fragment? = null
    private var fragmentStack: Stack<Fragment>? = null
    private lateinit var viewModel: EditProfileViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        var view = inflater.inflate(R.layout.fragment_profile_list, container, false)
        // ViewModelProviders scopes the model to this fragment, so a recreated view gets the same
        // instance while the fragment lives.
        viewModel = ViewModelProviders.of(this,factory).get(EditProfileViewModel::class.java)
        // Must be assigned before getIDs, which dereferences mContext to read session values.
        mContext = activity
        getIDs(view)
        // Must follow getIDs, because setListners touches lateinit row fields that would throw
        // UninitializedPropertyAccessException if still unset.
        setListners()
        // Checked sends 0 and unchecked sends 1 to callUpdateNotification; the toast shows at once
        // and does not wait for the request's result.
        swtchNotification.setOnCheckedChangeListener { compoundButton, b ->
            if(b){
                callUpdateNotification(0)
                TastyToast.makeText(mContext, "Notification On.", TastyToast.LENGTH_LONG, 1)
            }else{
                TastyToast.makeText(mContext, "Notification Off.", TastyToast.LENGTH_LONG, 1)
                callUpdateNotification(1)
            }
        }
        return view
    }

    /**
     * Shows a progress dialog, reads the user id from the session and observes what the view model
     * returns. Whether the body arrives non-null or null, or the handler throws, the dialog is
     * hidden once a response is delivered.
     */
    private fun callUpdateNotification(isNotification: Int) {
        MyProgressDialog.showProgressDialog(mContext!!)
        var userID = SessionManager.getUserId(mContext!!)
        // Observing with the fragment as lifecycle owner ties the observer to the fragment, so
        // callbacks stop once it is destroyed.
        viewModel.callUpdateNotificaitonAPIExecute(mContext!!,userID,isNotification).observe(this, Observer<ResponseBody> {
            try {
                if (it != null) {
                    MyProgressDialog.hideProgressDialog()
                } else {
                    MyProgressDialog.hideProgressDialog()
                }
            } catch (e: Exception) {
                MyProgressDialog.hideProgressDialog()
            }
        })
    }
    /**
     * rlMainDataPPL is bound in getIDs but gets no listener here, so taps on it never reach
     * onClick.
     */
    private fun setListners() {
        rlEditProfileFEL.setOnClickListener(this)
        rlLogOutFPL.setOnClickListener(this)
        rlChangePwFPL.setOnClickListener(this)
        rlAboutFiaFPL.setOnClickListener(this)
        rlMyMachineryFPL.setOnClickListener(this)
        rlMyProductFPL.setOnClickListener(this)
        rlRegisterAddFPL.setOnClickListener(this)
        rlFactoryAddressFPL.setOnClickListener(this)
        rlPaymentDtlFPL.setOnClickListener(this)
    }

    /**
     * Looks up every view, then fills them from SessionManager. The last row's title reads logout
     * when a user is logged in and login otherwise, which matches how onClick treats rlLogOutFPL
     * in each state.
     */
    private fun getIDs(view: View) {
        swtchNotification=view.findViewById<Switch>(R.id.swtchNotification)
        rlEditProfileFEL=view.findViewById<RelativeLayout>(R.id.rlEditProfileFEL)
        rlLogOutFPL=view.findViewById<RelativeLayout>(R.id.rlLogOutFPL)
        rlChangePwFPL=view.findViewById<RelativeLayout>(R.id.rlChangePwFPL)
        rlAboutFiaFPL=view.findViewById<RelativeLayout>(R.id.rlAboutFiaFPL)
        rlMyMachineryFPL=view.findViewById<RelativeLayout>(R.id.rlMyMachineryFPL)
        rlMyProductFPL=view.findViewById<RelativeLayout>(R.id.rlMyProductFPL)
        rlRegisterAddFPL=view.findViewById<RelativeLayout>(R.id.rlRegisterAddFPL)
        rlFactoryAddressFPL=view.findViewById<RelativeLayout>(R.id.rlFactoryAddressFPL)
        rlPaymentDtlFPL=view.findViewById<RelativeLayout>(R.id.rlPaymentDtlFPL)
        rlMainDataPPL=view.findViewById<RelativeLayout>(R.id.rlMainDataPPL)
        tvLoginLogoutTtl = view.findViewById<TextView>(R.id.tvLoginLogoutTtl)
        tvUserNameFPL=view.findViewById<TextView>(R.id.tvUserNameFPL)
        tvEmailIDFPL=view.findViewById<TextView>(R.id.tvEmailIDFPL)
        imgVwProfilePicFPL=view.findViewById<ImageView>(R.id.imgVwProfilePicFPL)
        fragmentStack = Stack()
        if(SessionManager.getIsUserLoggedin(mContext!!)){
          tvLoginLogoutTtl.text = mContext!!.resources.getString(R.string.logout_ttl)
        }else{
            tvLoginLogoutTtl.text = mContext!!.resources.getString(R.string.login_ttl)
        }
        tvEmailIDFPL.text = SessionManager.getUserEMail(mContext!!)
        tvUserNameFPL.text = SessionManager.getUserName(mContext!!)
        try {

            // Corner radius 10dp, a 1dp white border and no oval; it applies only to the image
            // Picasso loads.
            var transformation = RoundedTransformationBuilder()
                .cornerRadiusDp(10F)
                .borderColor(Color.WHITE)
                .borderWidthDp(1F)
                .oval(false)
                .build()
            val url = SessionManager.getUserProfile(mContext!!)
            // A non-null URL is fetched by Picasso, resized to fit the view, with fia_logo shown
            // if loading fails; a null URL shows the metting drawable without any request.
            if (url != null) {
                Picasso.with(mContext!!)
                    .load(url).fit().error(R.drawable.fia_logo).transform(transformation)
                    .into(imgVwProfilePicFPL)
            } else {
                imgVwProfilePicFPL.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.metting))
            }
        }catch (e:Exception){

        }
    }



    /**
     * Change password, edit profile and logout check the session first, and without a logged-in
     * user they toast and open LoginActivity instead. The other rows open their screens whatever
     * the login state.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.rlAboutFiaFPL->{
                startActivity(Intent(mContext,AboutFiaActivity::class.java))
            }
            R.id.rlChangePwFPL->{
                if(SessionManager.getIsUserLoggedin(mContext!!)){
                    startActivity(Intent(mContext,ChangedPasswordActivity::class.java))
                }else{
                    toast(mContext!!,"Please Login First.")
                    startActivity(Intent(mContext,LoginActivity::class.java))
                }

            }
            R.id.rlEditProfileFEL->{
                if(SessionManager.getIsUserLoggedin(mContext!!)){
                    startActivity(Intent(mContext,EditProfileActivity::class.java))
                }else{
                    toast(mContext!!,"Please Login First.")
                    startActivity(Intent(mContext,LoginActivity::class.java))
                }

            }
            R.id.rlFactoryAddressFPL->{
                startActivity(Intent(mContext,FactoryAddrActivity::class.java))
            }
            R.id.rlLogOutFPL->{
                if(SessionManager.getIsUserLoggedin(mContext!!)){
                    // With a session, logout is confirmed in a dialog rather than done
                    // immediately.
                    var text = mContext!!.resources.getString(R.string.logout_message)
                    showLogoutDialog(text)
                }else{
                    toast(mContext!!,"Please Login First.")
                    startActivity(Intent(mContext,LoginActivity::class.java))
                }

            }
            R.id.rlMyMachineryFPL->{
                startActivity(Intent(mContext,MyMachineryLstActivity::class.java))
            }
            R.id.rlMyProductFPL->{
                startActivity(Intent(mContext,MyProductLstActivity::class.java))
            }
            R.id.rlPaymentDtlFPL->{
                startActivity(Intent(mContext,PaymentDetailsActivity::class.java))
            }
            R.id.rlRegisterAddFPL->{
                startActivity(Intent(mContext,AddRegisterAddrActivity::class.java))
            }

        }
    }

    /**
     * The dialog is not cancelable, so back presses and outside taps don't close it; only the two
     * buttons do. An exception while building or showing it is printed and no dialog appears.
     */
    private fun showLogoutDialog(msg: String) {
        try {
            val builder = AlertDialog.Builder(mContext!!)
            builder.setCancelable(false)

            builder.setTitle(resources.getString(R.string.app_name))
            builder.setMessage(msg)
            builder.setPositiveButton(getString(R.string.logout)) { dialog, which ->
                SessionManager.clearAppSession(mContext!!)
                val intent = Intent(context, HomeActivity::class.java)
                intent.putExtra("className", "Home")
                // NEW_TASK with CLEAR_TASK finishes every activity already in the task, so back
                // navigation cannot return to screens opened while logged in.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent)
                dialog.dismiss()
            }.setNegativeButton(getString(R.string.cancel)) { dialog, which ->
                dialog.dismiss()
            }

            val alertDialog2 = builder.create()
            alertDialog2.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Forwards the URI to the listener when one is set; with a null listener the call does
     * nothing.
     */
    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the reference so the fragment holds nothing from the host after detaching.
        listener = null
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment ProfileListFragment.
         */
        @JvmStatic
        fun newInstance(param1:String, param2: String) =
            ProfileListFragment().apply {
                // The fragment keeps its arguments bundle across recreation, so onCreate can read
                // both values again after a restore.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
