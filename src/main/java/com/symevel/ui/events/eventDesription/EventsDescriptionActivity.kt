/*
 * Shows one event's details, its attendance checkbox and its location on a map. onCreate reads the
 * event id from the intent, loads the details, presence state and member list through
 * AllEventViewModel, and starts the map and location client once location permission is granted.
 * The map marker can come from two places: the details response places it once the map exists, and
 * the first fix in onLocationChanged places it again, falling back to the device position when the
 * event has no coordinates. The MapView and GoogleApiClient are created here, so the lifecycle
 * overrides forward to them and start or stop updates.
 */
package com.symevel.ui.events.eventDesription

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CompoundButton

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.symevel.R
import com.symevel.ui.events.adtr.EventsMemberAdapter
import com.symevel.ui.events.allEvents.AllEventViewModel
import com.symevel.ui.events.allEvents.AllEventViewModelFactory
import com.symevel.ui.login.LoginActivity
import com.symevel.utils.Applog
import com.symevel.utils.GlobalMethods
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.customToast.TastyToast
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.places.Places
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.bratezo.Utils.MyProgressDialog
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.activity_events_description.*

import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class EventsDescriptionActivity : AppCompatActivity(), View.OnClickListener, KodeinAware, OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks, LocationListener, GoogleApiClient.OnConnectionFailedListener,
    GoogleMap.OnInfoWindowClickListener {

    override val kodein by kodein()
    private val factory: AllEventViewModelFactory by instance()
    private lateinit var viewModel: AllEventViewModel
    lateinit var mContext: Context
    internal lateinit var snackBarView: View
    private var mapViewVisible: Boolean = false
    var mgooleMap: MapView? = null
    /**
     * Fastest interval, in milliseconds, that LocationRequest accepts for updates in
     * startLocationUpdates.
     */
    private val FASTEST_INTERVAL = 900
    /**
     * Preferred update interval, in milliseconds, passed to LocationRequest.setInterval.
     */
    private val UPDATE_INTERVAL = 901
    /**
     * Set after the first location fix is handled, so onLocationChanged acts only once per
     * activity instance.
     */
    var isFirstTime: Boolean = false
    private var currentLat: String? = null
    private var currentLong: String? = null
    internal lateinit var context: Context

    private var mMap: GoogleMap? = null

    /**
     * Request code shared by both permission requests (checkAndRequestPermissions and
     * askPermission); onRequestPermissionsResult matches on it.
     */
    private val MY_PERMISSIONS_REQUEST_ACCOUNTS = 3
    private var mGoogleMap: GoogleMap? = null

    //To store longitude and latitude from map
    private var mLatLng: LatLng? = null

    private var savedInstanceState: Bundle? = null
    internal var mCurrLocationMarker: Marker? = null

    internal var mGoogleApiClient: GoogleApiClient? = null
    private var lastLocation: Location? = null
    private var locationRequest: LocationRequest? = null
    internal lateinit var mLastLocation: Location
    internal lateinit var mLocationRequest: LocationRequest
    internal lateinit var mLocationCallback: LocationCallback
    internal lateinit var mLocationResult: LocationRequest
    internal var mFusedLocationClient: FusedLocationProviderClient? = null

    var longitude = ""
    var lattitude = ""
    /**
     * Id from the "event_id" extra; 0 when the extra is missing, and that 0 is still sent to the
     * details API.
     */
    var event_id: Int? = 0
    /**
     * Event coordinates as strings from the details response. They start as empty strings, not
     * null, so the null fallback in onLocationChanged only applies when the API returned null.
     */
    var eventLat: String? = ""
    var eventLng: String? = ""
    /**
     * Stays false until the server's presence state is applied to the checkbox. This stops the
     * checkbox listener from posting attendance when the code itself sets the box.
     */
    var isGetCheckData: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_events_description)
        mContext = this
        viewModel = ViewModelProviders.of(this, factory).get(AllEventViewModel::class.java)
        mgooleMap = findViewById<View>(R.id.mgooleMap) as MapView
        try {
            // Below API 23 location permissions are granted at install time, so the map and client
            // start directly. On 23 and above they start only if both permissions are already
            // held; otherwise they start later from onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT < 23) {
                initilizeMap()
                setUpGoogleApiClient()
            } else {
                if (checkAndRequestPermissions()) {
                    initilizeMap()
                    setUpGoogleApiClient()
                }
            }

        } catch (e: Exception) {
        }
        setListners()
        event_id = intent.getIntExtra("event_id", 0)
        // Details load for every user, but presence below is fetched only for a logged-in user,
        // since that call needs the session token.
        callEventDetailsAPI(event_id!!)
        setEventMemberList()
        if (SessionManager.getIsUserLoggedin(mContext)) {
            callGetEventPresentAPI()
        }
        chkBxPresentEventNot.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(p0: CompoundButton?, isChecked: Boolean) {
                // Ignores check changes until callGetEventPresentAPI has applied the server value.
                // A guest who taps the box is sent to LoginActivity, though the box keeps its new
                // checked state.
                if (isGetCheckData) {
                    if (SessionManager.getIsUserLoggedin(mContext)) {
                        callAddEventPresentAPI()

                    } else {
                        TastyToast.makeText(mContext, "Please Login First.", TastyToast.LENGTH_LONG, 4)
                        val intent = Intent(mContext, LoginActivity::class.java)
                        startActivity(intent)
                    }
                }

            }

        })

    }

    /**
     * Reads whether the current user is marked present for this event and mirrors it on the
     * checkbox. Only the exact string "true" checks it; any other value unchecks it.
     */
    private fun callGetEventPresentAPI() {
        val token = "Bearer " + SessionManager.getToken(mContext!!)
        viewModel.callExecuteGetEventPresent(mContext!!, token, "application/json", event_id!!)
            .observe(this, Observer { response ->
                try {
                    if (null != response) {
                        if (response.data == "true") {
                            chkBxPresentEventNot.isChecked = true

                        } else {
                            chkBxPresentEventNot.isChecked = false
                        }

                        // Set after isChecked so the first programmatic change doesn't reach the
                        // listener as a user action. Any later emission from this LiveData does
                        // trigger callAddEventPresentAPI.
                        isGetCheckData = true

                    } else {
                        // No progress dialog is shown by this method, so these hide calls only
                        // close one left open by callEventDetailsAPI.
                        MyProgressDialog.hideProgressDialog()
                    }
                } catch (e: Exception) {
                    MyProgressDialog.hideProgressDialog()
                }

            })
    }

    /**
     * Posts the user's presence for the event. The toast follows the server's reply, not the
     * checkbox: only "Added Participant" gives the attending message, and any other non-null reply
     * gives the not-attending one.
     */
    private fun callAddEventPresentAPI() {
        val token = "Bearer " + SessionManager.getToken(mContext!!)
        viewModel.callExecuteAddEventPresent(mContext!!, token, "application/json", event_id!!)
            .observe(this, Observer { response ->
                try {
                    if (null != response) {
                        if (response.data == "Added Participant") {
                            TastyToast.makeText(
                                applicationContext,
                                "I'm attending this event.",
                                TastyToast.LENGTH_LONG,
                                1
                            )
                        }else{
                            TastyToast.makeText(
                                applicationContext,
                                "I'm not attending this event.",
                                TastyToast.LENGTH_LONG,
                                1
                            )
                        }
                    } else {
                        MyProgressDialog.hideProgressDialog()
                    }
                } catch (e: Exception) {
                    MyProgressDialog.hideProgressDialog()
                }

            })
    }

    /**
     * Shows the progress dialog and fills the header, date, time, address and banner from the
     * details response. The dialog is hidden on success, on a null response and on an exception,
     * so it never stays up.
     */
    fun callEventDetailsAPI(event_id: Int) {
        MyProgressDialog.showProgressDialog(mContext!!)
        viewModel.callEventDtlAPIExecute(mContext!!, event_id).observe(this, Observer { response ->
            try {
                if (null != response) {
                    MyProgressDialog.hideProgressDialog()
                    Applog.Res("EventAPI", response.data.toString())
                    tvEventDescriptionAED.text = response.data.description
                    tvEventTitleAED.text = response.data.name
                    // Raw start date is reformatted by GlobalMethods.convertDate. Time is shown as
                    // start and end joined by " to ", e.g. "10:00 AM to 12:00 PM".
                    tvEventDateAED.text = GlobalMethods.convertDate(response.data.startdate)
                    tvEventTimeAED.text = response.data.startintime + " to " + response.data.endintime
                    tvEventAddressRALLEL.text = response.data.location
                    val transformation = RoundedTransformationBuilder()
                        .cornerRadiusDp(15F)
                        .oval(false)
                        .build()
                    // A null image URL uses the local meeting drawable. A URL that fails to load
                    // falls back to the logo through Picasso's error drawable.
                    if (response.data.image != null) {
                        Picasso.with(mContext!!).load(response.data.image).fit()
                            .error(R.drawable.fia_logo)
                            .transform(transformation).into(imgVwEventBannerAED)
                    } else {
                        imgVwEventBannerAED.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.metting))
                    }
                    eventLat = response.data.latitude
                    eventLng = response.data.longitude
                    // If the map isn't ready yet, setInfoWindowData throws on the null map and
                    // catches it. The marker then appears from the first fix in onLocationChanged
                    // instead.
                    if (null != eventLat && null != eventLng) {
                        setInfoWindowData(eventLat!!, eventLng!!)
                    }

                } else {
                    MyProgressDialog.hideProgressDialog()
                }
            } catch (e: Exception) {
                MyProgressDialog.hideProgressDialog()
            }

        })
    }

    private fun setEventMemberList() {

        // The adapter gets only a context, no list, so any member data comes from inside
        // EventsMemberAdapter.
        val adapter = EventsMemberAdapter(mContext)
        val lLayoutManager = LinearLayoutManager(this)
        // Horizontal strip of members. A fixed size lets RecyclerView skip relayout of the list
        // itself when adapter content changes.
        lLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rcVwEventMemberLstAED!!.layoutManager = lLayoutManager
        rcVwEventMemberLstAED!!.isNestedScrollingEnabled = true
        rcVwEventMemberLstAED!!.setHasFixedSize(true)
        rcVwEventMemberLstAED!!.adapter = adapter
    }

    private fun setListners() {
        imgVwBackAED.setOnClickListener(this)
        imgVwShareAED.setOnClickListener(this)

    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.imgVwBackAED -> {
                finish()
            }
            R.id.imgVwShareAED -> {
                // The share text is built from what the TextViews show. Before the details load it
                // carries empty fields.
                val name = tvEventTitleAED.text.toString()
                val date = tvEventDateAED.text.toString()
                val time = tvEventTimeAED.text.toString()
                val address = tvEventAddressRALLEL.text.toString()
                val message = "Event Name: $name\nEvent Address:$address\nEvent Date:$date\nEvent Time:$time\nFIA App Link :https://play.google.com/store/apps/details?id=com.fiagujarat"
                val intent = Intent(android.content.Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, "FIA Event Details:\n$message")
                // The chooser lets the user pick the sharing app each time instead of using a
                // saved default.
                startActivity(Intent.createChooser(intent, "Share"))
            }
        }
    }

    override fun onInfoWindowClick(p0: Marker?) {

    }

    /**
     * Parses the coordinate strings, moves the camera there and adds an "Event" marker with its
     * info window open. For example, "23.02" and "72.57" give LatLng(23.02, 72.57) at zoom 18 with
     * a 40° tilt. A non-numeric string or a null map throws and is caught, so no marker is drawn.
     */
    private fun setInfoWindowData(eventLatitude: String, eventLongitude: String) {
        try {
            mGoogleMap!!.setOnInfoWindowClickListener(this)
            var latLng: LatLng? = null
            val lat = eventLatitude.toDouble()
            val lng = eventLongitude.toDouble()
            latLng = LatLng(lat, lng)
            writeLastLocation(eventLatitude.toDouble(), eventLongitude.toDouble())
            mGoogleMap!!.addMarker(
                MarkerOptions().position(latLng).title("Event")
                    .icon(BitmapDescriptorFactory.defaultMarker())
            ).showInfoWindow()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * MapView needs its own onCreate before getMapAsync, or the map never renders. onMapReady
     * receives the result.
     */
    fun initilizeMap() {
        mgooleMap!!.onCreate(savedInstanceState)
        //Do not miss above function
        mgooleMap!!.getMapAsync(this)
    }

    /**
     * Keeps the map for marker and camera calls and applies the raw style JSON. Until this runs,
     * mGoogleMap is null and any marker or camera call fails.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        try {
            //Initialize Google Map


            mGoogleMap = googleMap//getting map
            // Configuration and Customization of Google Map
            val style = MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json)
            mGoogleMap!!.setMapStyle(style)

            // Tracks the camera's current target in mLatLng on every camera move.
            googleMap!!.setOnCameraChangeListener(object : GoogleMap.OnCameraChangeListener {
                override fun onCameraChange(cameraPosition: CameraPosition?) {
                    mLatLng = cameraPosition!!.target
                    if (mapViewVisible == true) {

                    }
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Skips rebuilding when a client is already connected. Otherwise it builds a client with
     * Places and location APIs and connects it, so onConnected or onConnectionFailed follows.
     * enableAutoManage ties the client to this activity, which is why onPause calls stopAutoManage
     * before disconnecting.
     */
    private fun setUpGoogleApiClient() {
        try {
            if (mGoogleApiClient != null && mGoogleApiClient!!.isConnected) {
                return
            }
            mGoogleApiClient = GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .enableAutoManage(this, this)
                .addApi(Places.GEO_DATA_API)
                .addApi(LocationServices.API)
                .build()
            mGoogleApiClient!!.connect()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Once connected, location work can start. getLastKnownLocation begins the updates that lead
     * to onLocationChanged.
     */
    override fun onConnected(p0: Bundle?) {
        try {
            getLastKnownLocation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts only on the first fix. Event coordinates win when both are non-null; otherwise the
     * device position is used. Later fixes keep arriving until onPause removes updates, but they
     * change nothing.
     */
    override fun onLocationChanged(location: Location?) {
        if (!isFirstTime) {
            Applog.E("eventLat-=>$eventLat")
            Applog.E("eventLng-=>$eventLng")
            // The device position is used when the event lacks either coordinate.
            if (eventLat == null || eventLng == null) {
                setInfoWindowData(location!!.latitude.toString(), location.longitude.toString())
            } else {
                Applog.E("eventLatLng GET-=>")
                setInfoWindowData(eventLat!!, eventLng!!)
            }
            isFirstTime = true
        }

    }

    /**
     * Collects whichever of fine and coarse location are missing and requests them in one dialog.
     * Returns false while a request is pending, so callers must wait for
     * onRequestPermissionsResult.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val permissionLocation = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
        val permissionLocationcoarse = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
        val listPermissionsNeeded = ArrayList<String>()
        if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        if (permissionLocationcoarse != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                listPermissionsNeeded.toTypedArray(),
                MY_PERMISSIONS_REQUEST_ACCOUNTS
            )
            return false
        }
        return true
    }

    //handle the permission result
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array< String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCOUNTS) {
            // Only the first result is checked, then both permissions are re-read. This makes the
            // map start only when fine and coarse are both granted, whichever dialog produced this
            // result.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    initilizeMap()
                    setUpGoogleApiClient() //call function which initiate google API client
                }
            }
        }
    }

    /**
     * Reconnects right away whatever the suspension cause code.
     */
    override fun onConnectionSuspended(p0: Int) {
        try {
            mGoogleApiClient!!.connect()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Needs fine location and asks for it otherwise. The last location is read but not used here;
     * updates start either way, and the first fix goes to onLocationChanged.
     */
    private fun getLastKnownLocation() {
        try {
            if (checkPermission()) {
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient)
                if (lastLocation != null) {
                    // Updates are requested whether or not a last location exists, so
                    // onLocationChanged still gets the first fix.
                    startLocationUpdates()

                } else {
                    Log.w("TrackingFragment", "No location retrieved yet")
                    startLocationUpdates()
                }
            } else askPermission()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Requests only fine location, under the same request code. onRequestPermissionsResult still
     * needs coarse to be granted too before it starts the map.
     */
    private fun askPermission() {
        try {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                MY_PERMISSIONS_REQUEST_ACCOUNTS
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onConnectionFailed(p0: ConnectionResult) {

    }

    // Creates a marker at the given position with a title and snippet
    protected fun createMarker(
        latitude: Double,
        longitude: Double,
        title: String,
        snippet: String
    ): Marker {

        return mGoogleMap!!.addMarker(
            MarkerOptions()

                .position(LatLng(latitude, longitude))
                .anchor(0.5f, 0.5f)
                .title(title)
                .snippet(snippet)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_subtraction_gry))

        )
    }

    /**
     * High-accuracy updates at the intervals above. The permission helper runs again, so a revoked
     * permission shows the dialog instead of requesting updates.
     */
    private fun startLocationUpdates() {
        try {
            locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(UPDATE_INTERVAL.toLong())
                .setFastestInterval(FASTEST_INTERVAL.toLong())

            if (checkAndRequestPermissions()) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Wraps writeActualLocation in a second catch. Both only move the camera; nothing is stored.
     */
    private fun writeLastLocation(LATTITUDE: Double, LONGITUDE: Double) {
        try {

            writeActualLocation(LATTITUDE, LONGITUDE)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Bearing 360 is the same as north-up. Zoom 18 is close enough to show buildings, and the tilt
     * gives a slight 3D view.
     */
    private fun writeActualLocation(LATTITUDE: Double, LONGITUDE: Double) {
        try {

            val cameraPosition = CameraPosition.Builder()
                .target(LatLng(LATTITUDE, LONGITUDE))
                .bearing(360f)
                .zoom(18f)
                .tilt(40f)
                .build()
            mGoogleMap!!.animateCamera(
                CameraUpdateFactory
                    .newCameraPosition(cameraPosition)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Checks fine location only, unlike checkAndRequestPermissions which also needs coarse.
     */
    private fun checkPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }


    /**
     * MapView needs each lifecycle event forwarded from its host activity. Without this it keeps
     * its resources after the activity ends.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            mgooleMap!!.onDestroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onLowMemory() {
        super.onLowMemory()
        try {
            mgooleMap!!.onLowMemory()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onResume() {
        super.onResume()
        try {
            mgooleMap!!.onResume()
            super.onResume()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Order matters here: updates are removed while the client is still connected, then
     * auto-management is released before the disconnect.
     */
    override fun onPause() {
        super.onPause()
        try {
            stopLocationUpdates()
            mgooleMap!!.onPause()
            mGoogleApiClient!!.stopAutoManage(this)
            mGoogleApiClient!!.disconnect()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Stops the updates that startLocationUpdates registered with this activity as listener. If
     * the client isn't connected the call throws and is caught.
     */
    protected fun stopLocationUpdates() {
        try {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient,
                this
            )
            Log.d("trackingFragment", "Location update stopped .......................")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds the client again if none is connected, then makes sure a connect is under way.
     */
    override fun onStart() {
        super.onStart()
        try {
            setUpGoogleApiClient()
            if (!mGoogleApiClient!!.isConnected) mGoogleApiClient!!.connect()
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Disconnects only when the client reports it isn't connected. A connected client is left as
     * is here; onPause has already disconnected it on the usual path.
     */
    override fun onStop() {
        super.onStop()
        try {
            if (!mGoogleApiClient!!.isConnected) mGoogleApiClient!!.disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
