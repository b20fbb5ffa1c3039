/*
 * Returns the MMKV store "MAIN" in multi-process mode, shared across app processes.
 */
package fast.freevpn.exvpn.hotspot.vpn.proxy.mainApp

import com.tencent.mmkv.MMKV

private object MainStoreFactory : () -> MMKV {
    override fun invoke(): MMKV {
        return MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE)
    }
}
