package com.example.ornet.ui.browser

/**
 * 연결 팝업의 Tor 스위치 변경을 액티비티의 `onTorSwitchChanged` 로 전달한다.
 */
class ConnectionPopupTorSwitch(
    private val activity: GeckoBrowserActivity,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.onTorSwitchChanged(p1)
    }
}
