/*
 * Drives three screen pieces inside a launched activity under Robolectric and checks both what
 * they show and what their clicks do. The on-boarding page is attached with a model and must show
 * its four texts and its image, and each of its two buttons must leave its own script in
 * activity.sent. Custom dialogs are shown by tag, and each tag must select the texts, icon and
 * secondary-text visibility listed for it. The emulator dialog's close button must remove it, and
 * the rooted dialog's primary button must finish the activity. The drawer adapter is bound into
 * the custom list and checked row by row, including the click callback.
 */
package com.landebex.rl

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landebex.rl.adapters.NavigationDrawerAdapter
import com.landebex.rl.adapters.NavigationItemModel
import com.landebex.rl.adapters.OnItemListener
import com.landebex.rl.customViews.CustomDialog
import com.landebex.rl.fragments.OnBoardingFragment
import com.landebex.rl.model.OnBoardingModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensJobsTest {
    /**
     * Reads a TextView under this view as a String, so texts compare with plain literals; a
     * missing id fails with an exception rather than a false result.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Compares icons by the R.drawable id their drawable was created from, read through
     * Robolectric's shadow, instead of by pixels.
     */
    private fun View.iconRes(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun onBoardingPageShowsModelAndItsButtonsOpenLoginAndRegistration() {
        val activity = launch().get()
        val page = OnBoardingFragment().apply {
            onBoardingModel = OnBoardingModel("Welcome", "Bet live", R.drawable.logo_mr_green, "Log in", "Join now")
        }
        // commitNow attaches the page synchronously, so requireView below already has a view; a
        // plain commit would stay pending until the looper ran.
        activity.supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, page, "onBoarding").commitNow()
        val view = page.requireView()
        assertEquals(listOf("Welcome", "Bet live", "Log in", "Join now"),
            listOf(R.id.onBoardingTitle, R.id.onBoardingMessage, R.id.onBoardingLoginButton, R.id.onBoardingRegisterButton).map { view.text(it) })
        assertEquals(R.drawable.logo_mr_green, view.iconRes(R.id.onBoardingImage))

        // Each click is followed by idle() and its own check, so work posted by the click has run
        // and the script compared is the one this button produced.
        view.findViewById<View>(R.id.onBoardingLoginButton).performClick()
        idle()
        // The expected script calls rllogin only when the page defines it, so on a page without
        // that object it does nothing instead of throwing.
        assertEquals("if(typeof rllogin !=\"undefined\"){rllogin.show();}", activity.sent)
        view.findViewById<View>(R.id.onBoardingRegisterButton).performClick()
        idle()
        assertEquals("if(typeof rllogin !=\"undefined\"){rllogin.registerClicked();}", activity.sent)
    }

    @Test
    fun customDialogsShowTheirStrategyAndCloseAppOrDismiss() {
        val activity = launch().get()
        // Idles after showing so the dialog's view exists before requireView; the loop expects the
        // tag alone to pick the dialog's content.
        fun show(tag: String) = CustomDialog().also { it.show(activity.supportFragmentManager, tag); idle() }
        // Each list holds title, subtitle, primary button text, indicator icon and secondary text
        // visibility, in the order the assertion builds; the tag is the assertion message, so a
        // failure names the dialog.
        for ((tag, expected) in mapOf(
            "NOTIFICATION_PERMISSION" to listOf("Allow notifications", "Get news on your bets and offers.", "Allow notifications", R.drawable.ic_bell, View.VISIBLE),
            "ROOTED_DEVICE" to listOf("Rooted device", "The app cannot run on a rooted device.", "Close app", R.drawable.ic_alert, View.GONE),
            "EMULATOR_DEVICE" to listOf("Emulator", "The app cannot run on an emulator.", "Close app", R.drawable.ic_alert, View.GONE),
        )) {
            val dialog = show(tag).requireView()
            assertEquals(tag, expected, listOf(dialog.text(R.id.title), dialog.text(R.id.subTitle), dialog.text(R.id.primaryButton),
                dialog.iconRes(R.id.indicatorIcon), dialog.findViewById<View>(R.id.secondaryText).visibility))
        }
        // Nothing dismissed the three dialogs during the loop, so all of them can still be found
        // by their tags.
        val emulator = activity.supportFragmentManager.findFragmentByTag("EMULATOR_DEVICE") as CustomDialog
        emulator.requireView().findViewById<View>(R.id.closeButton).performClick()
        idle()
        // After idling, isAdded false shows that the close button removed the dialog from the
        // fragment manager.
        assertFalse(emulator.isAdded)
        (activity.supportFragmentManager.findFragmentByTag("ROOTED_DEVICE") as CustomDialog)
            .requireView().findViewById<View>(R.id.primaryButton).performClick()
        // Checked without idling: the primary button must start finishing the activity right away.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun drawerListBindsIconTitleLastRowAndClick() {
        val activity = launch().get()
        val clicked = mutableListOf<String>()
        // Collects titles in click order, so the final check also proves that only one row fired.
        val onClick = OnItemListener { _, item -> clicked += item.title }
        val rows = listOf(NavigationItemModel(R.drawable.navbar_btn_img_home, "Home", onClick),
            NavigationItemModel(R.drawable.navbar_btn_img_casino, "Casino", onClick))
        activity.findViewById<View>(R.id.navView).visibility = View.GONE // one drawer at the start edge
        val list = activity.findViewById<RecyclerView>(R.id.navViewCustom).apply {
            visibility = View.VISIBLE
            layoutManager = LinearLayoutManager(activity)
            adapter = NavigationDrawerAdapter().apply { submitList(rows) }
        }
        // Lets the pending layout pass create the row views before childCount is read.
        idle()
        assertEquals(2, list.childCount)
        rows.forEachIndexed { i, row ->
            val item = list.getChildAt(i)
            assertEquals(row.title, item.text(R.id.navigationTitle))
            assertEquals(row.icon, item.iconRes(R.id.navigationIcon))
            // Only the last row hides its divider: with two rows, index 0 expects VISIBLE and
            // index 1, the lastIndex, expects GONE.
            assertEquals(if (i == rows.lastIndex) View.GONE else View.VISIBLE, item.findViewById<View>(R.id.divider).visibility)
        }
        // Row 1 is the Casino row, so clicked must hold exactly that one title.
        list.getChildAt(1).performClick()
        assertEquals(listOf("Casino"), clicked)
    }
}
