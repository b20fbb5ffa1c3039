/*
 * Keeps connection state, the alarm flag and the chosen server under fixed keys, and calls one
 * optional listener when the state turns to connected. getInstance binds a single instance to the
 * application context; a different application context gets a new instance, dropping the old
 * listener. Writes use apply: readers in this process see them at once, while the disk write
 * happens later.
 */
package repository

import android.content.Context

/**
 * The app's VPN state, kept in its SharedPreferences so that every component (the Alarm receiver
 * too) reads what the VPN side reported.
 */
class ConfigRepository private constructor(private val context: Context) {

    interface VpnStateListener {
        fun onConnected()
    }

    private val prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE)

    /**
     * One slot: setting it replaces any earlier listener, and it runs on whichever thread calls
     * setConnectionState.
     */
    var vpnStateListener: VpnStateListener? = null

    /** 1 means connected. */
    fun getConnectionState(): Int = prefs.getInt(CONNECTION_STATE, 0)

    fun setConnectionState(state: Int) {
        // Read before the write: 0→1 and 2→1 fire the listener, 1→1 doesn't, so it runs once per
        // transition.
        val becameConnected = state == 1 && getConnectionState() != 1
        prefs.edit().putInt(CONNECTION_STATE, state).apply()
        if (becameConnected) vpnStateListener?.onConnected()
    }

    fun setAlarmActive(active: Boolean) {
        prefs.edit().putBoolean(ALARM_ACTIVE, active).apply()
    }

    fun setCurrentServer(country: String, profileName: String) {
        prefs.edit().putString(COUNTRY, country).putString(PROFILE_NAME, profileName).apply()
    }

    /**
     * Defaults to an empty string when nothing is stored, so the !! holds.
     */
    fun getCountry(): String = prefs.getString(COUNTRY, "")!!

    fun getProfileName(): String = prefs.getString(PROFILE_NAME, "")!!

    companion object {
        private const val CONNECTION_STATE = "connection_state"
        private const val ALARM_ACTIVE = "alarm_active"
        private const val COUNTRY = "country"
        private const val PROFILE_NAME = "profile_name"

        private var instance: ConfigRepository? = null

        /** One repository per application. */
        @Synchronized
        fun getInstance(context: Context): ConfigRepository {
            val app = context.applicationContext
            // Reuses the instance only while it was built with this same application object; each
            // Robolectric test brings a new application and so a fresh repository.
            return instance?.takeIf { it.context === app } ?: ConfigRepository(app).also { instance = it }
        }
    }
}
