/*
 * Tests the Alarm receiver, its scheduling and ForceDC against the stubbed OpenVPN service.
 * Scheduling sets one RTC_WAKEUP alarm hours ahead, and cancelling removes it. Firing while
 * connected stops the service, clears the state and the alarm flag, and posts a high-importance
 * alert in the stored language; any other state changes nothing. ForceDC binds the service, calls
 * its binder and finishes, logging a RemoteException when the binder throws.
 */
package fast.freevpn.exvpn.hotspot.vpn.proxy.mainApp

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.os.RemoteException
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.d_2
import fast.freevpn.exvpn.hotspot.vpn.proxy.R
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPowerManager
import repository.ConfigRepository

@RunWith(RobolectricTestRunner::class)
class VpnStateTest {
    private val app = RuntimeEnvironment.getApplication()
    private val repository = ConfigRepository.getInstance(app)
    private val notifications = app.getSystemService(NotificationManager::class.java)
    private val vpnService = ComponentName(app, OpenVPNService::class.java)

    /**
     * The default is true, so false means the receiver really wrote false.
     */
    private fun alarmActive() = app.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("alarm_active", true)

    @Test
    fun scheduleAlarmFiresAlarmHoursAheadAndCancelRemovesIt() {
        // Taken before scheduling, so the trigger time must fall between before + 3 h and one
        // second later.
        val before = System.currentTimeMillis()
        Alarm().scheduleAlarm(app, 3)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        // 3 × 3,600,000 ms = 10,800,000 ms; the extra 1000 ms covers the time the call itself
        // takes.
        assertTrue(alarm.triggerAtTime - before in 3 * 3_600_000L..3 * 3_600_000L + 1000)
        assertEquals(Alarm::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)

        Alarm().cancelAlarm(app)
        // cancelAlarm must build a matching PendingIntent for the alarm to be removed.
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    private fun fire(state: Int, lang: String? = null) {
        // Without lang, whatever language is already stored stays in force.
        lang?.let { app.getSharedPreferences("lang-vpnApp", Context.MODE_PRIVATE).edit().putString("lang", it).commit() }
        // Sets the conditions the receiver reads: the state to act on and the alarm flag it may
        // clear.
        repository.setConnectionState(state)
        repository.setAlarmActive(true)
        Alarm().onReceive(app, Intent(app, Alarm::class.java))
        // getLatestWakeLock is null if no wake lock was taken, so this also requires the receiver
        // to take one and release it before returning.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
    }

    @Test
    fun alarmWhileConnectedStopsVpnAndAlertsInStoredLanguage() {
        fire(1)
        assertEquals(vpnService, shadowOf(app).nextStoppedService.component)
        // The receiver sets the state back to 0.
        assertEquals(0, repository.getConnectionState())
        assertFalse(alarmActive())
        // The alert is posted under notification id 712398.
        val alert = shadowOf(notifications).getNotification(712398)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel(alert.channelId).importance)
        assertEquals(app.getString(R.string.notif_title_alert), shadowOf(alert).contentTitle)
        // The body is notif_body_alert with the app name filled in.
        assertEquals(app.getString(R.string.notif_body_alert, app.getString(R.string.app_name)), shadowOf(alert).contentText)
        // Tapping the alert opens SplashActivity.
        assertEquals(SplashActivity::class.java.name, shadowOf(alert.contentIntent).savedIntent.component!!.className)

        // Same path with lang set to "es", so the title comes from the Spanish strings.
        fire(1, "es")
        assertEquals("VPN desconectada", shadowOf(shadowOf(notifications).getNotification(712398)).contentTitle)
    }

    @Test
    fun alarmInAnyOtherStateChangesNothing() {
        // 2 stands for any state other than 1: nothing is stopped, posted or cleared.
        fire(2)
        assertNull(shadowOf(app).nextStoppedService)
        assertEquals(0, shadowOf(notifications).size())
        assertTrue(alarmActive())
    }

    private fun forceDisconnect(binder: d_2.a_2): ForceDC {
        // Robolectric hands out the binder only for an intent equal to this one, so ForceDC must
        // bind with exactly this action and component.
        val intent = Intent(app, OpenVPNService::class.java).setAction("de.blinkt.openvpn.START_SERVICE")
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, vpnService, binder)
        val activity = Robolectric.buildActivity(ForceDC::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // The service is stopped whether or not the binder call works.
        assertEquals(vpnService, shadowOf(app).nextStoppedService.component)
        assertTrue(activity.isFinishing)
        return activity
    }

    @Test
    fun forceDisconnectStopsVpnThroughServiceBinderAndFinishes() {
        val service = Robolectric.buildService(OpenVPNService::class.java).create()
        // The stub service's own binder, which calls stopSelf.
        forceDisconnect(service.get().onBind(null) as d_2.a_2)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)

        // Its e0 throws, so ForceDC must catch the error, log it and still stop the service and
        // finish.
        forceDisconnect(object : d_2.a_2() {
            override fun e0(replaceConnection: Boolean) = throw RemoteException("gone")
            override fun I7(stopped: Boolean) {}
        })
        // ShadowLog records android.util.Log calls, so a RemoteException entry shows the failure
        // was logged, not thrown.
        assertTrue(ShadowLog.getLogs().any { it.throwable is RemoteException })
    }
}
