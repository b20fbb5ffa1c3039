/*
 * Returns the MMKV store "SETTING" in multi-process mode, shared across app processes.
 */
package fast.freevpn.exvpn.hotspot.vpn.proxy.mainApp

import com.tencent.mmkv.MMKV

private object SettingStoreFactory : () -> MMKV {
    override fun invoke(): MMKV {
        return MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE)
    }
}
