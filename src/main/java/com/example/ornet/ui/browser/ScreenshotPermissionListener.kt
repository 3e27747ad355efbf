package com.example.ornet.ui.browser

import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.allGranted
import com.fondesa.kpermissions.request.PermissionRequest

/**
 * Captures the page once the user has granted the permissions a screenshot
 * needs, then detaches itself from the one-shot [PermissionRequest].
 */
internal class ScreenshotPermissionListener(
    private val request: PermissionRequest,
    private val activity: GeckoBrowserActivity,
) : PermissionRequest.Listener {

    override fun onPermissionsResult(result: List<PermissionStatus>) {
        if (result.allGranted()) activity.captureScreenshot()
        // Removed whether or not every permission was granted, so a later result on the same
        // request never triggers another capture.
        request.removeListener(this)
    }
}
