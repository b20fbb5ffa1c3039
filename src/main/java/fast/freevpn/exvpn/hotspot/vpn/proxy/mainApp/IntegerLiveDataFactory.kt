/*
 * Function object that returns a new, empty MutableLiveData<Int> on each call.
 */
package fast.freevpn.exvpn.hotspot.vpn.proxy.mainApp

import androidx.lifecycle.MutableLiveData

private object IntegerLiveDataFactory : () -> MutableLiveData<Int> {
    override fun invoke(): MutableLiveData<Int> {
        return MutableLiveData()
    }
}
