/*
 * Launch entry point whose onCreate starts HomeActivity and then finishes itself; StartApp and
 * HomeScreenTest follow this hop.
 */
package fast.freevpn.exvpn.hotspot.vpn.proxy.mainApp

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The launcher: opens the home screen and closes.
 */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, HomeActivity::class.java))
        // Takes the splash off the back stack, so Back from home leaves the app.
        finish()
    }
}
