/*
 * Robolectric tests of the event details screen, launched with an event_id extra. They check the
 * shown details and the single map marker at the event's coordinates. They check that share sends
 * the details as ACTION_SEND text inside a chooser. For the signed-in member, the attendance box
 * starts from the server's answer and each tap flips it on the server. For a guest, the box stays
 * unchecked and a tap brings no toast.
 */
package com.symevel.ui.events

import android.Manifest
import android.content.Intent
import android.widget.CheckBox
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.events.eventDesription.EventsDescriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class EventsDescriptionActivityTest : AppTest() {

    private fun open(id: Int) = launch<EventsDescriptionActivity>(Intent().putExtra("event_id", id))

    @Test
    fun detailsAndTheMarkerAtTheEventsPlace() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val event = open(1)
        waitUntil("the event details") { "Annual General Meeting 2026" in screenTexts(event) }
        assertTrue(screenTexts(event).containsAll(listOf("22 Aug 2026", "04:00 PM to 07:00 PM", "Association Hall, Ashram Road, Ahmedabad",
            "The 41st annual general meeting of members, with the adoption of accounts and the election of office bearers.")))
        // A second getMapAsync call gets the map object; the assert's map!! relies on the callback
        // having run before it.
        var map: GoogleMap? = null
        event.findViewById<MapView>(R.id.mgooleMap).getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(googleMap: GoogleMap?) { map = googleMap }
        })
        // Exactly one marker, placed at the event's latitude and longitude.
        assertEquals(listOf(LatLng(23.0338, 72.57)), map!!.markers.map { it.position })
    }

    @Test
    fun shareSendsTheShownDetails() {
        val event = open(2)
        waitUntil("the event details") { "Industrial Safety Workshop" in screenTexts(event) }
        event.findViewById<android.view.View>(R.id.imgVwShareAED).performClick()
        // The share intent is wrapped in a chooser, with the ACTION_SEND intent held in its
        // EXTRA_INTENT.
        val chooser = shadowOf(event).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // contains rather than equals, so text after the time line is not checked; the address,
        // date and time labels have no space after their colons.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Event Name: Industrial Safety Workshop\n" +
            "Event Address:GIDC Vatva Community Hall, Ahmedabad\nEvent Date:14 Nov 2026\nEvent Time:10:00 AM to 02:00 PM\n"))
    }

    @Test
    fun attendanceShowsTheServersAnswerAndEachTickTogglesIt() {
        signIn() // Ramesh attends event 3
        val event = open(3)
        val box = event.findViewById<CheckBox>(R.id.chkBxPresentEventNot)
        // The box turns checked only once the attendance request returns.
        waitUntil("the attendance") { box.isChecked }
        // Tapping the checked box asks the server to remove attendance, and the toast confirms its
        // answer.
        box.performClick()
        waitUntil("the removal") { lastToast() == "I'm not attending this event." }
        // A second tap adds attendance back.
        box.performClick()
        waitUntil("the addition") { lastToast() == "I'm attending this event." }
        // The server now has him attending again, as a fresh screen shows.
        val again = open(3)
        waitUntil("the attendance") { again.findViewById<CheckBox>(R.id.chkBxPresentEventNot).isChecked }
    }

    @Test
    fun forAGuestTheBoxDoesNothing() {
        val event = open(3)
        waitUntil("the event details") { "GST e-Invoicing Seminar" in screenTexts(event) }
        val box = event.findViewById<CheckBox>(R.id.chkBxPresentEventNot)
        // No session means no attendance is loaded, so the box stays unchecked.
        assertFalse(box.isChecked)
        box.performClick()
        // Idling the main looper runs any posted work first, so the null toast is not just a toast
        // still queued.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(lastToast())
    }
}
