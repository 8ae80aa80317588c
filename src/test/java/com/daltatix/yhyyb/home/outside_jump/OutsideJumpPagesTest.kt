/*
 * Adds each outside-jump page to a plain activity, checks that its LiveData has an observer, then
 * detaches the fragment and checks that the observer is gone. The observed helper does the adding,
 * the check, the detach and the second check; each page type gets its own LiveData getter.
 */
package com.daltatix.yhyyb.home.outside_jump

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.daltatix.yhyyb.game.bussiness.GameTestServer
import com.daltatix.yhyyb.home.classification.GameClassificationOutsideJumpFragment
import com.daltatix.yhyyb.home.game_list_v2.more.GameListMoreOutsideJumpFragment
import com.daltatix.yhyyb.home.game_list_v2.more.GameMoreOutsideJumpViewModel
import com.daltatix.yhyyb.launch_dispatch.AppStartTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The outside-jump game pages (hidden colours read as black, as in AppStartTest). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.HiddenColour::class])
class OutsideJumpPagesTest {

    @Test
    fun aPageWhoseViewIsTornDownLeavesNoObserverOnItsData() = GameTestServer().use {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = OutsideJumpGameFragment()
        val list = OutsideJumpGameListFragment()
        // The model is read from the activity's ViewModelProvider, the same store that a fragment
        // sharing its activity's scope would get it from.
        val pageData = ViewModelProvider(activity).get(OutsideJumpGameViewModel::class.java).outsideJumpClassifyListLiveData
        // Gives [observed while attached, observed after detach]; [true, false] means the
        // fragment's observer is removed along with its view.
        fun observed(fragment: Fragment, data: () -> LiveData<*>): List<Boolean> {
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            val before = data().hasObservers()
            // the fragment stays while its view goes, as a pager does with a page out of reach
            activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
            return listOf(before, data().hasObservers())
        }

        assertEquals(listOf(true, false), observed(page) { pageData })
        assertEquals(listOf(true, false), observed(list) { OutsideJumpGameListViewModel.get(list).outsideJumpGameListLiveData })
        // Both fragment types are checked against the same quick-buck LiveData through
        // GameMoreOutsideJumpViewModel.getInstance.
        for (quickBuck in listOf(GameListMoreOutsideJumpFragment(), GameClassificationOutsideJumpFragment())) {
            assertEquals(listOf(true, false), observed(quickBuck) { GameMoreOutsideJumpViewModel.getInstance(quickBuck).getGoodGameQuickBuckLiveData() })
        }
    }
}
