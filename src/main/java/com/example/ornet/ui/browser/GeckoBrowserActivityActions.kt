/*
 * Runs one of several no-argument actions on a GeckoBrowserActivity, chosen by the classId fixed
 * when the instance is built, so one class can serve as many different lambdas. Ids 0 to 3 first
 * dismiss the sheet held in activity.newsBottomSheetDialog and then use the item in
 * activity.newsSheetItem. They open it in a new tab, open it in a background tab, copy its URL to
 * the clipboard, or share it. The caller must set newsSheetItem before invoking these ids, or only
 * the dismissal happens. Id 4 only dismisses, id 5 shows a toast, and any other id returns a
 * Triple of values read from the activity.
 */
package com.example.ornet.ui.browser

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import com.example.ornet.R
import com.example.ornet.common.ext.showToast

/**
 * No-argument actions of [GeckoBrowserActivity]; [classId] selects which action runs.
 */
class GeckoBrowserActivityActions(
    @JvmField val activity: GeckoBrowserActivity,
    @JvmField val classId: Byte
) : Function0<Any> {

    /**
     * The return type is Any rather than Unit because the else branch returns a Triple; ids 0 to 5
     * all return Unit.
     */
    override fun invoke(): Any {
        when (classId.toInt()) {
            0 -> {
                // The sheet is dismissed before the null check on the item, so it closes even when
                // no news item is set.
                val orNetBottomSheet = activity.newsBottomSheetDialog
                if (orNetBottomSheet != null) {
                    orNetBottomSheet.dismiss()
                }
                val news = activity.newsSheetItem
                if (news != null) {
                    activity.openInNewTab(news.url, true, null, null)
                }
                return Unit
            }
            1 -> {
                val orNetBottomSheet2 = activity.newsBottomSheetDialog
                if (orNetBottomSheet2 != null) {
                    orNetBottomSheet2.dismiss()
                }
                val news2 = activity.newsSheetItem
                if (news2 != null) {
                    val viewModel = activity.viewModel
                    val url = news2.url
                    val title = news2.title
                    // A blank title falls back to the URL, so a title of "  " opens the background
                    // tab labelled with its URL.
                    viewModel.openInBackgroundTab(url, if (title.isBlank()) news2.url else title)
                }
                return Unit
            }
            2 -> {
                val orNetBottomSheet3 = activity.newsBottomSheetDialog
                if (orNetBottomSheet3 != null) {
                    orNetBottomSheet3.dismiss()
                }
                val news3 = activity.newsSheetItem
                if (news3 != null) {
                    val url3 = news3.url
                    // The "clipboard" key is the standard clipboard service name; the URL is
                    // stored as plain text with the label "Copied Text".
                    val systemService = activity.getSystemService("clipboard")
                    (systemService as ClipboardManager).setPrimaryClip(ClipData.newPlainText("Copied Text", url3))
                }
                return Unit
            }
            3 -> {
                val orNetBottomSheet4 = activity.newsBottomSheetDialog
                if (orNetBottomSheet4 != null) {
                    orNetBottomSheet4.dismiss()
                }
                val news4 = activity.newsSheetItem
                if (news4 != null) {
                    val msg = news4.url
                    val intent = Intent()
                    intent.setAction("android.intent.action.SEND")
                    intent.putExtra("android.intent.extra.TEXT", msg)
                    intent.setType("text/plain")
                    // The SEND intent is wrapped in a chooser, so the user picks the target app
                    // each time.
                    activity.startActivity(Intent.createChooser(intent, "Share via"))
                }
                return Unit
            }
            4 -> {
                val orNetBottomSheet5 = activity.newsBottomSheetDialog
                if (orNetBottomSheet5 != null) {
                    orNetBottomSheet5.dismiss()
                }
                return Unit
            }
            5 -> {
                // Unlike ids 0 to 4, this id leaves the news sheet untouched.
                val string = activity.getString(R.string.downloading)
                activity.showToast(string)
                return Unit
            }
            else -> return Triple(
                activity.navigationBandColor(),
                activity.tabsHost.morph.sheetAlpha,
                activity.tutorial.step != null
            )
        }
    }
}
