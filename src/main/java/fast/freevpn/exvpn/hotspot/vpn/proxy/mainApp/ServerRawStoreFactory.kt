/*
 * Returns the MMKV store "SERVER_RAW" in multi-process mode, shared across app processes.
 */
package fast.freevpn.exvpn.hotspot.vpn.proxy.mainApp

import com.tencent.mmkv.MMKV

private object ServerRawStoreFactory : () -> MMKV {
    override fun invoke(): MMKV {
        return MMKV.mmkvWithID("SERVER_RAW", MMKV.MULTI_PROCESS_MODE)
    }
}
