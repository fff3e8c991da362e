/*
 * Checks that tapping a news card on the dashboard starts a browser view of that card's url, and
 * that a card with no url starts nothing. The local tap helper finds the card by its title in the
 * adapter's list. It scrolls the card into place and runs pending main-looper work so a view
 * holder exists. It then clicks the card's row and returns whatever activity the home screen
 * started next, or null.
 */
package com.symevel.ui.home

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.home.adtr.NewsListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HomeNewsCardTest : AppTest() {

    @Test
    fun aNewsCardOpensItsUrlInTheBrowser() {
        val home = launch<HomeActivity>(Intent().putExtra("className", "Home"))
        val cards = home.findViewById<RecyclerView>(R.id.rcVwLatestNewsAH)
        // Cards can only be looked up by title once the adapter holds items.
        waitUntil("the dashboard news") { (cards.adapter?.itemCount ?: 0) > 0 }
        fun tap(title: String): Intent? {
            // An unknown title gives -1, and the non-null assertion on the view holder lookup
            // below then throws.
            val i = (cards.adapter as NewsListAdapter).alAllNews.indexOfFirst { it.title == title }
            cards.scrollToPosition(i)
            // Idling the main looper lays out the row scrolled to, so that
            // findViewHolderForAdapterPosition can return its holder.
            shadowOf(Looper.getMainLooper()).idle()
            cards.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.rlMainData).performClick()
            return shadowOf(home).nextStartedActivity
        }
        val browser = tap("Vibrant Gujarat MSME pavilion: stalls open for members")!!
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://news.example.com/msme-pavilion", browser.dataString)
        // A card without a url opens nothing.
        assertNull(tap("New fire safety norms for industrial sheds"))
    }
}
