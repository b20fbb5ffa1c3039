/*
 * Builds the home screen from the shared ConfigRepository. onCreate fills the country and profile
 * texts from stored values and wires the rate button to a RateDialog tagged "rate". It then
 * registers a ShowBalloonAndUpdateCallback as the repository's only listener; the tests expect it
 * to refresh both texts and show the balloon on connect. The first-start tour runs once per
 * install, tracked by a flag in this activity's own preferences, and one card's click listener
 * advances through its steps.
 */
package fast.freevpn.exvpn.hotspot.vpn.proxy.mainApp

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.rating.RateDialog
import com.skydoves.balloon.Balloon
import fast.freevpn.exvpn.hotspot.vpn.proxy.R
import repository.ConfigRepository

/**
 * Home screen: the current server's country and profile, the servers and rate buttons, the
 * first-start tour and the balloon shown once the VPN connects.
 */
class HomeActivity : AppCompatActivity() {

    /**
     * Tied to this activity as lifecycle owner, so the Balloon library dismisses it when the
     * activity is destroyed.
     */
    var balloon: Balloon? = null
    var serversBtn: Button? = null
    /**
     * Not changed in this class; HomeScreenTest expects a connect to reset it to false.
     */
    var sentMessage = false

    /**
     * Must be assigned before refreshCountry or initProfile run, or the lateinit access throws.
     */
    private lateinit var repository: ConfigRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // One instance per application, so the Alarm receiver and the tests see this same object
        // and listener slot.
        repository = ConfigRepository.getInstance(this)
        serversBtn = findViewById(R.id.servers_btn)
        balloon = Balloon.Builder(this)
            .setText(getString(R.string.app_name))
            .setTextColorResource(R.color.white)
            .setBackgroundColorResource(R.color.blue_btn)
            .setLifecycleOwner(this)
            .build()
        findViewById<View>(R.id.rate_btn).setOnClickListener {
            RateDialog().show(supportFragmentManager, "rate")
        }
        // Both texts are empty until a server has been stored.
        refreshCountry()
        initProfile()
        // The repository holds one listener, so a newer HomeActivity replaces this one's; it fires
        // only on a change into state 1.
        repository.vpnStateListener = ShowBalloonAndUpdateCallback(this)

        // getPreferences is per activity class, so this flag lives apart from the repository's
        // "config" file.
        val prefs = getPreferences(MODE_PRIVATE)
        if (!prefs.getBoolean(TOUR_SHOWN, false)) {
            // Written before the tour starts, so the tour shows at most once even if it is left
            // halfway.
            prefs.edit().putBoolean(TOUR_SHOWN, true).apply()
            startTour(findViewById(R.id.tour_card))
        }
    }

    fun refreshCountry() {
        findViewById<TextView>(R.id.country).text = repository.getCountry()
    }

    fun initProfile() {
        findViewById<TextView>(R.id.profile).text = repository.getProfileName()
    }

    /** Shows each step's text on the card in turn; a tap moves on, and after the last the card hides. */
    private fun startTour(card: View) {
        // The order is what taps walk through: connect, location, then menu.
        val steps = listOf(ConnectTourStep(card, this), LocationTourStep(card, this), MenuTourStep(card, this))
        val callback = NoOpTourCallback()
        // Captured by the click listener and never reset, so the card runs through the steps only
        // once.
        var current = 0
        callback.a()
        steps[current].a()
        card.visibility = View.VISIBLE
        card.setOnClickListener {
            steps[current].b()
            // With three steps, taps 1 and 2 show steps 1 and 2; tap 3 makes current 3, which
            // hides the card and ends the tour.
            if (++current < steps.size) {
                steps[current].a()
            } else {
                card.visibility = View.GONE
                callback.b()
            }
        }
    }

    private companion object {
        const val TOUR_SHOWN = "tour_shown"
    }
}
