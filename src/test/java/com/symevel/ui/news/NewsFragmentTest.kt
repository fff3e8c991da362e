/*
 * Exercises the news screen opened from the drawer. It covers the upcoming header, the latest and
 * all tabs, opening details and their link, search, pull to refresh, and reloading the all-news
 * fragment. openNews returns both the home activity and the NewsFragment in containerBody. shown
 * reads the latest list's texts and keeps only known titles. clickText clicks through to the
 * nearest clickable ancestor of a given text, so a row can be opened by its title.
 */
package com.symevel.ui.news

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.home.HomeActivity
import com.symevel.ui.news.newsDetails.NewsDetailsActivity
import com.symevel.ui.news.newsList.NewsFragment
import com.symevel.ui.news.newsList.AllNews.AllNewsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class NewsFragmentTest : AppTest() {

    /**
     * These are the five newest titles, in the order the latest tab shows them.
     */
    private val latest = listOf("New fire safety norms for industrial sheds", "Vibrant Gujarat MSME pavilion: stalls open for members",
        "Common effluent treatment plant at Vatva upgraded", "Seminar on GST e-invoicing for MSMEs", "GIDC extends deadline for plot development")

    private fun openNews(): Pair<HomeActivity, NewsFragment> {
        val home = launch<HomeActivity>(Intent().putExtra("className", "Home"))
        home.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nvgItemNews, 0)
        waitUntil("the news list") { latest[0] in screenTexts(home) }
        return home to home.supportFragmentManager.findFragmentById(R.id.containerBody) as NewsFragment
    }

    /**
     * Filtering against latest drops dates and other row texts, leaving the titles in their shown
     * order.
     */
    private fun shown(news: NewsFragment) = texts(news.rcVwLatestNwsFN).filter { it in latest }

    private fun View.clickText(text: String) {
        // The search is depth-first and returns the first TextView whose text equals the given
        // text.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v = find(this)
        // The climb stops at the first ancestor with a click listener, and the non-null assertion
        // throws if no view had the text.
        while (!v!!.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    @Test
    fun newsListTabsAndDetails() {
        val (home, news) = openNews()
        // The upcoming header, then the latest tab with the five newest items.
        assertEquals("Vibrant Gujarat MSME pavilion: stalls open for members", news.tvMembersTtlFN.text.toString())
        assertEquals("12 Dec 2026", news.tvMemberDateFN.text.toString())
        assertEquals(latest, shown(news))
        // The all list stays hidden while the latest tab is active.
        assertFalse(news.rcVwAllNwsFN.isShown)
        // The all tab adds the oldest item.
        news.tvAllNewsFN.performClick()
        // The oldest item appears only in the all list and is the one opened below.
        assertTrue("Association meets Energy Minister on industrial power tariff" in texts(news.rcVwAllNwsFN))
        assertFalse(news.rcVwLatestNwsFN.isShown)

        news.rcVwAllNwsFN.clickText("Association meets Energy Minister on industrial power tariff")
        val started = shadowOf(home).nextStartedActivity
        // The oldest item carries news_id 1, which the details screen loads.
        assertEquals(1, started.getIntExtra("news_id", 0))
        val details = launch<NewsDetailsActivity>(started)
        // The url is shown after the "News Url: " label, and tapping it opens the bare url.
        waitUntil("the news details") { "News Url: https://news.example.com/industry/power-tariff-meeting" in screenTexts(details) }
        assertTrue(screenTexts(details).containsAll(listOf("Association meets Energy Minister on industrial power tariff", "08 Oct 2026")))
        details.findViewById<View>(R.id.tvNewsUrl).performClick()
        val browser = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://news.example.com/industry/power-tariff-meeting", browser.dataString)
    }

    @Test
    fun detailsWithoutUrlHideTheLink() {
        // Item 6 is the newest title and has no url, so the link view must not be shown.
        val details = launch<NewsDetailsActivity>(Intent().putExtra("news_id", 6))
        waitUntil("the news details") { latest[0] in screenTexts(details) }
        assertFalse(details.findViewById<View>(R.id.tvNewsUrl).isShown)
    }

    @Test
    fun searchFiltersTitlesAndShowsTheEmptyText() {
        val (_, news) = openNews()
        news.edtTvSearchNewsFN.setText("GST")
        // "GST" matches exactly one of the five titles.
        waitUntil("the match") { shown(news) == listOf("Seminar on GST e-invoicing for MSMEs") }
        news.edtTvSearchNewsFN.setText("no such news")
        // This is asserted without waiting: a search with no match shows the empty text and hides
        // the list as soon as the text changes.
        assertTrue(news.tvNoLtsNewsFN.isShown)
        assertFalse(news.rcVwLatestNwsFN.isShown)
        news.edtTvSearchNewsFN.setText("")
        assertFalse(news.tvNoLtsNewsFN.isShown)
        waitUntil("every item") { shown(news) == latest }
    }

    @Test
    fun pullToRefreshReloadsAndClearsTheSearch() {
        val (_, news) = openNews()
        news.edtTvSearchNewsFN.setText("GST")
        // onRefresh is called directly, as a swipe would call it. It clears the search at once and
        // leaves the spinner running until the reload ends.
        news.onRefresh()
        assertTrue(news.swpLytNews.isRefreshing)
        assertEquals("", news.edtTvSearchNewsFN.text.toString())
        waitUntil("the refreshed list") { !news.swpLytNews.isRefreshing && shown(news) == latest }
    }

    @Test
    fun theAllTabKeepsItsListOnRefreshAndSearch() {
        val (_, news) = openNews()
        news.tvAllNewsFN.performClick()
        // A refresh while the all tab is active must keep that tab's list showing.
        news.onRefresh()
        waitUntil("the refreshed list") { !news.swpLytNews.isRefreshing }
        assertTrue(news.rcVwAllNwsFN.isShown)
        assertFalse(news.rcVwLatestNwsFN.isShown)
        // Only an all-news item matches: the all list shows without the empty text.
        news.edtTvSearchNewsFN.setText("energy minister")
        waitUntil("the match") { "Association meets Energy Minister on industrial power tariff" in texts(news.rcVwAllNwsFN) }
        assertTrue(news.rcVwAllNwsFN.isShown)
        assertFalse(news.tvNoLtsNewsFN.isShown)
    }

    @Test
    fun allNewsMadeAgainShowsEachItemOnce() {
        val home = launch<HomeActivity>(Intent().putExtra("className", "Home"))
        val all = AllNewsFragment()
        home.supportFragmentManager.beginTransaction().replace(R.id.containerBody, all).commitNow()
        waitUntil("the news") { all.rcVwNewsDataFNL.adapter != null }
        // The size is recorded after the first load, so it can be compared after the view is made
        // again.
        val count = all.alNewsList.size
        home.supportFragmentManager.beginTransaction().detach(all).commitNow()
        // Detaching and attaching destroys and recreates the fragment's view, which loads the news
        // a second time.
        home.supportFragmentManager.beginTransaction().attach(all).commitNow()
        waitUntil("the news again") { all.rcVwNewsDataFNL.adapter != null }
        all.filter("")
        // An equal size after the empty filter means the second load did not add the items a
        // second time.
        assertEquals(count, all.alNewsList.size)
    }
}
