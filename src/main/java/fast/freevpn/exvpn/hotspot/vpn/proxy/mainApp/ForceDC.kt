/*
 * Control runs from the bind in onResume to onServiceConnected, which stores the bound interface
 * in vpnService and calls disconnectVpn. That method stops the VPN through OpenVpnHelper, then
 * calls e0(false) and I7(true) on the interface, passing any RemoteException to r_2.q, and
 * finishes the activity.
 */
package fast.freevpn.exvpn.hotspot.vpn.proxy.mainApp

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.d_2
import de.blinkt.openvpn.core.r_2
import helper.OpenVpnHelper

/**
 * Binds to the VPN service on each resume (unbinding on pause), disconnects once bound, then closes
 * itself.
 */
class ForceDC : AppCompatActivity() {

    private var vpnService: d_2? = null


    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            vpnService = d_2.a_2.i0(service)
            Log.d("vtest", "dc from vpn")
            disconnectVpn()
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            vpnService = null
        }
    }

    override fun onResume() {
        super.onResume()

        val openVpnService = Intent(this, OpenVPNService::class.java)
        openVpnService.action = "de.blinkt.openvpn.START_SERVICE"
        // BIND_AUTO_CREATE starts the service if it is not already running, so the connection
        // callback still arrives.
        bindService(openVpnService, serviceConnection, BIND_AUTO_CREATE)

    }

    override fun onPause() {
        super.onPause()
        // Released here, as onResume binds again.
        unbindService(serviceConnection)
    }

    private fun disconnectVpn() {
        Log.d("vtest", "calling dc ---")
        OpenVpnHelper.stop(this)
        // The remote calls are skipped if the service disconnected in the meantime.
        if (vpnService != null) {
            try {
                vpnService!!.e0(false)
                vpnService!!.I7(true)

            } catch (e: RemoteException) {
                r_2.q(e)
            }
        }
        // Runs even after a RemoteException, because the catch above absorbs it.
        finish()
    }

}
