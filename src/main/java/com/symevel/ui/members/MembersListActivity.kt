/*
 * Shows a list of members fetched for the id passed in the intent, and narrows it by company name
 * as the user types. onCreate reads the intent extras, fetches through the view model when online,
 * and attaches the search watcher. The fetch observer fills two lists: allMembersFilterList keeps
 * the full result and allMembersList holds what is displayed. filter rebuilds allMembersList from
 * allMembersFilterList, and setMembersList either binds it to the RecyclerView or shows the
 * no-data text.
 */
package com.symevel.ui.members

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.MembersListByIdResponse
import com.symevel.data.responce.MembersListData
import com.symevel.ui.members.adtr.MembersListAdapter
import com.symevel.utils.ConnectivityDetector
import com.symevel.utils.UtilsJava
import com.bratezo.Utils.MyProgressDialog

import java.util.Locale

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class MembersListActivity : AppCompatActivity(), View.OnClickListener, KodeinAware {

    override val kodein by closestKodein()
    private val factory : MembersViewModelFactory by instance()
    private lateinit var viewModel: MembersViewModel
    lateinit var mContext: Context
    /**
     * Displayed subset; filter clears and refills it, and setMembersList hands this same list
     * object to the adapter.
     */
    lateinit var allMembersList: ArrayList<MembersListData>
    /**
     * Full fetched result, used only as the source for filtering; it is never cleared.
     */
    lateinit var allMembersFilterList: ArrayList<MembersListData>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_members_list)
        mContext = this@MembersListActivity

        viewModel = ViewModelProviders.of(this, factory).get(MembersViewModel ::class.java)

        setListners()

        // A missing extra yields 0, which is still sent to the fetch.
        val id:Int = intent.getIntExtra("member_id",0)
        val name:String? = intent.getStringExtra("member_name")

        findViewById<TextView>(R.id.tvHomeTitleAML).text = name
        // A null name is rendered by the string template as "null" in this message.
        findViewById<TextView>(R.id.tvNoDataFoundAMML).text = "No $name data found."

        if (ConnectivityDetector.isConnectingToInternet(mContext)) {
            callGetMemberList(id)
        } else {
            UtilsJava.showInternetAlert(mContext)
        }

        // Attached even when offline; until a response arrives, both lists are uninitialized, so
        // filter throws and its catch swallows the error.
        searchMemberDtls()

    }

    fun searchMemberDtls() {

        findViewById<EditText>(R.id.edtTvSelectMemberFMmbrL).addTextChangedListener(object : TextWatcher{

            // This receives the text before the edit, so each keystroke filters three times: on
            // the old text, then twice on the new text. The last call decides what is shown.
            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                filter(arg0.toString())
            }

            override fun onTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

                try {
                    filter(arg0.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(arg0: Editable) {

                var text = findViewById<EditText>(R.id.edtTvSelectMemberFMmbrL).text.toString().toLowerCase(Locale.getDefault())
                filter(text)
            }
        })
    }

    fun filter(charText: String) {
        try {
            var charText: String? = charText
            charText = charText!!.toLowerCase(Locale.getDefault())
            allMembersList.clear()
            // An empty query restores the full list, so clearing the search box shows every member
            // again.
            if (charText!!.length == 0) {
                allMembersList.addAll(allMembersFilterList)
                setMembersList(allMembersList)
            } else {
                for (allMembersListData in allMembersFilterList) {
                    // This is a case-insensitive substring match on membercompany using the
                    // default locale. For example, the query "ab" keeps "LabCo" because "labco"
                    // contains "ab".
                    if (allMembersListData.membercompany.toLowerCase(Locale.getDefault()).contains(charText)) {
                        allMembersList.add(allMembersListData)
                    }
                }
                setMembersList(allMembersList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onClick(v: View?) {

        // A null view would throw here; only the menu image is handled, and it closes the screen.
        when(v!!.id){

            R.id.imgVwMenuAML -> { finish() }

        }

    }

    private fun setListners() {
        findViewById<ImageView>(R.id.imgVwMenuAML).setOnClickListener(this)
    }

    private fun callGetMemberList(id: Int) {

        try {
            MyProgressDialog.showProgressDialog(mContext)
            // The observer runs on every emission, and each non-null response replaces both lists
            // entirely.
            viewModel.callAllMembersListAPIExecute(mContext,id).observe(this, object : Observer<MembersListByIdResponse> {
                override fun onChanged(response: MembersListByIdResponse?) {

                    try {
                        if(response != null) {
                            MyProgressDialog.hideProgressDialog()
                            // Fresh lists are assigned rather than cleared, because the first
                            // response is what initializes these lateinit fields.
                            allMembersList = ArrayList()
                            allMembersFilterList = ArrayList()
                            allMembersList.addAll(response.data)
                            setMembersList(allMembersList)
                            // Filled with the same items as a separate list, so filter clearing
                            // allMembersList does not lose the source data.
                            allMembersFilterList.addAll(allMembersList)
                        }else{
                            MyProgressDialog.hideProgressDialog()
                        }
                    }catch (e :Exception){
                        // On an exception, only the dialog is dismissed and the list stays as it
                        // was.
                        MyProgressDialog.hideProgressDialog()
                    }
                }
            })
        }catch (e :Exception){
            e.printStackTrace()
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    private fun setMembersList(alMembersList: ArrayList<MembersListData>) {

        try {
            // Zero items shows the no-data text and hides the list; otherwise the reverse.
            if (alMembersList.size > 0) {
                findViewById<TextView>(R.id.tvNoDataFoundAMML).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rcVwMembersListFML).visibility = View.VISIBLE
                // A new adapter and layout manager are created on every call, including each
                // filter pass.
                val membersListAdapter = MembersListAdapter(mContext, alMembersList)
                val linearLayoutManager =
                    LinearLayoutManager(mContext)
                linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                findViewById<RecyclerView>(R.id.rcVwMembersListFML).layoutManager = linearLayoutManager
                findViewById<RecyclerView>(R.id.rcVwMembersListFML).adapter = membersListAdapter
            } else {
                findViewById<TextView>(R.id.tvNoDataFoundAMML).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rcVwMembersListFML).visibility = View.GONE
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
