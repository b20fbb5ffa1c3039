/*
 * Application class that sets up process-wide services in onCreate. In order, it registers a
 * silent, low-importance notification channel on Android O and later, runs AppInitializer.init,
 * calls c on a new o_2 with the application context, enables compat vector drawables from
 * resources, and initializes MMKV. The companion holds a shared VPN state that starts as
 * Disconnected, plus a salt fixed once per process.
 */
package fast.freevpn.exvpn.hotspot.vpn.proxy

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import app.rating.VpnState
import com.tencent.mmkv.MMKV
import de.blinkt.openvpn.core.o_2
import helper.AppInitializer
import java.util.Random

class App : MultiDexApplication() {

    companion object {
        @JvmField
        var vpnState = VpnState.Disconnected
        /**
         * nextInt(601) yields 0..600, so salt always falls in 200..800.
         */
        val salt = Random().nextInt(601) + 200
        private val channelId = "fast.freevpn.exvpn.hotspot.vpn.proxy"
        private var notificationManager: NotificationManager? = null
    }

    private fun createNotificationChannel() {
        // Any exception here is swallowed, so app start goes on without the channel.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel's display name is the channel id with every dot removed.
                val name = "fast.freevpn.exvpn.hotspot.vpn.proxy".replace(".", "")
                val importance = NotificationManager.IMPORTANCE_LOW

                val channel = NotificationChannel(channelId, name, importance)
                channel.apply {
                    setSound(null, null)
                    notificationManager =
                        getSystemService(NotificationManager::class.java)
                }
                notificationManager?.createNotificationChannel(channel)
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
        AppInitializer.init()

        o_2().c(applicationContext)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        MMKV.initialize(this)
    }
}
