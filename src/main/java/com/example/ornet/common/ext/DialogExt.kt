/*
 * Builds and shows the app's OrNetAlertDialog popups: message notices, confirmations for deletes,
 * sign-out and clearing data, upgrade offers, and a composable menu for downloaded files. Each
 * function sets up a builder with a title, a message or content, and buttons, then shows the
 * dialog at once. Most confirm buttons run a caller callback or a view model call first and
 * dismiss second. Some calls set a restore key, passed straight through to the builder. The two
 * location-unavailable functions at the end read a stored notice from CrossProcessPrefs, check it
 * against gates, mark it shown, and then reuse the Activity showMessageDialog.
 */
package com.example.ornet.common.ext

import android.app.Activity
import android.content.Context
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment

import com.example.ornet.R
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.data.local.bookmarks.BookmarkEntity
import com.example.ornet.data.local.suggestion.SuggestionEntity
import com.example.ornet.domain.repo.local.HistoryRepository
import com.example.ornet.ui.authentication.signIn.SignInViewModel
import com.example.ornet.ui.bookmarks.bookmarks.BookmarkViewModel
import com.example.ornet.ui.bookmarks.utils.BookmarkType
import com.example.ornet.ui.browser.GeckoBrowserViewModel
import com.example.ornet.ui.browsertab.HomeViewModel
import com.example.ornet.ui.compose.OrNetAlertDialog
import com.example.ornet.ui.downloads.compose.screen.DownloadItemMenu
import com.example.ornet.ui.more.privacyandsecurity.StorageType
import com.example.ornet.util.CrossProcessPrefs
import com.example.ornet.util.GeckoBrowserManager

import timber.log.Timber

/**
 * Context overload with no restore key: a plain notice with a single OK button that can't be
 * cancelled, so OK is the only way to close it.
 */
fun showMessageDialog(
    context: Context,
    title: String,
    message: String,
    onOk: (() -> Unit)? = null
) {
    // onOk runs before dismiss, so the callback sees the dialog still open; a null onOk just
    // closes it.
    OrNetAlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(context.getString(R.string.ok)) { dialog, _ ->
            onOk?.invoke()
            dialog.dismiss()
        }
        .setCancelable(false)
        .create()
        .show()
}

/**
 * Activity overload of the notice dialog; it adds an optional restoreKey. A call with an Activity
 * resolves here rather than to the Context overload, since Activity is the more specific type.
 */
fun showMessageDialog(
    activity: Activity,
    title: String,
    message: String,
    onOk: (() -> Unit)? = null,
    restoreKey: String? = null
) {
    // restoreKey is passed to the builder as given; the default of null is forwarded too.
    OrNetAlertDialog.Builder(activity)
        .setRestoreKey(restoreKey)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(activity.getString(R.string.ok)) { dialog, _ ->
            onOk?.invoke()
            dialog.dismiss()
        }
        .setCancelable(false)
        .create()
        .show()
}


/**
 * Show the "miss this chance" offer dialog.
 *
 * @param activity the host activity
 * @param onStartTrial invoked when the user confirms the trial offer
 * @param onMissChance invoked when the user taps the destructive option
 */
fun showUpgradeDialog(
    activity: Activity,
    onStartTrial: () -> Unit,
    onMissChance: () -> Unit
) {
    // The two buttons call back into onStartTrial and onMissChance only; neither lambda calls
    // dismiss itself.
    OrNetAlertDialog.Builder(activity)
        .setTitle(activity.getString(R.string.miss_this_chance))
        .setMessage(
            StringBuilder()
                .append(activity.getString(R.string.with_ornet_you_will_get_improved_anonymity_stronger_privacy_with_exclusive_vpn_servers))
                .append(activity.getString(R.string.speed_boost))
                .toString()
        )
        .setPositiveButton(activity.getString(R.string.start_3_day_free_trial)) { _, _ ->
            onStartTrial()
        }
        .setDestructiveNegativeButton(
            activity.getString(R.string.miss_this_chance)
        ) { _, _ ->
            onMissChance()
        }
        .show()
}

fun showUpgradeMessageDialog(
    activity: Activity,
    title: String,
    message: String,
    onUpgrade: (() -> Unit)? = null
) {
    // The Upgrade button runs onUpgrade and then dismisses; Cancel only dismisses, so the caller
    // hears nothing when the offer is declined.
    OrNetAlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton("Upgrade") { dialog, _ ->
            onUpgrade?.invoke()
            dialog.dismiss()
        }
        .setNegativeButton("Cancel") { dialog, _ ->
            dialog.dismiss()
        }
        .create()
        .show()
}

fun showOpenInAppDialog(
    activity: Activity,
    context: Context,
    path: String,
    onOpen: () -> Unit,
    onCancel: () -> Unit
) {
    // Only the context builds the dialog. The buttons call onOpen or onCancel with no dismiss of
    // their own, and the dialog is cancelable.
    OrNetAlertDialog.Builder(context)
        .setTitle("Open in another app")
        .setMessage("Would you like to leave OrNet to view this content?")
        .setPositiveButton("Open") { _, _ ->
            onOpen()
        }
        .setNegativeButton("Cancel") { _, _ ->
            onCancel()
        }
        .setCancelable(true)
        .show()
}

fun showDownloadedFileOptionsDialog(
    activity: ComponentActivity,
    name: String,
    path: String,
    onFirstOption: (String) -> Unit,
    onSecondOption: (String) -> Unit,
    onThirdOption: (String) -> Unit,
    restoreKey: String? = null,
) {
    // lateinit lets the three menu lambdas refer to dialog before it is assigned. They can run
    // only after a tap, which comes after the assignment on the next line and the show call.
    lateinit var dialog: OrNetAlertDialog

    // The download menu is composable content, not a message with buttons, so each menu action has
    // to dismiss the dialog itself.
    dialog = OrNetAlertDialog.Builder(activity)
        .setRestoreKey(restoreKey)
        .setContent {
            DownloadItemMenu(
                name,
                {
                    // Every option gets the file path, not the shown name, and then closes the
                    // dialog.
                    onFirstOption(path)
                    dialog.dismiss()
                },
                {
                    onSecondOption(path)
                    dialog.dismiss()
                },
                {
                    onThirdOption(path)
                    dialog.dismiss()
                }
            )
        }
        .create()
    dialog.show()
}


/**
 * Tells that the account's e-mail is not verified yet and offers to send the verification e-mail
 * to [email] again.
 */
fun showResendEmailDialog(
    activity: Activity,
    email: String,
    message: String,
    viewModel: SignInViewModel
) {
    // The resend button calls resendEmail on the sign-in view model with the given address and
    // then dismisses. Cancel does nothing else.
    OrNetAlertDialog.Builder(activity)
        .setTitle(activity.getString(R.string.email_not_verified))
        .setMessage(message)
        .setPositiveButton(activity.getString(R.string.resend_email)) { dialog, _ ->
            viewModel.resendEmail(email)
            dialog.dismiss()
        }
        .setNegativeButton(activity.getString(R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        .create()
        .show()
}

fun showDeleteHistory(
    activity: Activity,
    onConfirm: (() -> Unit)? = null
) {

    // The dialog can't be cancelled, so the user must pick Delete or Cancel; only Delete runs
    // onConfirm.
    OrNetAlertDialog.Builder(activity)
        .setTitle(activity.getString(R.string.confirm_delete))
        .setMessage(activity.getString(R.string.are_you_sure_you_want_to_delete_history))
        .setPositiveButton(activity.getString(R.string.delete)) { dialog, _ ->
            onConfirm?.invoke()
            dialog.dismiss()
        }
        .setNegativeButton(activity.getString(R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        .setCancelable(false)
        .create()
        .show()
}

fun showSuggestionDeleteDialog(
    activity: Activity,
    entity: SuggestionEntity,
    model: HomeViewModel
) {
    // The message fills the suggestion's title into its format string; the dialog can't be
    // cancelled.
    OrNetAlertDialog.Builder(activity)
        .setTitle(activity.getString(R.string.confirm_delete))
        .setMessage(
            activity.getString(
                R.string.do_you_want_to_delete_from_suggestion,
                entity.title
            )
        )
        .setPositiveButton(activity.getString(R.string.delete)) { dialog, _ ->
            model.deleteSuggestion(entity)
            // The dialog is dismissed and the toast is shown right after deleteSuggestion is
            // called; no result of the delete is awaited or checked.
            dialog.dismiss()
            Toast.makeText(
                activity,
                activity.getString(R.string.is_deleted, entity.title),
                Toast.LENGTH_SHORT
            ).show()
        }
        .setNegativeButton(activity.getString(R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        .setCancelable(false)
        .create()
        .show()
}


/**
 * Only the Yes button calls onResult, always with true. Cancel dismisses without calling it, and
 * the dialog can't be cancelled.
 */
fun showSignOutDialog(
    activity: Activity,
    onResult: (Boolean) -> Unit
) {
    OrNetAlertDialog.Builder(activity)
        .setTitle(activity.getString(R.string.sign_out))
        .setMessage(activity.getString(R.string.are_you_sure_you_want_to_sign_out_from_your_account))
        .setPositiveButton(activity.getString(R.string.yes)) { dialog, _ ->
            onResult(true)
            dialog.dismiss()
        }
        .setNegativeButton(activity.getString(R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        .setCancelable(false)
        .create()
        .show()
}

fun showDownloadMessageDialog(
    activity: Activity,
    title: String,
    message: String,
    onDownload: (() -> Unit)? = null
) {
    // Unlike the delete confirmations, this one is cancelable, so a back press or an outside tap
    // closes it without calling onDownload.
    OrNetAlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(activity.getString(R.string.download)) { dialog, _ ->
            onDownload?.invoke()
            dialog.dismiss()
        }
        .setNegativeButton(activity.getString(R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        .setCancelable(true)
        .create()
        .show()
}

fun showBrowsingDataDialog(
    activity: Activity,
    type: StorageType,
    repository: HistoryRepository
) {
    // The restore key comes from the storage type, and the message uses the enum name in
    // lowercase; for example StorageType.COOKIES fills in "cookies".
    OrNetAlertDialog.Builder(activity)
        .setRestoreKey(DialogRestoreKeys.browsingData(type))
        .setTitle(activity.getString(R.string.clear_browsing_data))
        .setMessage(
            activity.getString(
                R.string.are_you_sure_you_want_to_clear,
                type.name.lowercase()
            )
        )
        .setPositiveButton(activity.getString(R.string.yes)) { dialog, _ ->
            when (type) {
                // The when covers all four StorageType values. HISTORY and ALL also take the
                // HistoryRepository; CACHE and COOKIES only call the browser manager.
                StorageType.CACHE -> GeckoBrowserManager.clearCache()
                StorageType.COOKIES -> GeckoBrowserManager.clearCookies()
                StorageType.HISTORY -> GeckoBrowserManager.clearHistory(repository)
                StorageType.ALL -> GeckoBrowserManager.clearAll(repository)
            }
            dialog.dismiss()
        }
        .setNegativeButton(activity.getString(R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        .setCancelable(true)
        .create()
        .show()
}


/**
 * Fragment overload. It gets its context from requireContext, which throws if the fragment is not
 * attached, and it uses fixed English labels instead of string resources.
 */
fun showTabDeletionDialog(fragment: Fragment, onConfirm: (() -> Unit)? = null) {
    OrNetAlertDialog.Builder(fragment.requireContext()) // Use the context inside the fragment
        .setTitle("Warning")
        .setMessage("Do you want to close all tabs?")
        .setPositiveButton(
            "Yes"
        ) { dialog, _ ->
            onConfirm?.invoke()
            dialog.dismiss()
        }.setNegativeButton(
            "No"
        ) { dialog, _ ->
            dialog.dismiss()
        }
        .show()
}


/**
 * Activity overload of the close-all-tabs confirmation, with resource strings. Yes runs onConfirm
 * before it dismisses; No only dismisses.
 */
fun showTabDeletionDialog(activity: Activity, onConfirm: (() -> Unit)? = null) {
    OrNetAlertDialog.Builder(activity)
        .setTitle(activity.getString(R.string.warning))
        .setMessage(activity.getString(R.string.do_you_want_to_close_all_tabs))
        .setPositiveButton(
            activity.getString(R.string.yes)
        ) { dialog, _ ->
            onConfirm?.invoke()
            dialog.dismiss()
        }.setNegativeButton(activity.getString(R.string.no)) { dialog, _ ->
            dialog.dismiss()
        }
        .show()
}

fun showDeleteAccountDialog(activity: Activity, onResult: (Boolean) -> Unit) {
    // The two message resources are joined with +, with no separator added.
    OrNetAlertDialog.Builder(activity)
        .setTitle(activity.getString(R.string.delete_account))
        .setMessage(
            activity.getString(R.string.are_you_sure_you_want_to_delete_your_account) +
                    activity.getString(R.string.this_may_result_in_losing_subscription_linked_to_it)
        )
        .setPositiveButton(activity.getString(R.string.yes)) { dialog, _ ->
            onResult.invoke(true)
            dialog.dismiss()
        }
        .setNegativeButton(activity.getString(R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        .setCancelable(false)
        .create()
        .show()
}

fun showBookmarkDeleteDialog(
    activity: Activity,
    entity: BookmarkEntity,
    model: BookmarkViewModel
) {
    // The wording depends on the entry type: BookmarkType.Bookmark uses the bookmark string, and
    // any other type uses the folder string, both with the entry's title.
    val message = if (entity.bookmarkType == BookmarkType.Bookmark) {
        activity.getString(R.string.do_you_want_to_delete_from_bookmarks, entity.title)
    } else {
        activity.getString(
            R.string.do_you_want_to_delete_folder,
            entity.title
        )

    }
    // The restore key includes the entity id, so each bookmark or folder gets a key of its own.
    OrNetAlertDialog.Builder(activity)
        .setRestoreKey(DialogRestoreKeys.deleteBookmark(entity.id))
        .setTitle(activity.getString(R.string.confirm_delete))
        .setMessage(message)
        .setPositiveButton(activity.getString(R.string.delete)) { dialog, _ ->
            if (entity.bookmarkType == BookmarkType.Bookmark) {
                model.deleteBookmark(entity)
            } else {
                model.deleteFolderWithAssociatedBookmarks(folderId = entity.id)
            }
            dialog.dismiss()
            // The toast uses the entity's title and shows right after the delete call, without
            // checking whether the delete worked.
            Toast.makeText(
                activity,
                activity.getString(R.string.is_deleted, entity.title),
                Toast.LENGTH_SHORT
            ).show()
        }
        .setNegativeButton(activity.getString(R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        .setCancelable(false)
        .create()
        .show()
}


/**
 * Show a dialog asking the user whether to clear ALL Searched History.
 */
fun showClearAllSearchedHistoryDialog(
    activity: Activity,
    model: GeckoBrowserViewModel,
) {
    // Uses a fixed restore key. Delete asks the view model to remove all searched history and then
    // calls getSearchedHistoryCount on it before dismissing.
    OrNetAlertDialog.Builder(activity)
        .setRestoreKey("clear_search_history")
        .setTitle(activity.getString(R.string.clear_search_history))
        .setMessage(activity.getString(R.string.are_you_sure_you_want_to_clear_search_history))
        .setPositiveButton(activity.getString(R.string.delete)) { dialog, _ ->
            model.deleteAllSearchedHistory()
            model.getSearchedHistoryCount()
            dialog.dismiss()
        }
        .setNegativeButton(activity.getString(R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        .setCancelable(false)
        .create()
        .show()
}


/**
 * Delete Frequently Visited Sites
 * Show a dialog asking the user whether to clear ALL Frequently Visited Sites.
 */
fun showDeleteFrequentlyVisitedSitesDialog(
    activity: Activity,
    model: HomeViewModel,
) {
    // Uses a fixed restore key. The dialog can't be cancelled, so only the two buttons close it.
    OrNetAlertDialog.Builder(activity)
        .setRestoreKey("clear_frequently_visited")
        .setTitle(activity.getString(R.string.clear_frequently_visited))
        .setMessage(activity.getString(R.string.are_you_sure_you_want_to_clear_all_frequently_visited_sites))
        .setPositiveButton(activity.getString(R.string.delete)) { dialog, _ ->
            model.deleteAllFrequentSites()
            // The fetch of frequent sites goes through runAfterDelay instead of running right
            // after deleteAllFrequentSites; the dismiss on the next line does not wait for it.
            activity.runAfterDelay {
                model.fetchFrequentSites()
            }
            dialog.dismiss()
        }
        .setNegativeButton(activity.getString(R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        .setCancelable(false)
        .create()
        .show()
}

fun showDeleteAccountAlertDialog(
    activity: Activity,
    message: String
) {
    // Shows the message the caller gives under a fixed alert title; OK only dismisses, and the
    // dialog can't be cancelled.
    OrNetAlertDialog.Builder(activity)
        .setTitle(activity.getString(R.string.alert))
        .setMessage(message)
        .setPositiveButton(activity.getString(R.string.ok)) { dialog, _ ->
            dialog.dismiss()
        }
        .setCancelable(false)
        .create()
        .show()
}

fun showDeleteSelectedHistoryDialog(
    activity: Activity,
    onConfirm: () -> Unit,
) {
    // Reuses the clear-search-history title and message but has its own restore key, and it defers
    // the actual delete to the caller's onConfirm.
    OrNetAlertDialog.Builder(activity)
        .setRestoreKey("delete_selected_history")
        .setTitle(activity.getString(R.string.clear_search_history))
        .setMessage(activity.getString(R.string.are_you_sure_you_want_to_clear_search_history))
        .setPositiveButton(activity.getString(R.string.delete)) { dialog, _ ->
            onConfirm.invoke()
            dialog.dismiss()
        }
        .setNegativeButton(activity.getString(R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        .setCancelable(false)
        .create()
        .show()
}

/**
 * Shows the stored "location unavailable" notice from
 * [CrossProcessPrefs.unavailableLocation] as a single OK OrNetAlertDialog
 * with its title and message.
 *
 * The dialog only fires when:
 *  1. a notice is stored and has not been shown yet,
 *  2. a VPN is currently active, and
 *  3. the previously selected server matches the notice's `countryCode` + `city`.
 *
 * The notice is marked shown right before the dialog is displayed.
 *
 * @return `true` when the dialog was shown, `false` when a gate failed.
 */
fun maybeShowUnavailableLocationDialog(activity: Activity): Boolean {
    // Each gate returns false and logs why under the ServerSwitchLog tag. The checks run in order:
    // no notice, already shown, no active VPN, pin mismatch.
    val notice = CrossProcessPrefs.unavailableLocation()
    if (notice == null) {
        Timber.tag("ServerSwitchLog").d("unavailable dialog skipped — no notice stored")
        return false
    }
    if (notice.shown) {
        Timber.tag("ServerSwitchLog").d("unavailable dialog skipped — notice already shown")
        return false
    }

    // Only while a VPN is active.
    if (!activity.isVpnActive()) {
        Timber.tag("ServerSwitchLog").d("unavailable dialog skipped — no vpn is active")
        return false
    }

    // The previously selected server must be the same location as the notice.
    val pin = VpnPreferences.previouslySelectedServer
    // The && chain stops at a null pin. Both country and city must match; for example a pin of
    // DE/Berlin against a notice for DE/Munich fails and logs both locations.
    val pinMatches = pin != null &&
            pin.countryCode == notice.countryCode &&
            pin.city == notice.city
    if (!pinMatches) {
        Timber.tag("ServerSwitchLog").d(
            "unavailable dialog skipped — " +
                    (if (pin == null) "no stored pin"
                    else "pin ${pin.countryCode}/${pin.city} does not match notice " +
                            "${notice.countryCode}/${notice.city}")
        )
        return false
    }

    // The notice is marked shown before the dialog opens, so a second call hits the notice.shown
    // gate and returns false.
    CrossProcessPrefs.markUnavailableShown()
    Timber.tag("ServerSwitchLog").i(
        "unavailable dialog (foreground) for %s/%s", notice.countryCode, notice.city
    )
    // An Activity argument resolves to the Activity overload, so the notice opens as a
    // non-cancelable OK dialog with no restore key.
    showMessageDialog(activity, notice.title, notice.message)
    return true
}

/**
 * Shows the stored "location unavailable" notice after a failed connect,
 * as a single OK OrNetAlertDialog, and marks it shown.
 *
 * The notice is only shown when it has not been shown yet and was saved
 * within [UNAVAILABLE_NOTICE_MAX_AGE_MILLIS].
 *
 * @return `true` when the dialog was shown, `false` when a gate failed.
 */
fun showUnavailableLocationDialogIfFresh(activity: Activity): Boolean {
    // Unlike the foreground variant, this path does not check for an active VPN or a matching pin,
    // and it does not log the gates that fail.
    val notice = CrossProcessPrefs.unavailableLocation()
    if (notice == null) {
        return false
    }
    if (notice.shown) {
        return false
    }
    // Age is the current wall-clock time minus savedAt. Something saved 90,000 ms ago passes the
    // 120,000 ms limit, and 150,000 ms fails it. Because the test uses >, an age of exactly
    // 120,000 ms still passes.
    val ageMillis = System.currentTimeMillis() - notice.savedAt
    if (ageMillis > UNAVAILABLE_NOTICE_MAX_AGE_MILLIS) {
        return false
    }

    // As in the foreground variant, the notice is marked shown first, so only one of the two paths
    // can display a given notice.
    CrossProcessPrefs.markUnavailableShown()
    Timber.tag("ServerSwitchLog").i(
        "unavailable dialog (connect failed) for %s/%s",
        notice.countryCode,
        notice.city
    )
    showMessageDialog(activity, notice.title, notice.message)
    return true
}

/** Freshness window for [showUnavailableLocationDialogIfFresh] (2 minutes). */
private const val UNAVAILABLE_NOTICE_MAX_AGE_MILLIS: Long = 2 * 60 * 1000L
