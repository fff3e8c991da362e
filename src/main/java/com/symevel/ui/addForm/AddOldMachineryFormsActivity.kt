/*
 * Collects an old-machinery form (registered and factory addresses, up to a few owners, and lists
 * of machines sold and purchased) and submits it through a view model. Each typed row is checked,
 * appended to its in-memory list, and redrawn by rebuilding a RecyclerView adapter over that same
 * list. Row edits and deletes made in the adapters change those lists directly, so the submitted
 * data is whatever the lists hold at that moment. On submit, isValidation copies and checks the
 * address fields first, then callAddMaterialAllDetailsAPI turns the three lists into JSON arrays
 * and sends everything with a bearer token. A non-null response clears the task and returns to
 * HomeActivity.
 */
package com.symevel.ui.addForm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.symevel.R
import com.symevel.data.responce.OwnerDetailsResponce
import com.symevel.data.responce.SellParchaseMachinResponce
import com.symevel.ui.home.HomeActivity
import com.symevel.utils.Applog
import com.symevel.utils.GlobalMethods
import com.symevel.utils.KeyboardUtility
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.customToast.TastyToast
import com.bratezo.Utils.MyProgressDialog
import com.zentemex.Adapter.OwnerDetailsAdapter
import com.zentemex.Adapter.SellPurchaseMachineAdapter

import java.util.ArrayList
import java.util.Collections

import kotlinx.android.synthetic.main.activity_add_old_machinery_form.*

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

// Old Machine Form
class AddOldMachineryFormsActivity:  AppCompatActivity(), View.OnClickListener, KodeinAware {
    /**
     * Supplies the container that the instance() delegate on the factory field resolves from.
     */
    override val kodein by closestKodein()
    /**
     * Resolved lazily from Kodein; used only once in onCreate to build the view model.
     */
    private val factory:RowMatrlFrmViewModelFactory by instance()
    /**
     * Assigned in onCreate; callAddMaterialAllDetailsAPI reads it, so it must not run before
     * onCreate.
     */
    lateinit private var viewModel: RowMatrlFormViewModel
    var ownerDtlAdapter: OwnerDetailsAdapter? = null
    /**
     * The same list object is passed to OwnerDetailsAdapter, so adapter edits and deletes alter
     * what is later serialized as the owner JSON array.
     */
    val alOwnerDetailsList = arrayListOf<OwnerDetailsResponce>()
    /**
     * Sell and purchase rows share SellParchaseMachinResponce but live in separate lists with
     * separate adapters.
     */
    val alSellList = arrayListOf<SellParchaseMachinResponce>()
    val alParchaseList = arrayListOf<SellParchaseMachinResponce>()
    var sellDtlAdapter: SellPurchaseMachineAdapter? = null
    var purchaseDtlAdapter: SellPurchaseMachineAdapter? = null
    lateinit var mContext: Context
    /**
     * The regAdd* and factAdd* fields start as "" and are only reassigned non-null trimmed text by
     * isValidation, which keeps the !! unwraps at submit from throwing.
     */
    var regAddBuildName: String? = ""
    var regAddStreet: String? = ""
    var regAddArea: String? = ""
    var regAddPincode: String? = ""
    var regAddTaluka: String? = ""
    var regAddDistrict: String? = ""
    var regAddState: String? = ""
    var regAddEmail: String? = ""
    var factAddBuildName: String? = ""
    var factAddStreet: String? = ""
    var factAddArea: String? = ""
    var factAddPincode: String? = ""
    var factAddTaluka: String? = ""
    var factAddDistrict: String? = ""
    var factAddState: String? = ""
    var factAddEmail: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_old_machinery_form)
        mContext = this
        // The injected factory constructs the view model; ViewModelProviders keeps the same
        // instance across configuration changes of this activity.
        viewModel = ViewModelProviders.of(this, factory).get(RowMatrlFormViewModel::class.java)
        setListners()
        // Pressing Done on the capacity field commits the typed sell row instead of moving focus.
        edtMacCapacityAAOMF.setOnEditorActionListener { v, actionId, event ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    setSellDetails()
                     // The sell section is made visible whether or not setSellDetails accepted the
                     // row.
                     llOldMachinerySell.visibility = View.VISIBLE
                    true
                }
                else -> false
            }
        }

        // Leaving the capacity field also tries to commit a sell row, so moving focus away with
        // empty fields shows a validation toast.
        edtMacCapacityAAOMF.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, hasFocus: Boolean) {
                if (!hasFocus) {

                        setSellDetails()
                        llOldMachinerySell.visibility = View.VISIBLE

                }
            }
        })


        // Done on the owner name field commits the owner row, the same as the add button but
        // without the owner count check done in onClick.
        edtOwnerNameAAOMF.setOnEditorActionListener { v, actionId, event ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    setOwnerDetails()
                    llOwnerDetails.visibility = View.VISIBLE
                    true
                }
                else -> false
            }
        }
        // Losing focus on the owner name field also commits, so an empty name or mobile number
        // shows a toast here too.
        edtOwnerNameAAOMF.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, hasFocus: Boolean) {
                if (!hasFocus) {

                        setOwnerDetails()
                        llOwnerDetails.visibility = View.VISIBLE

                }
            }
        })
    }

    /**
     * Mobile number is checked before name; the first empty one stops the add, and the inputs are
     * cleared only when the row is accepted.
     */
    private fun setOwnerDetails() {
        val mobileData = edtOwnerMobileNoAAOMF.text.toString()
        val nameData = edtOwnerNameAAOMF.text.toString()
        if (mobileData.length == 0) {
            TastyToast.makeText(this, "Please enter owner mobile no.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
        } else if (nameData.length == 0) {
            TastyToast.makeText(this, "Please enter owner name.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
        } else {

            edtOwnerMobileNoAAOMF.setText("")
            edtOwnerNameAAOMF.setText("")
            // Appends to the field list, then redraws through setOwnerDetailsList with that same
            // list.
            alOwnerDetailsList.add(OwnerDetailsResponce(nameData, mobileData))
            setOwnerDetailsList(alOwnerDetailsList)
        }

    }

    /**
     * Rebuilds the owner RecyclerView on every call: a fresh layout manager and a fresh adapter
     * are attached, and its callbacks mutate the passed list in place.
     */
    private fun setOwnerDetailsList(alServiceList: ArrayList<OwnerDetailsResponce>) {
        try {

            // Reverses the whole list in place on each add; adding A, B, C in turn gives [A], then
            // [A,B] reversed to [B,A], then [B,A,C] reversed to [C,A,B], and that order is what
            // gets submitted.
            Collections.reverse(alServiceList)
            rcVwOwnerDataAAOMF.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            ownerDtlAdapter = OwnerDetailsAdapter(this, alServiceList, object : OwnerDetailsAdapter.BtnClickListener {
                override fun onRowEdited(position: Int, view: View, nameData: String, mobileData: String) {
                    try {

                        Applog.e("Pos:::", position.toString())
                        // Only the index equal to position is replaced; an out-of-range position
                        // replaces nothing, and the adapter is notified once per loop pass.
                        for (i in 0 until alServiceList.size) {
                            if (position == i) {
                                alServiceList.set(position, OwnerDetailsResponce(nameData, mobileData))

                            }
                            Applog.E("===>" + alServiceList.size)
                            ownerDtlAdapter!!.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }
                }

                override fun onRowDeleteBtnClick(position: Int) {
                    // A position outside the list is ignored.
                    if (position !in alServiceList.indices) return
                    // Removing from the shared list lowers alOwnerDetailsList.size, which lets the
                    // add button in onClick accept another owner.
                    alServiceList.removeAt(position)
                    ownerDtlAdapter!!.notifyDataSetChanged()
                }
            })
            rcVwOwnerDataAAOMF.adapter = ownerDtlAdapter
            ownerDtlAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Checks make, name and capacity in that order; the first empty one shows a toast and nothing
     * is added.
     */
    fun setSellDetails() {
        val makeData = edtMacMakAAOMF.text.toString()
        val nameData = edtMacNameAAOMF.text.toString()
        val capacityData = edtMacCapacityAAOMF.text.toString()
        if (makeData.length == 0) {
            TastyToast.makeText(this, "Please enter sell make.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
        } else if (nameData.length == 0) {
            TastyToast.makeText(this, "Please enter sell name.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
        } else if (capacityData.length == 0) {
            TastyToast.makeText(this, "Please enter sell capacity.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
        } else {

            edtMacMakAAOMF.setText("")
            edtMacNameAAOMF.setText("")
            edtMacCapacityAAOMF.setText("")

            // The row is stored in the order make, name, capacity, matching the keys written later
            // in callAddMaterialAllDetailsAPI.
            alSellList.add(SellParchaseMachinResponce(makeData, nameData, capacityData))
            setSellMatData(alSellList)
        }

    }

    /**
     * Same rebuild pattern as the owner list: the list is reversed in place and a new adapter and
     * layout manager are attached each time.
     */
    private fun setSellMatData(alProductSellList: ArrayList<SellParchaseMachinResponce>) {
        try {

            Collections.reverse(alProductSellList)
            rcVwOldMachSellAAOMF.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            sellDtlAdapter = SellPurchaseMachineAdapter(this, alProductSellList, object : SellPurchaseMachineAdapter.BtnClickListener {
                override fun onRowEdited(position: Int, view: View, make: String, machin: String, capacity: String) {
                    try {

                        // Replaces the row at position when it is within the list; the adapter is
                        // refreshed on every pass of the loop.
                        for (i in 0 until alProductSellList.size) {
                            if (position == i) {
                                alProductSellList.set(position, SellParchaseMachinResponce(make, machin, capacity))
                            }
                            Applog.E("===>" + alProductSellList.size)
                            sellDtlAdapter!!.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }
                }

                override fun onRowDeleteBtnClick(position: Int) {
                    // Ignores a position outside the list, so a stale index cannot throw.
                    if (position !in alProductSellList.indices) return
                    alProductSellList.removeAt(position)
                    sellDtlAdapter!!.notifyDataSetChanged()
                }
            })
            rcVwOldMachSellAAOMF.adapter = sellDtlAdapter
            sellDtlAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Reached only from the purchase add button; no editor or focus listener commits purchase
     * rows.
     */
    private fun setPurchaseDetails() {
        val nameData = edtMacNamePurchaseAAOMF.text.toString()
        val capacityData = edtMacCapacityPurchaseAAOMF.text.toString()
        val makeData = edtMacMakePurchaseAAOMF.text.toString()
        // Fields are read as name, capacity, make but checked as make, name, capacity, so the make
        // toast comes first.
        if (makeData.length == 0) {
            TastyToast.makeText(this, "Please enter purchase make.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
        } else if (nameData.length == 0) {
            TastyToast.makeText(this, "Please enter purchase name.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
        } else if (capacityData.length == 0) {
            TastyToast.makeText(this, "Please enter purchase capacity.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
        } else {

            edtMacNamePurchaseAAOMF.setText("")
            edtMacCapacityPurchaseAAOMF.setText("")
            edtMacMakePurchaseAAOMF.setText("")

            alParchaseList.add(SellParchaseMachinResponce(makeData, nameData, capacityData))
            setPurchaseMatData(alParchaseList)
        }
    }

    /**
     * Mirrors setSellMatData for the purchase RecyclerView, reversing alParchaseList in place on
     * each add.
     */
    private fun setPurchaseMatData(alProductSellList: ArrayList<SellParchaseMachinResponce>) {
        try {

            Collections.reverse(alProductSellList)
            rcVwOldMachPurchaseAAOMF.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            purchaseDtlAdapter = SellPurchaseMachineAdapter(this, alProductSellList, object : SellPurchaseMachineAdapter.BtnClickListener {
                override fun onRowEdited(position: Int, view: View, make: String, machin: String, capacity: String) {
                    try {

                        // Replaces the row at position when it exists and refreshes the purchase
                        // adapter on every loop pass.
                        for (i in 0 until alProductSellList.size) {
                            if (position == i) {
                                alProductSellList.set(position, SellParchaseMachinResponce(make, machin, capacity))

                            }
                            Applog.E("===>" + alProductSellList.size)
                            purchaseDtlAdapter!!.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }
                }

                override fun onRowDeleteBtnClick(position: Int) {
                    // A position outside the list returns early without changing the list.
                    if (position !in alProductSellList.indices) return
                    alProductSellList.removeAt(position)
                    purchaseDtlAdapter!!.notifyDataSetChanged()
                }
            })
            rcVwOldMachPurchaseAAOMF.adapter = purchaseDtlAdapter
            purchaseDtlAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The activity is the single click listener for all seven views; onClick dispatches by view
     * id.
     */
    private fun setListners() {
        imgVwBackAAOMF.setOnClickListener(this)
        ivDeleteOwnerAAOMF.setOnClickListener(this)
        tvSubmitAAOMF.setOnClickListener(this)
        imgVwAddOwnerDtls.setOnClickListener(this)
        imgVwAddOldMachSellAAOMF.setOnClickListener(this)
        ivDltOldMachSellAAOMF.setOnClickListener(this)
        imgVwAddOldMachPurchaseAAOMF.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The !! throws if a null view is passed.
        when (v!!.id) {
            R.id.imgVwBackAAOMF -> {
                onBackPressed()
            }
            // Clears only the owner input fields; owners already added stay in the list.
            R.id.ivDeleteOwnerAAOMF -> {
                edtOwnerMobileNoAAOMF.setText("")
                edtOwnerNameAAOMF.setText("")
            }
            R.id.imgVwAddOwnerDtls -> {
                // With 0 or 1 owners stored the add goes ahead; at 2 the toast is shown instead.
                if (alOwnerDetailsList.size < 2) {
                    setOwnerDetails()
                } else {
                    TastyToast.makeText(applicationContext, "Max 3 Owner data add.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }

            }

            // Clears the sell input fields only; stored sell rows are untouched.
            R.id.ivDltOldMachSellAAOMF -> {

                edtMacMakAAOMF.setText("")
                edtMacNameAAOMF.setText("")
                edtMacCapacityAAOMF.setText("")
            }

            R.id.imgVwAddOldMachSellAAOMF -> {
                setSellDetails()
            }
            R.id.imgVwAddOldMachPurchaseAAOMF -> {
                setPurchaseDetails()
            }
            R.id.tvSubmitAAOMF -> {

                Applog.E("=-====>" + alOwnerDetailsList.size)
                Applog.E("data=-====>" + alOwnerDetailsList)

                // The network call is made only when every address field passes, and isValidation
                // also fills the fields the call reads.
                if(isValidation()) {
                    callAddMaterialAllDetailsAPI()
                }
            }
        }
    }

    /**
     * Serializes the owner, sell and purchase lists in their current order into three JSON arrays,
     * then posts them with the address fields and observes the result.
     */
    private fun callAddMaterialAllDetailsAPI() {
        val jsonObjOwnerArr = JSONArray();
        for (i in 0 until alOwnerDetailsList.size) {
            val jsonObject = JSONObject()
            // Owner objects use the keys name and mobile; machine objects use make, name and
            // capacity.
            jsonObject.put("name", alOwnerDetailsList.get(i).name.toString())
            jsonObject.put("mobile", alOwnerDetailsList.get(i).mobile.toString())
            jsonObjOwnerArr.put(jsonObject)
        }
        val jsonObjProductArr = JSONArray();
        for (i in 0 until alSellList.size) {
            val jsonObject = JSONObject()
            jsonObject.put("make", alSellList.get(i).make.toString())
            jsonObject.put("name", alSellList.get(i).name.toString())
            jsonObject.put("capacity", alSellList.get(i).capacity.toString())
            jsonObjProductArr.put(jsonObject)
        }
        val jsonObjProductPurchaseArr = JSONArray();
        for (i in 0 until alParchaseList.size) {
            val jsonObject = JSONObject()
            jsonObject.put("make", alParchaseList.get(i).make.toString())
            jsonObject.put("name", alParchaseList.get(i).name.toString())
            jsonObject.put("capacity", alParchaseList.get(i).capacity.toString())
            jsonObjProductPurchaseArr.put(jsonObject)
        }
        Applog.E("jsonObjOwnerArr=------->" + jsonObjOwnerArr)
        Applog.E("jsonObjProductArr=------->" + jsonObjProductArr)
        Applog.E("jsonObjProductPurchaseArr=------->" + jsonObjProductPurchaseArr)
        // The session token is prefixed with "Bearer " for the authorization argument.
        var accessToken: String = "Bearer ${SessionManager.getToken(mContext)}"
        Applog.Res("token-==>", accessToken)
        // The progress dialog stays up until the observer below runs.
        MyProgressDialog.showProgressDialog(mContext)
        // The address values are passed as building, area, street, taluka, district, pincode,
        // state, email, with area before street, for both the registered and the factory address.
        viewModel.callAddOldMachineryForms(
            this, accessToken,
            "application/json",regAddBuildName!!,regAddArea!!,regAddStreet!!,regAddTaluka!!,
            regAddDistrict!!,regAddPincode!!,regAddState!!,regAddEmail!!,factAddBuildName!!,
            factAddArea!!,factAddStreet!!,factAddTaluka!!,factAddDistrict!!,factAddPincode!!,
            factAddState!!,factAddEmail!!,
            jsonObjOwnerArr, jsonObjProductArr,jsonObjProductPurchaseArr
        ).observe(this, object : Observer<ResponseBody> {
            // Hides the progress dialog for both a null and a non-null body and when an exception
            // is thrown inside.
            override fun onChanged(it: ResponseBody?) {
                try {
                    if (it != null) {

                        MyProgressDialog.hideProgressDialog()
                        TastyToast.makeText(
                            applicationContext,
                            "Old Machinery Form Added successfully.",
                            TastyToast.LENGTH_LONG,
                            1
                        )
                        // A non-null body counts as success; the task is cleared so this form
                        // cannot be reached with Back after the move to HomeActivity.
                        val intent = Intent(mContext, HomeActivity::class.java)
                        intent.putExtra("className", "AddMachine")
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    } else {

                        MyProgressDialog.hideProgressDialog()
                    }
                } catch (e: java.lang.Exception) {
                    MyProgressDialog.hideProgressDialog()

                }

            }
        })
    }

    /**
     * Does not call super; it hides the keyboard and always opens HomeActivity with a cleared task
     * and the extra "Home".
     */
    override fun onBackPressed() {
        KeyboardUtility.hideKeyboard(mContext, imgVwBackAAOMF)
        val intent = Intent(mContext, HomeActivity::class.java)
        intent.putExtra("className", "Home")
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * Copies all sixteen address fields, trimmed, into the reg* and fact* fields, then checks them
     * in screen order; the first failure shows a toast, focuses that field and returns false.
     */
    private fun isValidation(): Boolean {
         regAddBuildName = edtBuildNoAAOMF.text.toString().trim()
         regAddStreet = edtStreetAAOMF.text.toString().trim()
         regAddArea = edtAreaAAOMF.text.toString().trim()
         regAddPincode = edtPinCodeAAOMF.text.toString().trim()
         regAddTaluka = edtTalukaAAOMF.text.toString().trim()
         regAddDistrict = edtDistictAAOMF.text.toString().trim()
         regAddState = edtStateAAOMF.text.toString().trim()
         regAddEmail = edtEmailAAOMF.text.toString().trim()
         factAddBuildName = edtBuildNoFAAOMF.text.toString().trim()
         factAddStreet = edtStreetFAAOMF.text.toString().trim()
         factAddArea = edtAreaFAAOMF.text.toString().trim()
         factAddPincode = edtPinCodeFAAOMF.text.toString().trim()
         factAddTaluka = edtTalukaFAAOMF.text.toString().trim()
         factAddDistrict = edtDistictFAAOMF.text.toString().trim()
         factAddState = edtStateFAAOMF.text.toString().trim()
         factAddEmail = edtEmailFAAOMF.text.toString().trim()
        // Comparing with "" tests for emptiness; because the text is trimmed, input made only of
        // spaces also fails here.
        if (regAddBuildName.equals("", true)) {
            TastyToast.makeText(applicationContext, getString(R.string.reg_building_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            edtBuildNoAAOMF.requestFocus()
            return false
        } else if (regAddStreet.equals("", true)) {
            TastyToast.makeText(applicationContext, getString(R.string.reg_street_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            edtStreetAAOMF.requestFocus()
            return false
        } else if (regAddArea.equals("", true)) {
            TastyToast.makeText(applicationContext, getString(R.string.reg_area_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            edtAreaAAOMF.requestFocus()
            return false
        } else if (regAddPincode.equals("", true)) {
            TastyToast.makeText(applicationContext, getString(R.string.reg_pincode_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            edtPinCodeAAOMF.requestFocus()
            return false
        } else if (regAddPincode!!.length < 6) {
            TastyToast.makeText(applicationContext, getString(R.string.reg_pincode_valid), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            edtPinCodeAAOMF.requestFocus()
            return false
        } else if (regAddTaluka.equals("", true)) {
            TastyToast.makeText(applicationContext, getString(R.string.reg_taluka_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            edtTalukaAAOMF.requestFocus()
            return false
        } else if (regAddDistrict.equals("", true)) {
            TastyToast.makeText(applicationContext, getString(R.string.reg_dist_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            edtDistictAAOMF.requestFocus()
            return false
        } else if (regAddState.equals("", true)) {
            TastyToast.makeText(applicationContext, getString(R.string.reg_state_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            edtStateAAOMF.requestFocus()
            return false
        } else if (regAddEmail.equals("", true)) {
            TastyToast.makeText(applicationContext, getString(R.string.reg_email_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            edtEmailAAOMF.requestFocus()
            return false
        } else if (!(GlobalMethods.isEmailValid(regAddEmail!!))) {
            TastyToast.makeText(applicationContext, getString(R.string.valid_email_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            edtEmailAAOMF.requestFocus()
            return false
        }   else if (factAddBuildName.equals("", true)) {
            TastyToast.makeText(applicationContext, getString(R.string.fac_building_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            edtBuildNoFAAOMF.requestFocus()
            return false
        } else if (factAddStreet.equals("", true)) {
            TastyToast.makeText(applicationContext, getString(R.string.fac_street_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            edtStreetFAAOMF.requestFocus()
            return false
        } else if (factAddArea.equals("", true)) {
            TastyToast.makeText(applicationContext, getString(R.string.fac_area_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            edtAreaFAAOMF.requestFocus()
            return false
        } else if (factAddPincode.equals("", true)) {
            TastyToast.makeText(applicationContext, getString(R.string.fac_pincode_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            edtPinCodeFAAOMF.requestFocus()
            return false
        } else if (factAddPincode!!.length < 6) {
            TastyToast.makeText(applicationContext, getString(R.string.fac_pincode_valid), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            edtPinCodeFAAOMF.requestFocus()
            return false
        } else if (factAddTaluka.equals("", true)) {
            TastyToast.makeText(applicationContext, getString(R.string.fac_taluka_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            edtTalukaFAAOMF.requestFocus()
            return false
        } else if (factAddDistrict.equals("", true)) {
            TastyToast.makeText(applicationContext, getString(R.string.fac_dist_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            edtDistictFAAOMF.requestFocus()
            return false
        } else if (factAddState.equals("", true)) {
            TastyToast.makeText(applicationContext, getString(R.string.fac_state_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            edtStateFAAOMF.requestFocus()
            return false
        } else if (factAddEmail.equals("", true)) {
            TastyToast.makeText(applicationContext, getString(R.string.fac_email_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            edtEmailFAAOMF.requestFocus()
            return false
        } else if (!(GlobalMethods.isEmailValid(factAddEmail!!))) {
            TastyToast.makeText(applicationContext, getString(R.string.valid_email_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            edtEmailFAAOMF.requestFocus()
            return false
        } else {
            return true
        }
    }
}
