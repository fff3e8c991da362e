/*
 * Shows the view model's events in a list, with the upcoming event's name, date and image above
 * it, and narrows the list by name as the user types. onCreateView binds views, fetches data and
 * attaches the search and refresh listeners. Each response fills alEventList, which is shown, and
 * alFilterEventList, the full copy that filter rebuilds from. A swipe clears the search text and
 * fetches again, and the response observer hides the progress dialog and swipe spinner on success,
 * on null and on failure.
 */
package com.symevel.ui.events.allEvents

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.symevel.R
import com.symevel.data.responce.Event
import com.symevel.ui.events.adtr.AllEventsListAdapter
import com.symevel.utils.Applog
import com.symevel.utils.GlobalMethods
import com.symevel.utils.KeyboardUtility
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.bratezo.Utils.MyProgressDialog
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import java.util.Locale
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Bundle keys shared by newInstance, which writes the two strings, and onCreate, which reads them
 * back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class EventsFragment : Fragment(), KodeinAware, SwipeRefreshLayout.OnRefreshListener{


    private var param1: String? = null
    private var param2: String? = null
    private lateinit var viewModel: AllEventViewModel
    /**
     * Resolved from the Kodein container on first use, which happens in onCreateView.
     */
    private val factory: AllEventViewModelFactory by instance()

    /**
     * Set to the host activity in onCreateView; every call below that uses it with !! throws while
     * it is null.
     */
    var mContext : Context? = null
    lateinit var rcVwEventsLstFE : RecyclerView
    lateinit var swpLytEvent: SwipeRefreshLayout
    lateinit var tvEventsTtlFE : TextView
    lateinit var tvEventsDateFE : TextView
    lateinit var tvNoDataFoundFE : TextView
    lateinit var imgVwUpcomingEventFE : ImageView
    lateinit var edtTvSearchEventFE : EditText
    /**
     * The list on screen, handed to the adapter; it is only assigned when the first response
     * arrives, so filter ends in its catch if it runs before then.
     */
    lateinit var alEventList : ArrayList<Event>
    /**
     * Full event list from the latest response, kept apart so filtering can restore or narrow from
     * it each time.
     */
    var alFilterEventList: ArrayList<Event> = ArrayList()

    override val kodein by kodein()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_events, container, false)
        mContext = activity
        viewModel = ViewModelProviders.of(this, factory).get(AllEventViewModel::class.java)
        // Views must be bound before the fetch and listeners below touch them.
        getIDS(root)
        callGetAllEventAPI()
        searchEventDtls()
        swpLytEvent.setOnRefreshListener(this)
        swpLytEvent.post {
            // The inner block is only created here, never invoked
            {
                swpLytEvent.isRefreshing = true
                callGetAllEventAPI()
                edtTvSearchEventFE.setText("")
                KeyboardUtility.hideKeyboard(mContext!!, edtTvSearchEventFE)
            }
        }

        return root
    }
    /**
     * Clearing the search text fires the TextWatcher, which calls filter with empty text and
     * restores the previous full list until the new response replaces it.
     */
    override fun onRefresh() {
        swpLytEvent.isRefreshing = true
        callGetAllEventAPI()
        edtTvSearchEventFE.setText("")
        KeyboardUtility.hideKeyboard(mContext!!, edtTvSearchEventFE)
    }

    fun searchEventDtls(){
        // Each of the three callbacks runs filter, so one edit filters three times; all matching
        // is case-insensitive.
        edtTvSearchEventFE.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                filter(arg0.toString())
            }

            override fun onTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

                try {
                    filter(arg0.toString())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            override fun afterTextChanged(arg0: Editable) {

                val text = edtTvSearchEventFE.text.toString().toLowerCase(Locale.getDefault())
                filter(text)
            }
        })
    }
    /**
     * Rebuilds alEventList in place from alFilterEventList: empty text restores every event,
     * otherwise only events whose lowercased name contains the lowercased text are kept. For names
     * "Annual Meet" and "Board Review", text "MEET" becomes "meet" and leaves only "Annual Meet";
     * text "xyz" leaves the list empty and shows the no-data text.
     */
    fun filter(charText: String) {
        try {
            val txt = charText.toLowerCase(Locale.getDefault())

            alEventList.clear()
            if (txt.isEmpty()) {
                alEventList.addAll(alFilterEventList)
                setEventsList(alEventList)
            } else {
                for (eventPojo in alFilterEventList) {
                    // An event with a null name throws here, and the catch below ends the call
                    // before setEventsList runs.
                    if (eventPojo.name!!.toLowerCase(Locale.getDefault())!!
                            .contains(txt)
                    ) {
                        alEventList.add(eventPojo)
                    }
                }
                setEventsList(alEventList)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun getIDS(root : View) {
        rcVwEventsLstFE = root.findViewById(R.id.rcVwEventsLstFE)
        tvEventsTtlFE = root.findViewById(R.id.tvEventsTtlFE)
        tvEventsDateFE = root.findViewById(R.id.tvEventsDateFE)
        imgVwUpcomingEventFE = root.findViewById(R.id.imgVwUpcomingEventFE)
        tvNoDataFoundFE = root.findViewById(R.id.tvNoDataFoundFE)
        edtTvSearchEventFE = root.findViewById(R.id.edtTvSearchEventFE)
        swpLytEvent = root.findViewById(R.id.swpLytEvent)
    }

    /**
     * Shows the blocking progress dialog, then observes the view model's result with this fragment
     * as lifecycle owner; every branch below hides the dialog and stops the swipe spinner.
     */
    private fun callGetAllEventAPI() {
        MyProgressDialog.showProgressDialog(mContext!!)
        viewModel.callAllEventAPIExecute(mContext!!)
            .observe(
                this,
                Observer { eventListResponse ->
                    try {
                        // A null response, like the catch below, hides the dialog and stops the
                        // swipe spinner set by onRefresh.
                        if (eventListResponse != null) {
                            MyProgressDialog.hideProgressDialog()
                            swpLytEvent.isRefreshing = false
                            Applog.Res("EventAPI", eventListResponse.data.toString())
                            // Any exception from here on lands in the catch, so fields already set
                            // stay as they are and the list is not refreshed.
                            tvEventsTtlFE.text = eventListResponse.data.upcomingevent.name
                            tvEventsDateFE.text =
                                GlobalMethods.convertDate(eventListResponse.data.upcomingevent.startdate)
                            // Rounds the image corners by 10 dp with a transparent border and no
                            // oval crop.
                            val transformation: Transformation =
                                RoundedTransformationBuilder().borderColor(Color.TRANSPARENT)
                                    .cornerRadiusDp(10f)
                                    .oval(false)
                                    .build()
                            // A non-null URL is loaded with the fia_logo drawable shown on load
                            // error; a null URL shows the metting drawable instead.
                            if (eventListResponse.data.upcomingevent.image != null) {
                                Picasso.with(context).load(eventListResponse.data.upcomingevent.image)
                                    .fit()
                                    .error(R.drawable.fia_logo)
                                    .transform(transformation)
                                    .into(imgVwUpcomingEventFE)
                            } else {
                                imgVwUpcomingEventFE.setImageDrawable(resources.getDrawable(R.drawable.metting))
                            }
                            // A fresh list replaces the displayed one, and alFilterEventList is
                            // refilled from it afterwards so later searches start from this
                            // response's events.
                            alEventList = ArrayList()
                            alEventList.addAll(eventListResponse.data.event)
                            setEventsList(alEventList)
                            alFilterEventList.clear()
                            alFilterEventList.addAll(alEventList)
                        } else {
                            MyProgressDialog.hideProgressDialog()
                            swpLytEvent.isRefreshing = false
                        }
                    } catch (ex: Exception) {
                        MyProgressDialog.hideProgressDialog()
                        swpLytEvent.isRefreshing = false
                    }
                })

    }

    /**
     * A non-empty list gets a new adapter and a new vertical layout manager on each call and shows
     * the recycler; an empty list only switches to the no-data text and leaves the old adapter
     * attached.
     */
    private fun setEventsList(alEventList: ArrayList<Event>) {
        if (alEventList.size > 0) {
            rcVwEventsLstFE.visibility = View.VISIBLE
            tvNoDataFoundFE.visibility = View.GONE
            val allEventsListAdapter = AllEventsListAdapter(mContext!!,alEventList)
            val linearLayoutManager = LinearLayoutManager(mContext!!)
            linearLayoutManager.orientation = RecyclerView.VERTICAL
            rcVwEventsLstFE.layoutManager = linearLayoutManager
            rcVwEventsLstFE.adapter = allEventsListAdapter
        } else {
            rcVwEventsLstFE.visibility = View.GONE
            tvNoDataFoundFE.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment EventsFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            EventsFragment().apply {
                // The two strings come back into param1 and param2 in onCreate.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
