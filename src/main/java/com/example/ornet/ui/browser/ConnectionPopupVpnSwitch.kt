package com.example.ornet.ui.browser

/**
 * 연결 팝업의 VPN 스위치 변경을 액티비티의 `onVpnSwitchChanged` 로 전달한다.
 */
class ConnectionPopupVpnSwitch(
    private val activity: GeckoBrowserActivity,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.onVpnSwitchChanged(p1)
    }
}
