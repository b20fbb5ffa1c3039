package fast.freevpn.exvpn.hotspot.vpn.proxy.mainApp

import androidx.lifecycle.MutableLiveData

/**
 * Each call returns a new LiveData with no value set.
 */
private object StringLiveDataFactory : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> {
        return MutableLiveData()
    }
}
