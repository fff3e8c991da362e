/*
 * Screen for adding a machinery entry or editing an existing one, chosen by the "className" intent
 * extra: "add" shows save labels, anything else fills the fields from intent extras and fixes the
 * type to Sell or Purchase. The type is picked through a spinner that swaps visibility with a text
 * view. On submit, isValidation copies the trimmed field values into the str* properties, and only
 * then, if the device is online, the add or edit call on MachineryViewModel runs. Its LiveData
 * result is observed: a non-null response hides the progress dialog, shows a toast and reopens
 * MyMachineryLstActivity in a cleared task.
 */
package com.symevel.ui.mymachinery

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.symevel.R
import com.symevel.utils.ConnectivityDetector
import com.symevel.utils.GlobalClass
import com.symevel.utils.KeyboardUtility
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.UtilsJava
import com.symevel.utils.customToast.TastyToast
import com.bratezo.Utils.MyProgressDialog

import kotlinx.android.synthetic.main.activity_add_my_machinery_lst.*

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class AddMyMachineryActivity : AppCompatActivity(), View.OnClickListener,
		KodeinAware {
	override val kodein: Kodein by kodein()
	private val factory: MachineryModelFactory by instance()
	lateinit var mContext: Context
	private lateinit var viewModel: MachineryViewModel
	/**
	 * Set only in edit mode from the "bid" extra (default 0) and sent by callUpdateMachineryAPI.
	 */
	var mach_id: Int? = 0
	var strMake: String? = ""
	var strName: String? = ""
	var strCapacity: String? = ""
	var strType: String? = ""
	/**
	 * Type code sent to the API: 1 for Sell, 2 for any other type; it is worked out again from
	 * strType before each call.
	 */
	var machnType = 0
	var className: String? = ""
	/**
	 * Position 0 "Type" is a placeholder that isValidation rejects, so a real choice is position 1
	 * or 2.
	 */
	var machineryType = arrayOf("Type", "Sell", "Purchase")

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_add_my_machinery_lst)
		mContext = this
		// The Kodein-injected factory supplies the repository, and ViewModelProviders keeps one
		// ViewModel per activity across configuration changes.
		viewModel = ViewModelProviders.of(this, factory).get(
				MachineryViewModel::class.java
		)
		setListners()
        // setTypeData shows the spinner first; the edit branch below hides it again and shows the
        // fixed type as text instead.
        setTypeData()
		try {
			// A missing extra gives null, and null.equals("add") is false, so it takes the edit
			// branch.
			className = intent.getStringExtra("className")

			if (className.equals("add")) {
				tvSubmitMachinery.text = getString(R.string.save_ttl)
				tvTitleAAMML.text = getString(R.string.add_machinery_ttl)
			} else {
				tvSubmitMachinery.text = getString(R.string.update_ttl)
				tvTitleAAMML.text = getString(R.string.edit_machinery_ttl)
				mach_id = intent.getIntExtra("bid", 0)
				strName = intent.getStringExtra("mach_name")
				strMake = intent.getStringExtra("mach_make")
				strCapacity = intent.getStringExtra("mach_capacity")
				// Any b2b type other than GlobalClass.B2B_TYPE_SELL, null included, is treated as
				// Purchase with code 2.
				if (intent.getStringExtra("mach_b2btype").equals(GlobalClass.B2B_TYPE_SELL)) {
					machnType = 1
					strType = "Sell"
					tvSelectType.setText("Sell")
					tvSelectType.visibility = View.VISIBLE
					spnrSelectTypeAAML!!.visibility = View.GONE
				} else {
					machnType = 2
					strType = "Purchase"
					tvSelectType.text = "Purchase"
					tvSelectType.visibility = View.VISIBLE
					spnrSelectTypeAAML!!.visibility = View.GONE
				}
				edtTvMakeAAMML.setText(strMake)
				edtTvNameAAMML.setText(strName)
				edtTvCapacityAAMML.setText(strCapacity)
			}
		} catch (e: Exception) {
		}
	}

	private fun setListners() {
		imgVwBackAAMML!!.setOnClickListener(this)
		tvSelectType!!.setOnClickListener(this)
		tvSubmitMachinery!!.setOnClickListener(this)
	}

	override fun onClick(v: View?) {
		when (v!!.id) {
			R.id.imgVwBackAAMML -> {
				KeyboardUtility.hideKeyboard(mContext, imgVwBackAAMML)
				finish()
			}

			// Tapping the text hides it and opens the spinner dropdown; onItemSelected swaps them
			// back.
			R.id.tvSelectType -> {
				tvSelectType!!.visibility = View.GONE
				spnrSelectTypeAAML!!.visibility = View.VISIBLE
				spnrSelectTypeAAML!!.performClick()
			}

			// Validation must run first because it also loads strMake, strName, strCapacity and
			// strType, which the API calls read.
			R.id.tvSubmitMachinery ->
				if (isValidation) {
					if (ConnectivityDetector.isConnectingToInternet(mContext!!)) {
						if (className.equals("add")) {
							callAddMyMachineryAPI()
						} else {
							callUpdateMachineryAPI()
						}
					} else {
						UtilsJava.showInternetAlert(mContext)
					}
				}
		}
	}

	private fun callUpdateMachineryAPI() {
		MyProgressDialog.showProgressDialog(mContext!!)
		// strType holds the trimmed text of tvSelectType, so "Sell" gives 1 and "Purchase" gives
		// 2.
		if (strType.equals("Sell")) {
			machnType = 1
		} else {
            machnType = 2
		}
		var token = "Bearer " + SessionManager.getToken(mContext!!)
		viewModel.callEditMachineryExecute(
				this,
				token,
				"application/json",
				mach_id!!,
				strName!!,
				strMake!!,
				strCapacity!!,
				machnType
		).observe(this, Observer { response ->
			try {
				// A null response only closes the dialog, with no message to the user.
				if (response != null) {
					MyProgressDialog.hideProgressDialog()
					TastyToast.makeText(
							applicationContext,
							"B2B Machinery Update successfully.",
							TastyToast.LENGTH_LONG,
							1
					)
					val intent = Intent(mContext, MyMachineryLstActivity::class.java)
					// NEW_TASK together with CLEAR_TASK removes this screen and the rest of the
					// back stack, so the list starts fresh and shows the change.
					intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
					startActivity(intent)
				} else {
					MyProgressDialog.hideProgressDialog()
				}
			} catch (ex: Exception) {
				MyProgressDialog.hideProgressDialog()
			}
		})
	}

	private fun callAddMyMachineryAPI() {
		MyProgressDialog.showProgressDialog(mContext!!)
		// This local val shadows the machnType property, which stays unchanged when adding.
		val machnType = if (strType.equals("Sell")) 1 else 2
		val token = "Bearer " + SessionManager.getToken(mContext!!)
		viewModel.callAddMachineryAPIExecute(
				this,
				token,
				"application/json",
				strName!!,
				strMake!!,
				strCapacity!!,
				machnType
		).observe(this, Observer { response ->
			try {
				if (response != null) {
					MyProgressDialog.hideProgressDialog()
					TastyToast.makeText(
							applicationContext,
							"B2B Machinery Added successfully.",
							TastyToast.LENGTH_LONG,
							1
					)
					val intent = Intent(mContext, MyMachineryLstActivity::class.java)
					intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
					startActivity(intent)
				} else {
					MyProgressDialog.hideProgressDialog()
				}
			} catch (ex: Exception) {
				MyProgressDialog.hideProgressDialog()
			}
		})
	}

	/**
	 * Checks make, name, capacity and type in that order. The first failing check shows an error
	 * toast, focuses its field and returns false. For example, a make of "  " trims to "", so only
	 * the make error appears even if the other fields are empty too.
	 */
	private val isValidation: Boolean
		private get() {
			strMake = edtTvMakeAAMML!!.text.toString()
			strMake = strMake!!.trim()
			strName = edtTvNameAAMML!!.text.toString()
			strName = strName!!.trim()
			strCapacity = edtTvCapacityAAMML!!.text.toString()
			strCapacity = strCapacity!!.trim()
			// The type comes from the text view, which still reads "Type" until a spinner item is
			// chosen.
			strType = tvSelectType!!.text.toString()
			strType = strType!!.trim()

			if (strMake.equals("", ignoreCase = true)) {
				TastyToast.makeText(
						applicationContext,
						getString(R.string.make_empty_mcn),
						TastyToast.LENGTH_LONG,
						TastyToast.ERROR
				)
				edtTvMakeAAMML!!.requestFocus()
				return false
			} else if (strName.equals("", ignoreCase = true)) {
				TastyToast.makeText(
						applicationContext,
						getString(R.string.name_empty_mcn),
						TastyToast.LENGTH_LONG,
						TastyToast.ERROR
				)
				edtTvNameAAMML!!.requestFocus()
				return false
			} else if (strCapacity.equals("", ignoreCase = true)) {
				TastyToast.makeText(
						applicationContext,
						getString(R.string.capacity_empty),
						TastyToast.LENGTH_LONG,
						TastyToast.ERROR
				)
				edtTvCapacityAAMML!!.requestFocus()
				return false
			} else if (strType.equals("Type", ignoreCase = true)) {
				TastyToast.makeText(
						applicationContext,
						getString(R.string.type_empty),
						TastyToast.LENGTH_LONG,
						TastyToast.ERROR
				)
				tvSelectType!!.requestFocus()
				return false
			}
			return true
		}

	fun setTypeData() {
		try {
			tvSelectType!!.visibility = View.GONE
			spnrSelectTypeAAML!!.visibility = View.VISIBLE
			val adapter =
					ArrayAdapter(this@AddMyMachineryActivity, R.layout.custom_spnr_layout, machineryType)
			spnrSelectTypeAAML!!.adapter = adapter
			// A transparent CLEAR color filter hides the spinner's background drawable.
			spnrSelectTypeAAML!!.background.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
			spnrSelectTypeAAML!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
				// Copies the chosen label into the text view and strType, then hides the spinner
				// so the text view shows the choice.
				override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
					tvSelectType!!.text = machineryType[position]
					strType = machineryType[position]
					tvSelectType!!.visibility = View.VISIBLE
					spnrSelectTypeAAML!!.visibility = View.GONE
				}

				override fun onNothingSelected(parent: AdapterView<*>?) {}
			}
		} catch (e: Exception) {
		}
	}
}
