package com.symevel.ui.addForm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.OwnerDetailsResponce
import com.symevel.data.responce.ProductRamMateResponce
import com.symevel.ui.home.HomeActivity
import com.symevel.utils.Applog
import com.symevel.utils.GlobalMethods
import com.symevel.utils.KeyboardUtility
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.customToast.TastyToast
import com.bratezo.Utils.MyProgressDialog
import com.zentemex.Adapter.OwnerDetailsAdapter
import com.zentemex.Adapter.ProductDetailsAdapter

import java.util.Collections

import kotlinx.android.synthetic.main.activity_add_row_material_form.*

import org.json.JSONArray
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

/**
 * Handles its own view clicks through onClick, which setListners registers, and gets its
 * view-model factory from the Kodein container.
 */
class AddRowMaterialFormsActivity : AppCompatActivity(), View.OnClickListener, KodeinAware {
    /**
     * The factory below is resolved lazily from this container, so it is first used when onCreate
     * builds the view model.
     */
    override val kodein by kodein()
    private val factory : RowMatrlFrmViewModelFactory by instance()
    private lateinit var viewModel: RowMatrlFormViewModel
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    var ownerDtlAdapter: OwnerDetailsAdapter? = null
    /**
     * Owners added so far; the adapter callbacks mutate this same object, so edits and deletes
     * show up in the submitted JSON.
     */
    val alOwnerDetailsList = ArrayList<OwnerDetailsResponce>()

    var productDtlAdapter : ProductDetailsAdapter? = null
    /**
     * Products added so far, shared the same way with the product adapter's callbacks.
     */
    val alProductDetailsList = ArrayList<ProductRamMateResponce>()


    /**
     * Registered-office address, blank until isValidation copies in the trimmed field text;
     * callAddMaterialAllDetailsAPI reads these, so they hold stale or empty values unless
     * validation runs first.
     */
    var regAddBuildName: String = ""
    var regAddStreet: String = ""
    var regAddArea: String = ""
    var regAddPincode: String = ""
    var regAddTaluka: String = ""
    var regAddDistrict: String = ""
    var regAddState: String = ""
    var regAddEmail: String = ""

    /**
     * Factory address counterparts, filled by the same isValidation pass.
     */
    var factAddBuildName: String = ""
    var factAddStreet: String = ""
    var factAddArea: String = ""
    var factAddPincode: String = ""
    var factAddTaluka: String = ""
    var factAddDistrict: String = ""
    var factAddState: String = ""
    var factAddEmail: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_row_material_form)
        mContext = this

        // The ViewModel is scoped to this activity and built by the injected factory.
        viewModel = ViewModelProviders.of(this, factory).get(RowMatrlFormViewModel::class.java)
        setListners()

        // Done on the raw-material field tries to add a product row, which may only show a
        // validation toast, and then reveals the product panel whether or not the add succeeded.
        edtRawMtrNMRawAAUD.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                var handled = false
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    setProductDetails()
                    val llProductData = findViewById<LinearLayout>(R.id.llProductData)
                    llProductData.visibility = View.VISIBLE
                    handled = true
                }
                // Returning false for other actions leaves them to the default handling.
                return handled
            }
        })

        // Losing focus here only reveals the product panel; unlike the owner-name field, it does
        // not try to add a row.
        edtRawMtrNMRawAAUD.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    val llProductData = findViewById<LinearLayout>(R.id.llProductData)
                    llProductData.visibility = View.VISIBLE
                }
            }
        })

        // Done on the owner-name field adds an owner the same way and reveals the owner list.
        edtOwnerNameAAUD.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                var handled = false
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    setOwnerDetails()
                    val llOwnerDetails = findViewById<LinearLayout>(R.id.llOwnerDetails)
                    llOwnerDetails.visibility = View.VISIBLE
                    handled = true
                }
                return handled
            }
        })

        // Leaving the owner-name field also calls setOwnerDetails, so tabbing away adds a valid
        // owner, or shows a validation toast if the fields are empty.
        edtOwnerNameAAUD.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    setOwnerDetails()
                    val llOwnerDetails = findViewById<LinearLayout>(R.id.llOwnerDetails)
                    llOwnerDetails.visibility = View.VISIBLE
                }
            }
        })
    }

    //===============Owner======================
    private fun setOwnerDetails() {
        // Reads the untrimmed mobile and name text and checks, in order, for an empty mobile, a
        // mobile shorter than ten characters and an empty name; the first failure shows a toast
        // and stops. For example, "98765" fails the length check and moves focus to the mobile
        // field, while an entry of ten or more characters passes.
        val m_mobNo = edtOwnerMobileNoAAUD.getText().toString()
        val m_name = edtOwnerNameAAUD.getText().toString()
        if (m_mobNo.length == 0) {
            TastyToast.makeText(this, "Please enter owner mobile no.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
        } else if (m_mobNo.length < 10) {
            TastyToast.makeText(this, getString(R.string.valid_phone_no), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtOwnerMobileNoAAUD.requestFocus()
        } else if (m_name.length == 0) {
            TastyToast.makeText(this, "Please enter owner name.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
        } else {
            // Inputs are cleared only after every check passes, so a failed attempt keeps what the
            // user typed.
            edtOwnerMobileNoAAUD.setText("")
            edtOwnerNameAAUD.setText("")

            // Appends the row, then hands the whole list to setOwnerDetailsList, which rebuilds
            // the adapter on every add.
            alOwnerDetailsList.add(OwnerDetailsResponce(m_name, m_mobNo))
            setOwnerDetailsList(alOwnerDetailsList)
        }
    }

    /**
     * Rebuilds the owner RecyclerView around the given list; callers pass alOwnerDetailsList
     * itself, so the adapter and its callbacks work on that object, not a copy.
     */
    private fun setOwnerDetailsList(alServiceList: ArrayList<OwnerDetailsResponce>) {
        try {
            // Reverses the whole list in place on every call, not just the new row. Adding A, B
            // and C in turn gives [A], then [B, A], then [C, A, B], and that is the order that
            // gets submitted.
            Collections.reverse(alServiceList)
            rcVwOwnerDataAAUD!!.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            ownerDtlAdapter = OwnerDetailsAdapter(this@AddRowMaterialFormsActivity, alServiceList, object :
                OwnerDetailsAdapter.BtnClickListener {
                override fun onRowEdited(position: Int, view: View, nameData: String, mobileData: String) {
                    try {
                        Applog.e("Pos:::", position.toString())
                        var count: Int = alServiceList.size
                        // Replaces the entry at position with the edited name and mobile. The loop
                        // only matches a position from 0 to size-1, so an out-of-range position
                        // changes nothing, and the adapter is notified once per list element.
                        for (i in 0..count - 1) {
                            if (position == i) {
                                alServiceList.set(position, OwnerDetailsResponce(nameData, mobileData))
                            }
                            Applog.E("===>" + alServiceList.size)

                            ownerDtlAdapter!!.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                override fun onRowDeleteBtnClick(position: Int) {
                    var count: Int = alServiceList.size
                    // Removes the row at position when the list is non-empty; position must still
                    // be a valid index, because removeAt throws otherwise and this callback has no
                    // try block.
                    if (count > 0) alServiceList.removeAt(position)
                    ownerDtlAdapter!!.notifyDataSetChanged()
                }
            })

            // Attaching the new adapter replaces any earlier one for this RecyclerView.
            rcVwOwnerDataAAUD!!.adapter = ownerDtlAdapter
            ownerDtlAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    //===============Product======================
    fun setProductDetails() {
        // Checks year, product name, HSN number and raw-material name for emptiness in that order
        // and shows a toast for the first missing one. Unlike the owner path, it moves no focus
        // and applies no length rule.
        val m_year = edtYearRawAAUD.getText().toString()
        val m_pname = edtProductRawAAUD.getText().toString()
        val m_phsno = edtHSNNORawAAUD.getText().toString()
        val m_praw = edtRawMtrNMRawAAUD.getText().toString()
        if (m_year.length == 0) {
            TastyToast.makeText(this, "Please enter product year.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
        } else if (m_pname.length == 0) {
            TastyToast.makeText(this, "Please enter product name.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
        } else if (m_phsno.length == 0) {
            TastyToast.makeText(this, "Please enter product HSN no.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
        } else if (m_praw.length == 0) {
            TastyToast.makeText(this, "Please enter product raw material name.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
        } else {
            // Fields are cleared only once all four values are present.
            edtYearRawAAUD.setText("")
            edtProductRawAAUD.setText("")
            edtHSNNORawAAUD.setText("")
            edtRawMtrNMRawAAUD.setText("")

            // Appends the product, then rebuilds the product list view from the whole list.
            alProductDetailsList.add(ProductRamMateResponce(m_year, m_pname, m_phsno, m_praw))
            setProductRawMatData(alProductDetailsList)
        }
    }

    /**
     * Same rebuild as setOwnerDetailsList, for products; the parameter shadows the field but is
     * the same object, so edits and deletions reach the submitted data.
     */
    private fun setProductRawMatData(alProductDetailsList: ArrayList<ProductRamMateResponce>) {
        try {
            // Also reverses the full list on each call, so the stored order is rearranged with
            // every add, as in the owner trace above.
            Collections.reverse(alProductDetailsList)
            rlProductAAUD!!.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            productDtlAdapter = ProductDetailsAdapter(this@AddRowMaterialFormsActivity, alProductDetailsList, object :
                ProductDetailsAdapter.BtnClickListener {
                // Replaces the product at a valid position with the four edited values; as in the
                // owner list, notification repeats once per element.
                override fun onRowEdited(
                    position: Int, view: View, year: String, pname: String, phsno: String, praw: String
                ) {
                    try {
                        Applog.e("Pos:::", position.toString())
                        var count: Int = alProductDetailsList.size
                        for (i in 0..count - 1) {
                            if (position == i) {
                                alProductDetailsList.set(position, ProductRamMateResponce(year, pname, phsno, praw))
                            }
                            Applog.E("===>" + alProductDetailsList.size)

                            productDtlAdapter!!.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                // Deletion follows the owner rule: it is skipped only on an empty list, and
                // position must be in range.
                override fun onRowDeleteBtnClick(position: Int) {
                    var count: Int = alProductDetailsList.size
                    if (count > 0) alProductDetailsList.removeAt(position)
                    productDtlAdapter!!.notifyDataSetChanged()
                }
            })

            rlProductAAUD!!.adapter = productDtlAdapter
            productDtlAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Routes these six views to onClick; they are Kotlin synthetic view properties, so this must
     * run after setContentView.
     */
    private fun setListners() {
        imgVwBackAAUD.setOnClickListener(this)
        ivDeleteOwnerAAUD.setOnClickListener(this)
        tvSubmitAAUD.setOnClickListener(this)
        imgVwAddOwnerDtls.setOnClickListener(this)
        imgVwAddProductDtls.setOnClickListener(this)
        ivDeleteMatrlAAUD.setOnClickListener(this)
    }

    /**
     * Does not call super; instead it hides the keyboard and opens HomeActivity with className
     * "Home".
     */
    override fun onBackPressed() {
        KeyboardUtility.hideKeyboard(mContext, imgVwBackAAUD)
        val intent = Intent(mContext, HomeActivity::class.java)
        intent.putExtra("className", "Home")
        // NEW_TASK with CLEAR_TASK clears the existing task, this activity included, so the form
        // and its unsaved lists are dropped.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    override fun onClick(v: View?) {
        // The view is force-unwrapped; ids not listed below are ignored.
        when (v!!.getId()) {
            R.id.imgVwBackAAUD -> {
                onBackPressed()
            }
            // Clears only the owner input fields; rows already in the list are untouched.
            R.id.ivDeleteOwnerAAUD -> {
                edtOwnerMobileNoAAUD.setText("")
                edtOwnerNameAAUD.setText("")
            }
            // Clears only the product input fields, leaving stored product rows as they are.
            R.id.ivDeleteMatrlAAUD -> {
                edtYearRawAAUD.setText("")
                edtProductRawAAUD.setText("")
                edtHSNNORawAAUD.setText("")
                edtRawMtrNMRawAAUD.setText("")
            }
            R.id.imgVwAddOwnerDtls -> {
                // This button adds an owner only while fewer than two are stored (sizes 0 and 1);
                // at two or more it shows the toast instead.
                if (alOwnerDetailsList.size < 2) {
                    setOwnerDetails()
                } else {
                    TastyToast.makeText(applicationContext, "Max 3 Owner data add.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
                }
            }
            R.id.imgVwAddProductDtls -> {
                setProductDetails()
            }
            R.id.tvSubmitAAUD -> {
                Applog.E("=-====>" + alOwnerDetailsList.size)
                Applog.E("data=-====>" + alOwnerDetailsList)
                // Validation both checks the form and fills the address properties the API call
                // sends, so it has to come before the call.
                if (isValidation()) {
                    callAddMaterialAllDetailsAPI()
                }
            }
        }
    }

    /**
     * Serialises owners and products into JSONArrays, sends them with both addresses and a bearer
     * token, and reacts to the LiveData result.
     */
    private fun callAddMaterialAllDetailsAPI() {
        // Each owner becomes an object with name and mobile; an empty owner list yields an empty
        // array, because isValidation does not require owners.
        val jsonObjOwnerArry = JSONArray()
        for (i in 0..alOwnerDetailsList.size - 1) {
            val jobject = JSONObject()
            jobject.put("name", alOwnerDetailsList[i].name.toString())
            jobject.put("mobile", alOwnerDetailsList[i].mobile.toString())
            jsonObjOwnerArry.put(jobject)
        }

        // Each product becomes an object with pr_name, pr_hsn, pr_year and prm_name, in current
        // list order, which reflects the reversals done on each add.
        val jsonObjProductArry = JSONArray()
        for (i in 0..alProductDetailsList.size - 1) {
            val jobject = JSONObject()
            jobject.put("pr_name", alProductDetailsList[i].pr_name.toString())
            jobject.put("pr_hsn", alProductDetailsList[i].pr_hsn.toString())
            jobject.put("pr_year", alProductDetailsList[i].pr_year.toString())
            jobject.put("prm_name", alProductDetailsList[i].prm_name.toString())
            jsonObjProductArry.put(jobject)
        }
        Applog.E("jsonObjOwnerArr=------->" + jsonObjOwnerArry)
        Applog.E("jsonObjProductArr=------->" + jsonObjProductArry)

        // The stored session token is sent with the "Bearer " prefix.
        val token = "Bearer " + SessionManager.getToken(mContext)

        // The dialog shown here is hidden in every branch of the observer below, including the
        // exception path.
        MyProgressDialog.showProgressDialog(mContext)
        // For each address, the arguments go in the order building, area, street, taluka,
        // district, pincode, state, email, which differs from the order the properties are
        // declared; keep it matched to the view model's parameter list.
        viewModel.callRegisterAddrUpdateAPI(
            this,
            token,
            "application/json",
            regAddBuildName,
            regAddArea,
            regAddStreet,
            regAddTaluka,
            regAddDistrict,
            regAddPincode,
            regAddState,
            regAddEmail,
            factAddBuildName,
            factAddArea,
            factAddStreet,
            factAddTaluka,
            factAddDistrict,
            factAddPincode,
            factAddState,
            factAddEmail,jsonObjOwnerArry,jsonObjProductArry
        )
            .observe(this, Observer {
                try {
                    // Any non-null value counts as success; the response content is not inspected.
                    if (it != null) {
                        MyProgressDialog.hideProgressDialog()
                        TastyToast.makeText(
                            applicationContext,
                            "Row Material Form Added successfully.",
                            TastyToast.LENGTH_LONG,
                            1
                        )
                        val intent = Intent(mContext, HomeActivity::class.java)
                        // Unlike the back path, HomeActivity gets className "AddMachine" here,
                        // again with the task cleared.
                        intent.putExtra("className", "AddMachine")
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                    } else {
                        // A null result only hides the dialog; no message is shown and the form
                        // stays as filled in.
                        MyProgressDialog.hideProgressDialog()
                    }
                } catch (ex: Exception) {
                    // Exceptions thrown while handling the result only hide the dialog.
                    MyProgressDialog.hideProgressDialog()
                }
            })
    }


    /**
     * Copies trimmed text from all sixteen address fields into the properties, then checks the
     * registered office first and the factory second. It stops at the first failure, showing a
     * toast and focusing that field.
     */
    private fun isValidation(): Boolean {
        regAddBuildName = edtBuildNoROAAA.text.toString().trim()
        regAddStreet = edtStreetROAAA.text.toString().trim()
        regAddArea = edtAreaROAAA.text.toString().trim()
        regAddPincode = edtPinCodeROAAA.text.toString().trim()
        regAddTaluka = edtTalukaROAAA.text.toString().trim()
        regAddDistrict = edtDistictROAAA.text.toString().trim()
        regAddState = edtStateROAAA.text.toString().trim()
        regAddEmail = edtEmailROAAA.text.toString().trim()
        factAddBuildName = edtBuildNoFAAA.text.toString().trim()
        factAddStreet = edtStreetFAAA.text.toString().trim()
        factAddArea = edtAreaFAAA.text.toString().trim()
        factAddPincode = edtPinCodeFAAA.text.toString().trim()
        factAddTaluka = edtTalukaFAAA.text.toString().trim()
        factAddDistrict = edtDistictFAAA.text.toString().trim()
        factAddState = edtStateFAAA.text.toString().trim()
        factAddEmail = edtEmailFAAA.text.toString().trim()



        // Because the values are trimmed, comparing with "" rejects both blank and whitespace-only
        // input.
        if (regAddBuildName.equals("", ignoreCase = true)) {
            TastyToast.makeText(applicationContext, getString(R.string.reg_building_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtBuildNoROAAA.requestFocus()
            return false
        } else if (regAddStreet.equals("", ignoreCase = true)) {
            TastyToast.makeText(applicationContext, getString(R.string.reg_street_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtStreetROAAA.requestFocus()
            return false
        } else if (regAddArea.equals("", ignoreCase = true)) {
            TastyToast.makeText(applicationContext, getString(R.string.reg_area_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtAreaROAAA.requestFocus()
            return false
        } else if (regAddPincode.equals("", ignoreCase = true)) {
            TastyToast.makeText(applicationContext, getString(R.string.reg_pincode_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtPinCodeROAAA.requestFocus()
            return false
        } else if (regAddPincode.length < 6) {
            TastyToast.makeText(applicationContext, getString(R.string.reg_pincode_valid), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtPinCodeROAAA.requestFocus()
            return false
        } else if (regAddTaluka.equals("", ignoreCase = true)) {
            TastyToast.makeText(applicationContext, getString(R.string.reg_taluka_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtTalukaROAAA.requestFocus()
            return false
        } else if (regAddDistrict.equals("", ignoreCase = true)) {
            TastyToast.makeText(applicationContext, getString(R.string.reg_dist_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtDistictROAAA.requestFocus()
            return false
        } else if (regAddState.equals("", ignoreCase = true)) {
            TastyToast.makeText(applicationContext, getString(R.string.reg_state_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtStateROAAA.requestFocus()
            return false
        } else if (regAddEmail.equals("", ignoreCase = true)) {
            TastyToast.makeText(applicationContext, getString(R.string.reg_email_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtEmailROAAA.requestFocus()
            return false
        } else if (!GlobalMethods.isEmailValid(regAddEmail)) {
            TastyToast.makeText(applicationContext, getString(R.string.valid_email_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtEmailROAAA.requestFocus()
            return false
        } else if (factAddBuildName.equals("", ignoreCase = true)) {
            TastyToast.makeText(applicationContext, getString(R.string.fac_building_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtBuildNoFAAA.requestFocus()
            return false
        } else if (factAddStreet.equals("", ignoreCase = true)) {
            TastyToast.makeText(applicationContext, getString(R.string.fac_street_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtStreetFAAA.requestFocus()
            return false
        } else if (factAddArea.equals("", ignoreCase = true)) {
            TastyToast.makeText(applicationContext, getString(R.string.fac_area_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtAreaFAAA.requestFocus()
            return false
        } else if (factAddPincode.equals("", ignoreCase = true)) {
            TastyToast.makeText(applicationContext, getString(R.string.fac_pincode_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtPinCodeFAAA.requestFocus()
            return false
        } else if (factAddPincode.length < 6) {
            TastyToast.makeText(applicationContext, getString(R.string.fac_pincode_valid), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtPinCodeFAAA.requestFocus()
            return false
        } else if (factAddTaluka.equals("", ignoreCase = true)) {
            TastyToast.makeText(applicationContext, getString(R.string.fac_taluka_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtTalukaFAAA.requestFocus()
            return false
        } else if (factAddDistrict.equals("", ignoreCase = true)) {
            TastyToast.makeText(applicationContext, getString(R.string.fac_dist_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtDistictFAAA.requestFocus()
            return false
        } else if (factAddState.equals("", ignoreCase = true)) {
            TastyToast.makeText(applicationContext, getString(R.string.fac_state_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtStateFAAA.requestFocus()
            return false
        } else if (factAddEmail.equals("", ignoreCase = true)) {
            TastyToast.makeText(applicationContext, getString(R.string.fac_email_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtEmailFAAA.requestFocus()
            return false
        } else if (!GlobalMethods.isEmailValid(factAddEmail)) {
            TastyToast.makeText(applicationContext, getString(R.string.valid_email_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtEmailFAAA.requestFocus()
            return false
        } else if (alProductDetailsList.size == 0) {
            TastyToast.makeText(
                applicationContext,
                "Please enter product and raw materials details.",
                TastyToast.LENGTH_LONG, TastyToast.ERROR
            )
            edtYearRawAAUD.requestFocus()
            return false
        }
        // Reached only after every check above has passed.
        return true
    }
}
