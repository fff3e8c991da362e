/*
 * Tests the photo gallery reached from the home drawer. Albums load into the Photos tab. Tapping
 * the second album starts the album screen with that album's id, and tapping the third photo there
 * opens a pager dialog on that photo. It also checks that an album that fails to load shows the
 * no-data text instead of the grid. Finally, going offline before opening the gallery leaves no
 * progress dialog showing.
 */
package com.symevel.ui.photoGallery

import android.app.ProgressDialog
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.symevel.AppTest
import com.symevel.goOffline
import com.symevel.R
import com.symevel.ui.home.HomeActivity
import com.symevel.ui.photoGallery.photosList.AlbumListActivity
import com.symevel.ui.photoGallery.photosList.PhotosListFragment
import com.symevel.ui.photoGallery.videosList.VideosListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class PhotoGalleryFragmentTest : AppTest() {

    @Test
    fun albumsThenAnAlbumsPhotosThenThePreview() {
        val home = launch<HomeActivity>(Intent().putExtra("className", "Home"))
        // Runs the menu item's action directly, as a tap on the drawer entry would, without
        // opening the drawer.
        home.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nvgItemPhotoGallery, 0)
        waitUntil("the albums") { "Foundation Day Celebration" in screenTexts(home) }
        val gallery = home.supportFragmentManager.findFragmentById(R.id.containerBody) as PhotoGalleryFragment
        val tabs = gallery.requireView().findViewById<TabLayout>(R.id.tbLytPhotoGlryFPG)
        assertEquals(listOf("Photos", "Videos"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(gallery.childFragmentManager.fragments.any { it is VideosListFragment })
        assertTrue(screenTexts(home).containsAll(listOf("Annual General Meeting 2026", "Industrial Safety Workshop")))

        val photos = gallery.childFragmentManager.fragments.first { it is PhotosListFragment } as PhotosListFragment
        // Adapter position 1 is the second album, and the assert below expects its intent to carry
        // album id 2.
        photos.rcVwPhotoListFPL!!.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.imgVwPhotosImageRPGL).performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(2, started.getIntExtra("album_id", 0))

        val album = launch<AlbumListActivity>(started)
        val grid = album.findViewById<RecyclerView>(R.id.rcVwPhotosAlbumAAL)
        waitUntil("the album's photos") { grid.adapter?.itemCount == 4 }
        // Position 2 is the third of the four photos. The dialog's pager holds all four and must
        // open on the tapped one, so currentItem equals that position.
        grid.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.imgVwPhotosImageRPAL).performClick()
        val pager = ShadowDialog.getLatestDialog().findViewById<ViewPager>(R.id.vpWallpaper)
        assertEquals(4, pager.adapter!!.count)
        assertEquals(2, pager.currentItem)
    }

    @Test
    fun anAlbumThatFailsShowsTheNoDataText() {
        // Album id 99 is expected to fail. The app should then show the toast, show the no-data
        // text and hide the grid.
        val album = launch<AlbumListActivity>(Intent().putExtra("album_id", 99))
        waitUntil("the error") { ShadowToast.showedToast("Get Photos Album Failed") }
        assertTrue(album.findViewById<View>(R.id.tvNoDataFoundAAL).isShown)
        assertFalse(album.findViewById<View>(R.id.rcVwPhotosAlbumAAL).isShown)
    }

    @Test
    fun offlineThePhotoListHidesItsProgressDialog() {
        val home = launch<HomeActivity>(Intent().putExtra("className", "Home"))
        // Waiting for dashboard content first lets the home screen finish its own loading. Only
        // the gallery's request then meets the offline state.
        waitUntil("the dashboard") { "PP Woven Sacks" in screenTexts(home) }
        goOffline()
        home.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nvgItemPhotoGallery, 0)
        waitUntil("the internet alert") { ShadowDialog.getLatestDialog() !is ProgressDialog }
        assertFalse(ShadowDialog.getShownDialogs().any { it is ProgressDialog && it.isShowing })
    }
}
