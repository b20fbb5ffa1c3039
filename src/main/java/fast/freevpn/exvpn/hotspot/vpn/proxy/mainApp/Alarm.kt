/*
 * Broadcast receiver that schedules a one-shot wake-up alarm a given number of hours ahead, and
 * handles it when it fires. If the stored connection state is 1 at that time, it calls
 * Utils.stopVService, posts a localized high-priority alert and marks the alarm inactive.
 * scheduleAlarm and cancelAlarm build the broadcast PendingIntent with the same target class and
 * request code 0. Intent matching ignores extras, so cancelAlarm hits the alarm even though only
 * the scheduled intent carries the extra. onReceive must set languageCode before showNotification
 * reads it.
 */
package fast.freevpn.exvpn.hotspot.vpn.proxy.mainApp

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.util.Log
import androidx.core.app.NotificationCompat
import de.blinkt.openvpn.core.d_2
import fast.freevpn.exvpn.hotspot.vpn.proxy.R
import fast.freevpn.exvpn.hotspot.vpn.proxy.v2.util.Utils
import repository.ConfigRepository
import java.util.Locale

class Alarm : BroadcastReceiver() {

    private var configRepository: ConfigRepository? = null
    private var service: d_2? = null
    private var languageCode: String? = null

    private val oneTimeKey = "onetime"
    /**
     * A fixed id makes each new alert replace the previous one instead of stacking.
     */
    private val notificationId = 712398

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            setService(d_2.a_2.i0(service))
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            setService(null)
        }
    }

    /**
     * Requires languageCode to be non-null, as onReceive sets it; the !! otherwise throws.
     */
    private fun showNotification(context: Context) {
        val mNotifyMgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // notif_body_alert serves as a format string, with the localized app name as its argument.
        val message = String.format(
            getLocalizedString(Locale(languageCode!!), R.string.notif_body_alert, context),
            getLocalizedString(Locale(languageCode!!), R.string.app_name, context)
        )

        val intent = Intent(context, SplashActivity::class.java)
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(
                AudioAttributes.USAGE_NOTIFICATION
            ).build()

        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_IMMUTABLE
        )

        val channelId = "DCALERT:fast.freevpn.exvpn.hotspot.vpn.proxy"
        // Recreating an existing channel id only updates its name, so the sound and vibration set
        // here apply only when the channel is first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel =
                NotificationChannel(channelId, message, NotificationManager.IMPORTANCE_HIGH)
            mChannel.enableVibration(true)
            mChannel.setSound(soundUri, audioAttributes)
            mNotifyMgr.createNotificationChannel(mChannel)
        }

        val text = getLocalizedString(Locale(languageCode!!), R.string.notif_title_alert, context)
        // Ongoing keeps the alert from being swiped away, and auto-cancel removes it when tapped.
        val builder = NotificationCompat.Builder(context, channelId)
            .setContentTitle(text).setPriority(NotificationCompat.PRIORITY_HIGH).setContentText(message)
            .setSmallIcon(R.drawable.ic_service_active)
            .setContentIntent(pendingIntent).setOngoing(true).setAutoCancel(true)

        mNotifyMgr.notify(notificationId, builder.build())
    }

    fun cancelAlarm(context: Context) {
        val intent = Intent(context, Alarm::class.java)
        val pIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarm.cancel(pIntent)
    }

    /**
     * Resolves a string in the requested locale through a copied configuration, leaving the
     * context's own configuration unchanged.
     */
    fun getLocalizedString(requestedLocale: Locale, resourceId: Int, context: Context): String {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(requestedLocale)
        val localizedContext = context.createConfigurationContext(configuration)
        val text = localizedContext.getText(resourceId)
        return text.toString()
    }

    fun setService(service: d_2?) {
        this.service = service
    }


    /**
     * The hour-to-millisecond product is computed as Int, so hours must stay at or below 596; 596
     * gives 2,145,600,000 ms. For example, 2 hours gives now plus 7,200,000 ms.
     */
    fun scheduleAlarm(context: Context, hours: Int) {
        Log.d("vtest", "setting alarm")
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, Alarm::class.java)
        intent.putExtra(oneTimeKey, true)
        // A matching PendingIntent makes a repeated call replace the earlier alarm instead of
        // adding another.
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, intent, PendingIntent.FLAG_IMMUTABLE
        )
        // RTC_WAKEUP wakes the device at that wall-clock time; on newer APIs, set may deliver the
        // alarm inexactly.
        alarmManager.set(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + hours * 60 * 60 * 1000,
            pendingIntent
        )
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Throws if the system passes a null context.
        val powerManager = context!!.getSystemService(Context.POWER_SERVICE) as PowerManager
        val wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK, "AppName:tag"
        )
        // The 10-minute timeout releases the lock on its own if execution never reaches the
        // release below.
        wakeLock.acquire(10 * 60 * 1000L)

        languageCode = context.getSharedPreferences("lang-vpnApp", Context.MODE_PRIVATE)
            .getString("lang", "")

        configRepository = ConfigRepository.getInstance(context)
        // Acts only when a repository exists and reports connection state 1; otherwise only the
        // wake lock is taken and released.
        if (configRepository != null && configRepository!!.getConnectionState() == 1) {

            Utils.stopVService(context)

            showNotification(context)
            configRepository?.setAlarmActive(false)
        }
        wakeLock.release()
    }
}
