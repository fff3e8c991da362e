/*
 * Robolectric tests of the events list fragment opened from the home drawer. One helper opens the
 * fragment and returns both the activity and the fragment in containerBody; another reads only the
 * event names from the RecyclerView. The tests check the header against the upcoming event in the
 * stub server's api/event response, the row order, and what tapping a row opens. They also cover
 * case-insensitive search with its empty text, and pull-to-refresh, which clears the search and
 * reloads, including when offline.
 */
package com.symevel.ui.events

import android.content.Intent
import android.view.View
import com.google.android.material.navigation.NavigationView
import com.symevel.AppTest
import com.symevel.R
import com.symevel.goOffline
import com.symevel.progressShown
import com.symevel.ui.events.allEvents.EventsFragment
import com.symevel.ui.events.eventDesription.EventsDescriptionActivity
import com.symevel.ui.home.HomeActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.URL

class EventsFragmentTest : AppTest() {

    /**
     * Expected names in the order the list shows them.
     */
    private val names = listOf("MSME Finance Conclave", "Export Promotion Meet, Rajkot", "GST e-Invoicing Seminar",
        "Industrial Safety Workshop", "Annual General Meeting 2026")

    private fun openEvents(): Pair<HomeActivity, EventsFragment> {
        val home = launch<HomeActivity>(Intent().putExtra("className", "Home"))
        home.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nvgItemEvents, 0)
        waitUntil("the events") { names[0] in screenTexts(home) }
        return home to home.supportFragmentManager.findFragmentById(R.id.containerBody) as EventsFragment
    }

    /**
     * texts on the RecyclerView also returns dates and places, so only known names are kept, in
     * row order.
     */
    private fun shown(events: EventsFragment) = texts(events.rcVwEventsLstFE).filter { it in names }

    @Test
    fun eventListHeaderAndTap() {
        val (home, events) = openEvents()
        // The header is compared with the server's own upcomingevent, read by a plain request,
        // rather than with a fixed string.
        val upcoming = JSONObject(URL(server.baseUrl + "api/event").readText()).getJSONObject("data").getJSONObject("upcomingevent")
        assertEquals(upcoming.getString("name"), events.tvEventsTtlFE.text.toString())
        assertEquals(names, shown(events))
        assertTrue(screenTexts(home).containsAll(listOf("22 Aug 2026", "Hotel Imperial Palace, Rajkot")))

        (0 until events.rcVwEventsLstFE.childCount).map { events.rcVwEventsLstFE.getChildAt(it) }
            .first { "Annual General Meeting 2026" in texts(it) }.findViewById<View>(R.id.rlMainAllEventRLELEH).performClick()
        // The tapped row is found by its text among the laid-out children, not by position, and
        // its click must open the details screen with that event's id.
        val started = shadowOf(home).nextStartedActivity
        assertEquals(EventsDescriptionActivity::class.java.name, started.component!!.className)
        assertEquals(1, started.getIntExtra("event_id", 0))
    }

    @Test
    fun searchFiltersNamesAndShowsTheEmptyText() {
        val (_, events) = openEvents()
        // The mixed-case query still matches, so the filter ignores case.
        events.edtTvSearchEventFE.setText("rajKOT")
        waitUntil("the match") { shown(events) == listOf("Export Promotion Meet, Rajkot") }
        // A query with no match is checked at once: the empty text shows and the list hides.
        events.edtTvSearchEventFE.setText("no such event")
        assertTrue(events.tvNoDataFoundFE.isShown)
        assertFalse(events.rcVwEventsLstFE.isShown)
        events.edtTvSearchEventFE.setText("")
        // Clearing the query hides the empty text straight away, while the rows are waited for.
        assertFalse(events.tvNoDataFoundFE.isShown)
        waitUntil("every event") { shown(events) == names }
    }

    @Test
    fun pullToRefreshReloadsAndClearsTheSearch() {
        val (_, events) = openEvents()
        events.edtTvSearchEventFE.setText("GST")
        // onRefresh is called directly, as the swipe listener would call it.
        events.onRefresh()
        // The spinner turns on and the search box empties before the reload ends.
        assertTrue(events.swpLytEvent.isRefreshing)
        assertEquals("", events.edtTvSearchEventFE.text.toString())
        // The reload ends with the spinner off and the full list, since the search was cleared.
        waitUntil("the refreshed list") { !events.swpLytEvent.isRefreshing && shown(events) == names }

        // Without a connection the refresh ends too, and the dialog closes.
        goOffline()
        events.onRefresh()
        waitUntil("the spinner to stop") { !events.swpLytEvent.isRefreshing }
        assertFalse(progressShown())
    }
}
