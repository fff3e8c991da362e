/*
 * Runs the app's home screen: a dashboard of scrolling lists filled from one home API response,
 * plus a drawer and tiles that swap full-screen sections into containerBody. onCreate reads the
 * "className" extra to pick the first screen. showDashboard shows rlHomeMainData, hides
 * containerBody, builds the category grid and, when online, requests home data and, for a
 * logged-in user, profile data. callHomeDataAPI copies each list of the response into fresh fields
 * and hands them to the set* methods, which reverse some lists in place and attach adapters. Each
 * show* method hides the dashboard and puts one new fragment into containerBody, tracked in
 * fragmentStack so onBackPressed can remove it and return to the dashboard, while a Handler
 * runnable auto-scrolls the what's-new list every two seconds until onDestroy clears it.
 */
package com.symevel.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.symevel.R
import com.symevel.data.responce.Bottomad
import com.symevel.data.responce.CustomerImage
import com.symevel.data.responce.HomeCategory
import com.symevel.data.responce.HomeEvent
import com.symevel.data.responce.HomeNew
import com.symevel.data.responce.HomeResponse
import com.symevel.data.responce.Oldmachinerydata
import com.symevel.data.responce.Rawmaterialdata
import com.symevel.data.responce.Topad
import com.symevel.data.responce.UserDetailsResponse
import com.symevel.data.responce.Whatsnew
import com.symevel.ui.B2B.B2BViewAll.B2BMarketPlcViewAllFragment
import com.symevel.ui.B2B.B2BViewAll.B2BOldMachineryFragment
import com.symevel.ui.B2B.oldMachine.OldMachineryLstActivity
import com.symevel.ui.B2B.productList.B2BProductListActivity
import com.symevel.ui.B2B.productMaterials.RawMaterialsLstActivity
import com.symevel.ui.aboutFia.AboutFiaActivity
import com.symevel.ui.committee.CommitteeFragment
import com.symevel.ui.committee.ExeCommitteeFragment
import com.symevel.ui.complaint.AllComplaint.ComplaintListFragment
import com.symevel.ui.complaint.addComplaint.AddComplaintActivity
import com.symevel.ui.events.allEvents.EventsFragment
import com.symevel.ui.events.eventDesription.EventsDescriptionActivity
import com.symevel.ui.home.adtr.B2BOldMachiHMListAdapter
import com.symevel.ui.home.adtr.B2BProductHMListAdapter
import com.symevel.ui.home.adtr.CategoriesListAdapter
import com.symevel.ui.home.adtr.LatestEventListAdapter
import com.symevel.ui.home.adtr.NewsListAdapter
import com.symevel.ui.home.adtr.SlidingImage_Adapter
import com.symevel.ui.home.adtr.WhatsNewListAdapter
import com.symevel.ui.login.LoginActivity
import com.symevel.ui.members.MembersFragment
import com.symevel.ui.myproducts.MyProductLstActivity
import com.symevel.ui.news.newsList.NewsFragment
import com.symevel.ui.notification.NotificationListActivity
import com.symevel.ui.photoGallery.PhotoGalleryFragment
import com.symevel.ui.profile.profileList.ProfileListFragment
import com.symevel.utils.Applog
import com.symevel.utils.ConnectivityDetector
import com.symevel.utils.GooglePlayStoreAppVersionNameLoader
import com.symevel.utils.KeyboardUtility
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.UtilsJava
import com.symevel.utils.customToast.TastyToast
import com.google.android.material.navigation.NavigationView
import com.google.firebase.iid.FirebaseInstanceId
import com.bratezo.Utils.MyProgressDialog
import java.util.ArrayList
import java.util.Collections
import java.util.Stack
import kotlinx.android.synthetic.main.activity_home.*
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

/**
 * Needs Kodein to supply HomeViewModelFactory through the kodein delegate, and implements
 * View.OnClickListener so setListners can register this activity on the dashboard's tabs, header
 * icons and view-all links.
 */
class HomeActivity : AppCompatActivity(), KodeinAware,  View.OnClickListener {
    override val kodein by kodein()

    /**
     * Resolved lazily by Kodein on first access, which happens in onCreate when viewModel is
     * built.
     */
    private val factory: HomeViewModelFactory by instance()
    private lateinit var viewModel: HomeViewModel
    /**
     * Looked up in setListners; showDashboard and the show* methods write each screen's title into
     * it with !!, so they must run after setListners.
     */
    var tvHomeTitleAH: TextView?=null
    /**
     * Written from imageModelArrayList's size by init and setAddverticeList.
     */
    private var NUM_PAGES = 0
    private var currentPage = 0
    /**
     * Set to this activity at the start of onCreate; the methods below read it, so none of them
     * may run before that assignment.
     */
    lateinit var context:Context
    var fragment: Fragment?=null

    private var horizontalAdapter: WhatsNewListAdapter? = null

    /**
     * These six lists are recreated and filled on each home API response in callHomeDataAPI;
     * because they are lateinit, reading one before the first response arrives throws.
     */
    lateinit var alWhatsnew:ArrayList<Whatsnew>
    lateinit var  alAllEvent:ArrayList<HomeEvent>
    lateinit var alAllNews:ArrayList<HomeNew>
    lateinit var alOldmachinery:ArrayList<Oldmachinerydata>
    lateinit var alRawmaterial:ArrayList<Rawmaterialdata>
    lateinit var alAllAdvertice:ArrayList<Bottomad>
    private var reviewCustomerModelArrayList: ArrayList<String>? = null
    private var reviewVendorModelArrayList: ArrayList<String>? = null
    private var vpImageFBD:ViewPager?=null
    var scrollCount=0
    /**
     * Created on the thread that builds the activity, the main thread, so the auto-scroll runnable
     * posted to it updates views on the UI thread.
     */
    private val handler = Handler()
    /**
     * Holds the fragment currently in containerBody. setListners creates it, and onCreate calls
     * setListners before any show* method can push to it.
     */
    private lateinit var  fragmentStack:Stack<Fragment>
    /**
     * The click listener in setCategoryList matches these labels by exact string, so renaming one
     * here without changing the matching branch there leaves that tile doing nothing.
     */
    val alCategoryList:List<HomeCategory> = listOf(
            HomeCategory("Executive Committee", R.drawable.ex_cmt_hm),
            HomeCategory("Association Event", R.drawable.event_hm),
            HomeCategory("News & Bulletins", R.drawable.news_hm),
            HomeCategory("Photo Gallery", R.drawable.photo_hm),
            HomeCategory("Profile Info", R.drawable.profile_hm),
            HomeCategory("Individual Committee", R.drawable.ind_cmt_hm)

    )
    /**
     * Copied from the "className" intent extra in onCreate; a missing extra gives null, which
     * matches no branch there, so the dashboard opens.
     */
    var className: String? = ""
    /**
     * Used in calculateSpeedPerPixel in setWhatsNewList. Dividing it by densityDpi gives
     * milliseconds per pixel, so this value is the time in milliseconds to scroll one inch on any
     * screen density.
     */
    val speedScroll = 1200L
    /**
     * True while the old-machinery tab is selected. onClick sets it, ProductsRawMaterlsData clears
     * it and showB2BPlcViewAll reads it.
     */
    var isOldMachinerySelected=false
    private var imageModelArrayList:  List<CustomerImage>? =ArrayList()
    private val myImageList = intArrayOf( R.drawable.dammy,R.drawable.dammy)
    /**
     * Holds the last advertisement page tapped, stored as text by the SlidingImage_Adapter
     * callback in setAddverticeList; starts as "0".
     */
    var selectedPosition="0"

    /**
     * Order matters here: context is needed by every helper, setListners must create fragmentStack
     * and find the title view before any show* runs, and setNavigationData fills the drawer before
     * the first screen appears.
     */
    @SuppressLint("ClickableViewAccessibility", "WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        context=this
        viewModel = ViewModelProviders.of(this, factory).get(HomeViewModel::class.java)
        className=intent.getStringExtra("className")

        setListners()
        setNavigationData()

        // Each known value of the extra opens its section directly instead of the dashboard; for
        // example "news" shows NewsFragment. "AddMachine" launches MyProductLstActivity on top
        // without calling showDashboard, so the dashboard lists are not loaded in that case.
        if(className.equals("Complaint")){
            showComplaintViewAll()
        }else  if(className.equals("profile")){
            showProfileList()
        }else  if(className.equals("event")){
            showLatestEventViewAll()
        }else  if(className.equals("news")){
            showNewsList()
        }else  if(className.equals("AddMachine")){
            startActivity(Intent(context,MyProductLstActivity::class.java))
        }
        else {
            showDashboard()
        }

        // Passes the installed versionName to GooglePlayStoreAppVersionNameLoader. If the package
        // lookup fails, version stays null and the loader still runs with null; any other
        // exception in this block is only printed.
        try {

            var version: String? = null

            try {
                version = this.packageManager.getPackageInfo(this.packageName, 0).versionName
                Log.e("App version::",version)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }


           GooglePlayStoreAppVersionNameLoader(version,this@HomeActivity).execute()
              }catch (e:Exception){
          e.printStackTrace()
        }
        // The Firebase registration token is only logged; it can be null before Firebase has
        // issued one.
        val deviceid = FirebaseInstanceId.getInstance().token
        Applog.E("deviceid==>" + deviceid)

    }


    /**
     * Wires the drawer toggle, fills the drawer header from the session, and routes menu taps to
     * the same screen methods that the dashboard uses.
     */
    fun setNavigationData(){
        // The two overrides only call super, so the toggle behaves like a plain
        // ActionBarDrawerToggle.
        val toggle=object : ActionBarDrawerToggle(
            this,
            findViewById(R.id.drawer_layout),
            R.string.drawer_open,
            R.string.drawer_close
        ){
            override fun onDrawerClosed(view: View) {
                super.onDrawerClosed(view)
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
            }

        }
        toggle.isDrawerIndicatorEnabled = true
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(toggle)
        // syncState matches the indicator to the drawer's current open or closed state after the
        // listener is attached.
        toggle.syncState()
        val header_view=findViewById<NavigationView>(R.id.navigation_view).getHeaderView(0)

        // A logged-in user sees the stored name, phone and profile image, circle-cropped by Glide.
        // A null image shows the round_user_d placeholder. A logged-out session gets fixed
        // placeholder text and the same placeholder image.
        if (SessionManager.getIsUserLoggedin(context)){
            var nameTxt:TextView = header_view.findViewById(R.id.tvUserNameSLD)
            nameTxt.text= SessionManager.getUserName(context)

            var mobileTxt:TextView = header_view.findViewById(R.id.tvUserMobileNoSLD)
            mobileTxt.text= SessionManager.getUserPhoneNO(context)

            val profileiMG = SessionManager.getUserProfile(context)
           if (profileiMG!=null){
             Glide.with(context).load(profileiMG).apply(RequestOptions.circleCropTransform()).into(header_view.findViewById<ImageView>(R.id.imgVwUserPicSLD))
           }else{
               header_view.findViewById<ImageView>(R.id.imgVwUserPicSLD).setImageDrawable(context.resources.getDrawable(R.drawable.round_user_d))
           }


        }else{
            var nameTxt:TextView = header_view.findViewById(R.id.tvUserNameSLD)
            nameTxt.text="FIA User"

            var mobileTxt:TextView = header_view.findViewById(R.id.tvUserMobileNoSLD)
            mobileTxt.text="User Mobile No"
            header_view.findViewById<ImageView>(R.id.imgVwUserPicSLD).setImageDrawable(context.resources.getDrawable(R.drawable.round_user_d))

        }
        val navMenu: Menu = findViewById<NavigationView>(R.id.navigation_view).menu

        // Sets the profile item's title and grey icon from resources each time the drawer is set
        // up.
        var tvItem = navMenu.findItem(R.id.nvgItemProfile)
        tvItem.title = context!!.resources.getString(R.string.profile_ttl)
        tvItem.icon=context.resources.getDrawable(R.drawable.ic_profile_gry)




        findViewById<NavigationView>(R.id.navigation_view).setNavigationItemSelectedListener { menuItem ->

            when (menuItem.itemId) {
                R.id.nvgItemHome -> {
                    showDashboard()
                }
                // Profile and Complaints need a session. Without one the user gets a toast and
                // LoginActivity, and the current screen is left unchanged.
                R.id.nvgItemProfile -> {

                    if (SessionManager.getIsUserLoggedin(context)){
                        showProfileList()
                    }else{
                        TastyToast.makeText(context!!, "Please Login First.", TastyToast.LENGTH_LONG, 4)
                        val intent = Intent(context!!, LoginActivity::class.java)
                        startActivity(intent)
                    }




                }
                R.id.nvgItemOldMachinery -> {
                  showOldMachineryViewAll()
                }
                R.id.nvgItemMembers -> {
                   showMembersList()
                }
                R.id.nvgItemNotification -> {

                    showNotificationList()
                    }
                R.id.nvgItemPhotoGallery -> {
                   showPhotosVideosList()

                        }

                R.id.nvgItemNews -> {

                    showNewsList()
                }
                R.id.nvgItemB2Bmarketplace -> {
                     showB2BMarketPlcViewAll()
                }
                R.id.nvgItemEvents -> {

                  showLatestEventViewAll()
                }
                R.id.nvgItemExeCommittee -> {

                    showExeCommitteeViewAll()
                }
                R.id.nvgItemIndCommittee -> {

                    showIndCommitteeViewAll()
                }

                R.id.nvgItemAboutFia -> {
                   val intent = Intent(context!!, AboutFiaActivity::class.java)
                   startActivity(intent)
                }

                R.id.nvgItemComplains -> {
                    if (SessionManager.getIsUserLoggedin(context)){
                        showComplaintViewAll()
                    }else{
                        TastyToast.makeText(context!!, "Please Login First.", TastyToast.LENGTH_LONG, 4)
                        val intent = Intent(context!!, LoginActivity::class.java)
                        startActivity(intent)
                    }

                }


            }

            // The drawer closes after any item, including ids with no branch, and returning true
            // marks the tapped item as selected.
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)

            true
        }
    }

    /**
     * Shows B2BOldMachineryFragment in containerBody. Every show* method below follows one
     * pattern: hide the dashboard, show containerBody, set the title, pop and remove the previous
     * fragment, then push the new one, so fragmentStack keeps one entry.
     */
    private fun showOldMachineryViewAll(){
        KeyboardUtility.hideKeyboard(this,imgVwLeftAH)
        imgVwLeftAH.visibility = View.GONE
        tvHomeTitleAH!!.text = context!!.resources.getString(R.string.old_machinery_ttl)
        rlHomeMainData.visibility=View.GONE
        containerBody.visibility = View.VISIBLE
        rlHeaderAH.setBackgroundDrawable(resources.getDrawable(R.drawable.header_bg))

        fragment =  B2BOldMachineryFragment()
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // The replace is only built here. It is committed after the older fragment's removal has
        // been committed, so the two transactions run in that order.
        ft.replace(R.id.containerBody, fragment!!, B2BOldMachineryFragment::class.java.simpleName)
        if (fragmentStack.size >= 1) {
            val fms = supportFragmentManager
            val fts = fms.beginTransaction()
            // onPause is called directly on the outgoing fragment before its removal transaction
            // is queued.
            fragmentStack.lastElement().onPause()
            fts.remove(fragmentStack.pop())
            fts.commit()
        }
        fragmentStack.push(fragment)
        ft.commit()

    }
    /**
     * Reverses the caller's list in place, so alAllEvent itself is reversed and click positions
     * index the reversed order. For example, with [A, B, C] a tap on position 0 opens C's id.
     */
    private fun setLatestEventList(alAllEvent:ArrayList<HomeEvent>) {
        Collections.reverse(alAllEvent)
        val btnclick = object : LatestEventListAdapter.BtnClickListener {
            override fun onLatestEventOpenBtnClick(position: Int) {
                val intent = Intent(context!!, EventsDescriptionActivity::class.java)
                intent.putExtra("event_id", alAllEvent[position].id)
                context.startActivity(intent)
            }
        }
        // The adapter receives the same reversed list that the listener indexes, so the displayed
        // order and the click positions agree.
        val adapter = LatestEventListAdapter(context, alAllEvent, btnclick)
        val layoutmanager = LinearLayoutManager(context)

        layoutmanager.orientation = LinearLayoutManager.HORIZONTAL
        rcVwLatestEventAH.layoutManager = layoutmanager
        rcVwLatestEventAH.isNestedScrollingEnabled = true
        rcVwLatestEventAH.setHasFixedSize(true)
        rcVwLatestEventAH.adapter = adapter
    }
    /**
     * Reverses the list in place, as the events list does. A tap opens the item's url in whatever
     * app handles ACTION_VIEW.
     */
    private fun setNewsList(alAllNews:ArrayList<HomeNew>) {
        Collections.reverse(alAllNews)
        val btnclick = object : NewsListAdapter.BtnClickListener {
            override fun onNewsBtnClick(position: Int) {

                var urlAC = alAllNews[position].url
                // A null or empty url does nothing. Kotlin's equals on a nullable String returns
                // false for null, so a null url fails the second test instead of throwing.
                if (!urlAC.equals("") && urlAC != null) {
                    // A malformed url, or a device with no app able to open it, raises an
                    // exception that is swallowed, so the tap has no effect.
                    try {

                        val uri = Uri.parse(urlAC)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)




                    } catch (e: Exception) {

                    }


                }
            }
        }
        val adapter = NewsListAdapter(context, alAllNews, btnclick)
        val layoutmanager = LinearLayoutManager(context)

        layoutmanager.orientation = LinearLayoutManager.HORIZONTAL
        rcVwLatestNewsAH.layoutManager = layoutmanager
        rcVwLatestNewsAH.isNestedScrollingEnabled = true
        rcVwLatestNewsAH.setHasFixedSize(true)
        rcVwLatestNewsAH.adapter = adapter
    }



    /**
     * Lays the six fixed tiles out in a two-column vertical grid; the GridLayoutManager assigned
     * last is the one that takes effect. Clicks are dispatched by the tile's name, not by its
     * position.
     */
    private fun setCategoryList() {
        val gridlayoutmanager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        val btnclick = object : CategoriesListAdapter.BtnClickListener {
            override fun onCategoriesLstBtnClick(position: Int) {
                if (alCategoryList[position].name =="Executive Committee"){
                    showExeCommitteeViewAll()
                }else if (alCategoryList[position].name=="Association Event"){
                    showLatestEventViewAll()
                }else if (alCategoryList[position].name=="Individual Committee"){
                    showIndCommitteeViewAll()
                }else if (alCategoryList[position].name=="News & Bulletins"){
                    showNewsList()
                }else if (alCategoryList[position].name=="Photo Gallery"){

                    showPhotosVideosList()
                }else if (alCategoryList[position].name=="Profile Info"){

                    if (SessionManager.getIsUserLoggedin(context)){
                        showProfileList()
                    }else{
                        TastyToast.makeText(context!!, "Please Login First.", TastyToast.LENGTH_LONG, 4)
                        val intent = Intent(context!!, LoginActivity::class.java)
                        startActivity(intent)
                    }


                }
            }
        }
        val adapter = CategoriesListAdapter(context, alCategoryList, btnclick)
        val layoutmanager = LinearLayoutManager(this)
        layoutmanager.orientation = LinearLayoutManager.VERTICAL
        rcVwCategoriesAH.layoutManager = layoutmanager
        rcVwCategoriesAH.layoutManager = gridlayoutmanager
        rcVwCategoriesAH.adapter = adapter


    }

    /**
     * Finds the title view, shows the dashboard container, registers this activity as click
     * handler, creates fragmentStack and selects the products tab; onCreate relies on it running
     * first.
     */
    private fun setListners(){

        tvHomeTitleAH=findViewById<View>(R.id.tvHomeTitleAH) as TextView
        rlHomeMainData.visibility=View.VISIBLE
        tvProductsRawMaterlsAH.setOnClickListener(this)
        tvOldMachinneryAH.setOnClickListener(this)
        imgVwNotifyAH.setOnClickListener(this)
        imgVwMenuAH.setOnClickListener(this)
        tvCategoriesViewAllAH.setOnClickListener(this)
        tvB2BMarketPlcViewALLAH.setOnClickListener(this)
        tvLatestEventViewALLAH.setOnClickListener(this)
        imgVwLeftAH.setOnClickListener(this)
        fragmentStack = Stack<Fragment>()
        ProductsRawMaterlsData ()

    }

    /**
     * Selects the products/raw-materials tab. isOldMachinerySelected is false for this tab and true
     * for old machinery, and showB2BPlcViewAll reads it to pick the list activity.
     */
    fun ProductsRawMaterlsData (){
        rcVwB2BMarketingAH.visibility=View.VISIBLE
        rcVwOldMachineryAH.visibility=View.GONE
        isOldMachinerySelected=false

        tvProductsRawMaterlsAH.setTextColor(resources.getColor(R.color.app_bg_second))
        tvOldMachinneryAH.setTextColor(resources.getColor(R.color.gray_clr))


        imgVwProductsRawMaterlsAH.setBackgroundDrawable(resources.getDrawable(R.drawable.round_app_bg))
        imgVwOldMachinneryAH.setBackgroundDrawable(resources.getDrawable(R.drawable.round_gray_bg))


    }

    @SuppressLint("ResourceAsColor")
    override fun onClick(view: View?) {

        // view!! throws on a null view; each id handled here is one registered in setListners.
        when (view!!.id) {
            R.id.tvProductsRawMaterlsAH -> {
                ProductsRawMaterlsData ()
            }

            // Mirrors ProductsRawMaterlsData for the old-machinery tab: it swaps which list is
            // visible, sets isOldMachinerySelected and swaps the highlight colours and
            // backgrounds.
            R.id.tvOldMachinneryAH -> {
                rcVwB2BMarketingAH.visibility=View.GONE
                rcVwOldMachineryAH.visibility=View.VISIBLE
                isOldMachinerySelected=true
                tvOldMachinneryAH.setTextColor(resources.getColor(R.color.app_bg_second))
                tvProductsRawMaterlsAH.setTextColor(resources.getColor(R.color.gray_clr))

                imgVwProductsRawMaterlsAH.setBackgroundDrawable(resources.getDrawable(R.drawable.round_gray_bg))
                imgVwOldMachinneryAH.setBackgroundDrawable(resources.getDrawable(R.drawable.round_app_bg))


            }
            R.id.imgVwNotifyAH -> {
                startActivity(Intent(context, NotificationListActivity::class.java))
            }
            R.id.imgVwMenuAH -> {
                KeyboardUtility.hideKeyboard(context,imgVwMenuAH)
                findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
            }
            R.id.tvCategoriesViewAllAH -> {
                showExeCommitteeViewAll()

            }
            // Opens B2BProductListActivity whichever tab is selected.
            R.id.tvB2BMarketPlcViewALLAH-> {
                startActivity(Intent(context, B2BProductListActivity::class.java))


            }
            R.id.tvLatestEventViewALLAH-> {
                showLatestEventViewAll()

            }
            // showComplaintViewAll makes this icon visible, and the other section methods except
            // showProfileList hide it. A tap starts AddComplaintActivity.
            R.id.imgVwLeftAH-> {
                startActivity(Intent(context, AddComplaintActivity::class.java))
            }

        }

    }

    /**
     * Opens the full list for the selected tab: OldMachineryLstActivity when
     * isOldMachinerySelected is true, otherwise RawMaterialsLstActivity.
     */
    private fun showB2BPlcViewAll(){


        if (isOldMachinerySelected){
            startActivity(Intent(context, OldMachineryLstActivity::class.java))

        }else{
            startActivity(Intent(context, RawMaterialsLstActivity::class.java))

        }


    }


    /**
     * A LinearLayoutManager whose smoothScrollToPosition builds its own LinearSmoothScroller; its
     * constructors only forward to the superclass.
     */
    class CustomLinearLayoutManager : LinearLayoutManager {
        constructor(context: Context?) : super(context) {}
        constructor(
            context: Context?,
            orientation: Int,
            reverseLayout: Boolean
        ) : super(context, orientation, reverseLayout) {
        }

        constructor(
            context: Context?,
            attrs: AttributeSet?,
            defStyleAttr: Int,
            defStyleRes: Int
        ) : super(context, attrs, defStyleAttr, defStyleRes) {
        }

        override fun smoothScrollToPosition(
            recyclerView: RecyclerView,
            state: RecyclerView.State?,
            position: Int
        ) {
            val smoothScroller: LinearSmoothScroller =
                object : LinearSmoothScroller(recyclerView.getContext()) {
                    // Direction comes from the enclosing manager, so the scroller moves toward
                    // targetPosition along the manager's own layout direction.
                    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                        return this@CustomLinearLayoutManager.computeScrollVectorForPosition(targetPosition)
                    }
                }
            smoothScroller.setTargetPosition(position)
            startSmoothScroll(smoothScroller)
        }
    }

    /**
     * Returns to the dashboard. It hides containerBody and rebuilds the category grid on every
     * call, and when online it reloads home data. When offline it shows the internet alert and
     * leaves the lists as they already are.
     */
    private fun showDashboard() {
        KeyboardUtility.hideKeyboard(this,imgVwLeftAH)
        imgVwLeftAH.visibility = View.GONE
        tvHomeTitleAH!!.text = context!!.resources.getString(R.string.dashboard_ttl)
        rlHomeMainData.visibility=View.VISIBLE
        containerBody.visibility = View.GONE
        setCategoryList()
        if (ConnectivityDetector.isConnectingToInternet(context)) {
            callHomeDataAPI()
            // Profile data is only requested with a session, because the request needs the stored
            // token.
            if (SessionManager.getIsUserLoggedin(context)){
                callUserMeDataAPI()
            }

        } else {
            UtilsJava.showInternetAlert(context)
        }



      }

    /**
     * Requests the current user's details with a bearer header; for a stored token abc the header
     * value is "Bearer abc". The only thing kept from the reply is data.paymentstatus, stored in
     * the session.
     */
    fun callUserMeDataAPI(){
        val accessToken= "Bearer "+ SessionManager.getToken(context)
        // !! throws if the view model returns no LiveData. A null response or any exception, such
        // as missing data, ends the callback after hiding the progress dialog.
        viewModel.callUserMeAPIExecute(context, accessToken,"application/json")!!.observe(this, object : Observer<UserDetailsResponse?> {
            override fun onChanged(response: UserDetailsResponse?) {
                try {
                    if (response == null) {
                        MyProgressDialog.hideProgressDialog()
                        return
                    }
                    SessionManager.setPaymentSuccess(context ,response.data.paymentstatus)
                }catch (e: Exception) {
                    MyProgressDialog.hideProgressDialog()
                    return
                }}})
    }

    /**
     * Shows the progress dialog. On each emitted response it hides the dialog and fills every
     * dashboard list from that response.
     */
    fun callHomeDataAPI() {

        MyProgressDialog.showProgressDialog(context)


        viewModel.callHomeAPIExecute(context)!!.observe(this, object : Observer<HomeResponse?> {
            override fun onChanged(response: HomeResponse?) {
                // display response data

                try {
                // A null response only hides the dialog, and the lists keep their earlier
                // contents.
                if (response == null) {
                    MyProgressDialog.hideProgressDialog()
                    return
                }
                MyProgressDialog.hideProgressDialog()
                Applog.Res("HomeAPI",response!!.data.toString())
                // Creating fresh lists on every response keeps the in-place reversals in the set*
                // methods from stacking: each response's order is reversed once, not again on top
                // of an earlier reversal.
                alAllAdvertice= ArrayList()
                alAllEvent= ArrayList()
                alAllNews= ArrayList()
                alOldmachinery= ArrayList()
                alRawmaterial= ArrayList()
                alWhatsnew= ArrayList()

                // addAll throws on a null list in the response. That exception, like any other in
                // this block, hides the dialog and returns before the banner below is set, leaving
                // the later lists unbound.
                alAllAdvertice.addAll(response!!.data.bottomads)
                alAllEvent.addAll(response!!.data.event)
                alAllNews.addAll(response!!.data.news)
                alOldmachinery.addAll(response!!.data.oldmachinerydata)
                alRawmaterial.addAll(response!!.data.rawmaterialdata)
                alWhatsnew.addAll(response!!.data.whatsnew)

                setLatestEventList(alAllEvent)
                setNewsList(alAllNews)
                setWhatsNewList(alWhatsnew)
                setAddverticeList(alAllAdvertice)
                setRawMaterial (alRawmaterial)
                setOldmachinery (alOldmachinery)
                }catch (e: Exception) {
                    MyProgressDialog.hideProgressDialog()
                    return
                }

                try {
                    // Only the first top ad is shown, circle-cropped. An empty list shows the
                    // online_investment drawable instead, and errors in this block are ignored.
                    val arrTopAd: List<Topad> =response!!.data.topads
                    if (arrTopAd.size>0){
                        Glide.with(context).load(arrTopAd[0].image).apply(RequestOptions.circleCropTransform()).into(findViewById<ImageView>(R.id.imgBannerNewsAH))
                    }else{
                        findViewById<ImageView>(R.id.imgBannerNewsAH).setImageDrawable(context!!.resources.getDrawable(R.drawable.online_investment))

                    }


                }catch (e: Exception) {

                }


            }
        })

    }

    /**
     * Binds the what's-new list and starts its auto-scroll; the list is first reversed in place,
     * as the events list is.
     */
    private fun setWhatsNewList(alWhatsnew: ArrayList<Whatsnew>) {
        Collections.reverse(alWhatsnew)
        horizontalAdapter = WhatsNewListAdapter(context, alWhatsnew)
        val whatsNewLM = LinearLayoutManager(this)
        whatsNewLM.orientation = LinearLayoutManager.HORIZONTAL
        rcVwWhatsNewAH.layoutManager = whatsNewLM
        rcVwWhatsNewAH.isNestedScrollingEnabled = true
        rcVwWhatsNewAH.setHasFixedSize(true)
        rcVwWhatsNewAH.adapter = horizontalAdapter

        // Layout manager whose smooth scroll speed is driven by speedScroll
        val autoScrollLM = object : LinearLayoutManager(this) {
            override fun smoothScrollToPosition(
                recyclerView: RecyclerView,
                state: RecyclerView.State?,
                position: Int
            ) {
                // calculateSpeedPerPixel returns milliseconds per pixel, here 1200 divided by
                // densityDpi. At 480 dpi each pixel takes 2.5 ms, so a 400-pixel move takes one
                // second.
                val smoothScroller = object : LinearSmoothScroller(this@HomeActivity) {
                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        return speedScroll.toFloat() / displayMetrics.densityDpi
                    }
                }
                smoothScroller.targetPosition = position
                startSmoothScroll(smoothScroller)
            }
        }
        // Called before autoScrollLM is attached. The runnable's first scroll is 2000 ms away, and
        // by then rcVwWhatsNewAH uses autoScrollLM and its slower scroller.
        autoScrollAnother()
        autoScrollLM.orientation = LinearLayoutManager.HORIZONTAL
        // Replaces whatsNewLM, set above, so the runnable's smoothScrollToPosition calls go
        // through the speed override.
        rcVwWhatsNewAH.layoutManager = autoScrollLM
        // Keeps up to 1000 offscreen item views in the RecyclerView's own cache before they fall
        // back to the shared pool, so they are reused without rebinding.
        rcVwWhatsNewAH.setItemViewCacheSize(1000)
        rcVwWhatsNewAH.isDrawingCacheEnabled = true
        rcVwWhatsNewAH.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        rcVwWhatsNewAH.adapter = horizontalAdapter

    }


    /**
     * Starts a self-reposting runnable on this thread's looper. Every 2000 ms it smooth-scrolls
     * rcVwWhatsNewAH to scrollCount and then increments it: first to 0, then 1, 2 and so on.
     * scrollCount is reset to 0 on each call, and the runnable of an earlier call is removed.
     */
    fun autoScrollAnother() {
        scrollCount = 0
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(object : Runnable {
            override fun run() {
                rcVwWhatsNewAH.smoothScrollToPosition(scrollCount++)
                handler.postDelayed(this, 2000)
            }
        }, 2000)
    }

    /**
     * Removes the auto-scroll runnable so it stops reposting and stops touching rcVwWhatsNewAH
     * once the activity is destroyed.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * A tap on any old-machinery row opens the full old-machinery section; the position is not
     * used.
     */
    private fun setOldmachinery(alOldmachinery: ArrayList<Oldmachinerydata>) {
        val clickListener = object : B2BOldMachiHMListAdapter.BtnClickListener {
            override fun onB2BDataBtnClick(position: Int) {
                showOldMachineryViewAll()
            }
        }
        val adapter = B2BOldMachiHMListAdapter(context, alOldmachinery, clickListener)
        val layoutmanager = LinearLayoutManager(this)
        layoutmanager.orientation = LinearLayoutManager.VERTICAL

        rcVwOldMachineryAH.layoutManager = layoutmanager
        rcVwOldMachineryAH.isNestedScrollingEnabled = true
        rcVwOldMachineryAH.setHasFixedSize(true)
        rcVwOldMachineryAH.adapter = adapter
    }

    /**
     * A tap on any raw-material row opens B2BMarketPlcViewAllFragment; the position is not used.
     */
    private fun setRawMaterial(alRawmaterial: ArrayList<Rawmaterialdata>) {
        val clickListener = object : B2BProductHMListAdapter.BtnClickListener {
            override fun onB2BDataBtnClick(position: Int) {
                showB2BMarketPlcViewAll ()
            }
        }
        val adapter = B2BProductHMListAdapter(context, alRawmaterial, clickListener)
        val layoutmanager = LinearLayoutManager(this)
        layoutmanager.orientation = LinearLayoutManager.VERTICAL

        rcVwB2BMarketingAH.layoutManager = layoutmanager
        rcVwB2BMarketingAH.isNestedScrollingEnabled = true
        rcVwB2BMarketingAH.setHasFixedSize(true)
        rcVwB2BMarketingAH.adapter = adapter
    }



    /**
     * Opens notifications as a separate activity, so fragmentStack and containerBody are left as
     * they are.
     */
    private fun showNotificationList() {
        val intent = Intent(this, NotificationListActivity::class.java)
        startActivity(intent)

    }


    /**
     * Leaves rlHeaderAH's background as it is, as the committee, events, news and profile screens
     * also do.
     */
    private fun showPhotosVideosList() {
        KeyboardUtility.hideKeyboard(this,imgVwLeftAH)
        imgVwLeftAH.visibility = View.GONE
        tvHomeTitleAH!!.text = context!!.resources.getString(R.string.photo_gallery_ttl)
        rlHomeMainData.visibility=View.GONE
        containerBody.visibility = View.VISIBLE

        fragment =  PhotoGalleryFragment()
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(R.id.containerBody, fragment!!, PhotoGalleryFragment::class.java.simpleName)
        if (fragmentStack.size >= 1) {
            val fms = supportFragmentManager
            val fts = fms.beginTransaction()
            fragmentStack.lastElement().onPause()
            fts.remove(fragmentStack.pop())
            fts.commit()
        }
        fragmentStack.push(fragment)
        ft.commit()
    }

    /**
     * Shows MembersFragment and sets the header background to header_bg.
     */
    private fun showMembersList() {
        KeyboardUtility.hideKeyboard(this,imgVwLeftAH)
        imgVwLeftAH.visibility = View.GONE
        tvHomeTitleAH!!.text = context!!.resources.getString(R.string.members_ttl)
        rlHomeMainData.visibility=View.GONE
        containerBody.visibility = View.VISIBLE
        rlHeaderAH.setBackgroundDrawable(resources.getDrawable(R.drawable.header_bg))

        fragment =  MembersFragment()
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(R.id.containerBody, fragment!!, MembersFragment::class.java.simpleName)
        if (fragmentStack.size >= 1) {
            val fms = supportFragmentManager
            val fts = fms.beginTransaction()
            fragmentStack.lastElement().onPause()
            fts.remove(fragmentStack.pop())
            fts.commit()
        }
        fragmentStack.push(fragment)
        ft.commit()
    }

    private fun showB2BMarketPlcViewAll() {
        KeyboardUtility.hideKeyboard(this,imgVwLeftAH)
        imgVwLeftAH.visibility = View.GONE
        tvHomeTitleAH!!.text = context!!.resources.getString(R.string.B2Bmarketplace_ttl)
        rlHomeMainData.visibility=View.GONE
        containerBody.visibility = View.VISIBLE
        rlHeaderAH.setBackgroundDrawable(resources.getDrawable(R.drawable.header_bg))

        fragment =  B2BMarketPlcViewAllFragment()
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(R.id.containerBody, fragment!!, B2BMarketPlcViewAllFragment::class.java.simpleName)
        if (fragmentStack.size >= 1) {
            val fms = supportFragmentManager
            val fts = fms.beginTransaction()
            fragmentStack.lastElement().onPause()
            fts.remove(fragmentStack.pop())
            fts.commit()
        }
        fragmentStack.push(fragment)
        ft.commit()
    }

    /**
     * The only section that makes imgVwLeftAH visible, so on this screen the left icon opens
     * AddComplaintActivity.
     */
    private fun showComplaintViewAll() {
        KeyboardUtility.hideKeyboard(this,imgVwLeftAH)
        imgVwLeftAH.visibility = View.VISIBLE
        tvHomeTitleAH!!.text = context!!.resources.getString(R.string.complaints_ttl)
        rlHomeMainData.visibility=View.GONE
        containerBody.visibility = View.VISIBLE
        rlHeaderAH.setBackgroundDrawable(resources.getDrawable(R.drawable.header_bg))

        fragment =  ComplaintListFragment()
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(R.id.containerBody, fragment!!, ComplaintListFragment::class.java.simpleName)
        if (fragmentStack.size >= 1) {
            val fms = supportFragmentManager
            val fts = fms.beginTransaction()
            fragmentStack.lastElement().onPause()
            fts.remove(fragmentStack.pop())
            fts.commit()
        }
        fragmentStack.push(fragment)
        ft.commit()
    }

     /**
      * Leaves imgVwLeftAH's visibility and the header background as the previous screen set them.
      */
     fun showProfileList() {
        KeyboardUtility.hideKeyboard(this,imgVwLeftAH)
        tvHomeTitleAH!!.text = context!!.resources.getString(R.string.profile_ttl)
        rlHomeMainData.visibility=View.GONE
        containerBody.visibility = View.VISIBLE

        fragment =  ProfileListFragment()
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(R.id.containerBody, fragment!!, ProfileListFragment::class.java.simpleName)
        if (fragmentStack.size >= 1) {
            val fms = supportFragmentManager
            val fts = fms.beginTransaction()
            fragmentStack.lastElement().onPause()
            fts.remove(fragmentStack.pop())
            fts.commit()
        }
        fragmentStack.push(fragment)
        ft.commit()
    }

    /**
     * The individual committee screen uses CommitteeFragment; the executive committee screen below
     * uses ExeCommitteeFragment.
     */
    private fun showIndCommitteeViewAll() {
        KeyboardUtility.hideKeyboard(this,imgVwLeftAH)
        imgVwLeftAH.visibility = View.GONE
        tvHomeTitleAH!!.text = context!!.resources.getString(R.string.ind_committee_ttl)
        rlHomeMainData.visibility=View.GONE
        containerBody.visibility = View.VISIBLE

        fragment =  CommitteeFragment()
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(R.id.containerBody, fragment!!, CommitteeFragment::class.java.simpleName)
        if (fragmentStack.size >= 1) {
            val fms = supportFragmentManager
            val fts = fms.beginTransaction()
            fragmentStack.lastElement().onPause()
            fts.remove(fragmentStack.pop())
            fts.commit()
        }
        fragmentStack.push(fragment)
        ft.commit()
    }
    private fun showExeCommitteeViewAll() {
        KeyboardUtility.hideKeyboard(this,imgVwLeftAH)
        imgVwLeftAH.visibility = View.GONE
        tvHomeTitleAH!!.text = context!!.resources.getString(R.string.exe_committee_ttl)
        rlHomeMainData.visibility=View.GONE
        containerBody.visibility = View.VISIBLE

        fragment =  ExeCommitteeFragment()
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(R.id.containerBody, fragment!!, ExeCommitteeFragment::class.java.simpleName)
        if (fragmentStack.size >= 1) {
            val fms = supportFragmentManager
            val fts = fms.beginTransaction()
            fragmentStack.lastElement().onPause()
            fts.remove(fragmentStack.pop())
            fts.commit()
        }
        fragmentStack.push(fragment)
        ft.commit()
    }

    private fun showLatestEventViewAll() {
        KeyboardUtility.hideKeyboard(this,imgVwLeftAH)
        imgVwLeftAH.visibility = View.GONE
        tvHomeTitleAH!!.text = context!!.resources.getString(R.string.events_ttl)
        rlHomeMainData.visibility=View.GONE
        containerBody.visibility = View.VISIBLE

        fragment =  EventsFragment()
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(R.id.containerBody, fragment!!, EventsFragment::class.java.simpleName)
        if (fragmentStack.size >= 1) {
            val fms = supportFragmentManager
            val fts = fms.beginTransaction()
            fragmentStack.lastElement().onPause()
            fts.remove(fragmentStack.pop())
            fts.commit()
        }
        fragmentStack.push(fragment)
        ft.commit()
    }


     fun showNewsList() {
        KeyboardUtility.hideKeyboard(this,imgVwLeftAH)
        imgVwLeftAH.visibility = View.GONE
        tvHomeTitleAH!!.text = context!!.resources.getString(R.string.news_ttl)
        rlHomeMainData.visibility=View.GONE
        containerBody.visibility = View.VISIBLE

        fragment =  NewsFragment()
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(R.id.containerBody, fragment!!, NewsFragment::class.java.simpleName)
        if (fragmentStack.size >= 1) {
            val fms = supportFragmentManager
            val fts = fms.beginTransaction()
            fragmentStack.lastElement().onPause()
            fts.remove(fragmentStack.pop())
            fts.commit()
        }
        fragmentStack.push(fragment)
        ft.commit()
    }


    /**
     * Copies imageModelArrayList's size into NUM_PAGES; !! throws if the list is null.
     */
    private fun init() {
        NUM_PAGES = imageModelArrayList!!.size

    }


    /**
     * Back from a section removes its fragment and returns to the dashboard. Back on the dashboard
     * asks for confirmation before closing.
     */
    override fun onBackPressed() {
        try {
                if (containerBody.visibility == View.VISIBLE) {


                    // With two or more tracked fragments, the top one is removed and the one
                    // beneath it is resumed and shown.
                    if (fragmentStack.size >= 2) {
                        val fms = supportFragmentManager
                        val fts = fms.beginTransaction()
                        fragmentStack.lastElement().onPause()
                        fts.remove(fragmentStack.pop())
                        fragmentStack.lastElement().onResume()
                        fts.show(fragmentStack.lastElement())
                        fts.commit()

                    } else {
                        // With one fragment it is removed and showDashboard runs, which also
                        // fetches home data again when online.
                        val fms = supportFragmentManager
                        val fts = fms.beginTransaction()
                        fragmentStack.lastElement().onPause()
                        fts.remove(fragmentStack.pop())
                        fts.commit()
                        showDashboard()
                    }
                } else {

                    // setCancelable(false) means only the two buttons can close the dialog.
                    val builder = AlertDialog.Builder(context!!)
                    builder.setCancelable(false)
                    builder.setTitle(getString(R.string.app_name))
                    builder.setMessage(getString(R.string.exit_from_app_message))
                    builder.setPositiveButton(getString(R.string.yes)) { dialog, which ->
                        dialog.dismiss()
                        // super.onBackPressed finishes this activity, and finishAffinity then
                        // finishes the activities below it in the task that share its affinity.
                        super.onBackPressed()
                        finishAffinity()
                    }
                    builder.setNegativeButton(getString(R.string.cancel)) { dialog, which ->
                        dialog.dismiss()
                    }
                    val alert = builder.create()
                    alert.show()
                }



        }catch (e:Exception){
            // An empty fragmentStack makes lastElement throw EmptyStackException. The exception
            // lands here and the back press is ignored.
            e.printStackTrace()
        }

    }
    /**
     * Attaches the advertisement pager; a tap only records the tapped page in selectedPosition.
     * Any exception, such as a missing view or a null list, is swallowed.
     */
    private fun setAddverticeList(imageModelArrayList_: ArrayList<Bottomad>) {

try {

    vpImageFBD = findViewById<View>(R.id.vwPgrAddverticeAH) as ViewPager

    val obj = object : SlidingImage_Adapter.BtnClickListener {
        override fun onBtnClick(position: Int) {

            selectedPosition = position.toString()
        }
    }



    vpImageFBD!!.adapter = SlidingImage_Adapter(context, imageModelArrayList_, obj)

    NUM_PAGES = imageModelArrayList!!.size
}catch (E:Exception){

}


    }
}
