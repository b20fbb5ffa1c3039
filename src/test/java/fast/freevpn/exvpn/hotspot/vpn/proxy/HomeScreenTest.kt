/*
 * Checks app start-up and the home screen under Robolectric: the Application's notification
 * channel, initial VPN state and salt, MMKV set-up, the launcher hop to HomeActivity, the
 * once-only tour and the connect callback. Each test gets a fresh application, so the tour flag
 * and stored server start empty.
 */
package fast.freevpn.exvpn.hotspot.vpn.proxy

import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import app.rating.VpnState
import com.tencent.mmkv.MMKV
import fast.freevpn.exvpn.hotspot.vpn.proxy.mainApp.HomeActivity
import fast.freevpn.exvpn.hotspot.vpn.proxy.mainApp.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import repository.ConfigRepository

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each call builds another HomeActivity against the same application.
     */
    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    @Test
    fun appStartSetsUpAndLauncherOpensHome() {
        // Robolectric creates App before the test, so its channel, keyed by the package name,
        // already exists.
        val channel = app.getSystemService(NotificationManager::class.java)
            .getNotificationChannel("fast.freevpn.exvpn.hotspot.vpn.proxy")
        // The channel name is the package id with the dots dropped.
        assertEquals("fastfreevpnexvpnhotspotvpnproxy", channel.name)
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.importance)
        assertNull(channel.sound)
        assertEquals(VpnState.Disconnected, App.vpnState)
        // The range is inclusive: 200 and 800 both pass.
        assertTrue(App.salt in 200..800)
        // The MMKV stub throws unless initialize ran, so this proves App initialized MMKV.
        MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun tourShowsEachStepOnTapThenHidesForGood() {
        val activity = home()
        val card = activity.findViewById<View>(R.id.tour_card)
        val text = activity.findViewById<TextView>(R.id.custom_text)
        // Each tap ends the shown step and puts the next step's text on the same custom_text view.
        for (step in listOf(R.string.tour_connect, R.string.tour_location, R.string.tour_menu)) {
            assertEquals(View.VISIBLE, card.visibility)
            assertEquals(activity.getString(step), text.text.toString())
            card.performClick()
        }
        assertEquals(View.GONE, card.visibility)
        // A second activity finds the flag set and never calls startTour, so the card must start
        // out GONE in the layout.
        assertEquals(View.GONE, home().findViewById<View>(R.id.tour_card).visibility)
    }

    @Test
    fun connectingRefreshesScreenAndShowsBalloonForTwoSeconds() {
        val activity = home()
        // Set true first so the check below shows the connect callback clears it.
        activity.sentMessage = true
        // The same instance the activity registered its listener on.
        val repository = ConfigRepository.getInstance(app)
        // Written before the state change, so the callback reads the new server.
        repository.setCurrentServer("Germany", "de-1")
        // A 0→1 transition fires the activity's listener.
        repository.setConnectionState(1)
        // Lets work the callback posted to the main looper run before asserting.
        ShadowLooper.idleMainLooper()

        assertEquals("Germany", activity.findViewById<TextView>(R.id.country).text.toString())
        assertEquals("de-1", activity.findViewById<TextView>(R.id.profile).text.toString())
        assertTrue(activity.balloon!!.isShowing)
        assertFalse(activity.sentMessage)
        // Advances the clock two seconds, after which the balloon must be gone.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        assertFalse(activity.balloon!!.isShowing)
    }
}
