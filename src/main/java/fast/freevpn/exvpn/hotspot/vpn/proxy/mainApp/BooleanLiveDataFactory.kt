/*
 * Function object that returns a new, empty MutableLiveData<Boolean> on each call.
 */
package fast.freevpn.exvpn.hotspot.vpn.proxy.mainApp

import androidx.lifecycle.MutableLiveData

private object BooleanLiveDataFactory : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData()
    }
}
