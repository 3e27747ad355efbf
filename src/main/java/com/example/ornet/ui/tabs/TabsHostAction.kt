/*
 * Wraps a value and a numeric id as a no-argument function: invoke picks one branch by the id,
 * casts the value to the type that branch expects and runs one action on it. Most branches finish
 * an activity or dismiss a bottom sheet and return Unit. Others return a result: a loaded bitmap,
 * a progress fraction, a barcode scanner client or a type classifier. Whoever builds an instance
 * must pair the id with a value of the matching type, since any other type makes the cast throw
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.example.ornet.ui.tabs

import android.content.Intent
import android.graphics.Bitmap
import com.bumptech.glide.request.FutureTarget
import com.example.ornet.common.constants.Constants
import com.example.ornet.common.ext.swipeToRightTransition
import com.example.ornet.ui.bookmarks.bottomsheet.bookmarkOptionMenu.BookmarkOptionMenuBottomSheet
import com.example.ornet.ui.bookmarks.bottomsheet.folderOptionMenu.FolderOptionMenuBottomSheet
import com.example.ornet.ui.bookmarks.folderbookmarks.FolderBookmarksActivity
import com.example.ornet.ui.bridges.country.BridgeCountryActivity
import com.example.ornet.ui.browser.GeckoBrowserActivity
import com.example.ornet.ui.browsertab.activities.chooseSearchEngine.ChooseSearchEngineActivity
import com.example.ornet.ui.browsertab.activities.clearBrwosing.clearBrowsingTimeRange.ClearBrowsingTimeRangeActivity
import com.example.ornet.ui.browsertab.activities.passcode.autolock.AutoLockActivity
import com.example.ornet.ui.browsertab.activities.passcode.lockout.LockoutActivity
import com.example.ornet.ui.browsertab.activities.passcode.lockoutduration.LockoutDurationActivity
import com.example.ornet.ui.browsertab.activities.passcode.wipeout.WipeOutDataActivity
import com.example.ornet.ui.browsertab.activities.tabSecurity.TabSecurityActivity
import com.example.ornet.ui.browsertab.suggestionMenu.SuggestionBottomSheetFragment
import com.example.ornet.ui.connecting.vpn.VpnCountriesActivity
import com.example.ornet.ui.connecting.vpn.request.RequestCountryActivity
import com.example.ornet.ui.downloads.DownloadsActivity
import com.example.ornet.ui.downloads.compose.state.DownloadItemUi
import com.example.ornet.ui.more.appearance.AppearanceActivity
import com.example.ornet.ui.more.appearance.WebsiteFontSizeActivity
import com.example.ornet.ui.more.helpandtroubleshoot.contactus.ContactUsActivity
import com.example.ornet.ui.more.multilanguage.MultiLanguageActivity
import com.example.ornet.ui.more.privacyandsecurity.clear.ClearActivity
import com.example.ornet.ui.splash.SplashActivity
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import io.github.g00fy2.quickie.QRCodeAnalyzer
import io.github.g00fy2.quickie.QRScannerActivity
import kotlin.reflect.KType
import kotlinx.coroutines.launch

class TabsHostAction(
    private val value: Any?,
    private val classId: Byte,
) : () -> Any? {
    /**
     * The byte is widened to Int before matching, so any id outside 0 to 25, including a negative
     * byte, reaches the final branch. That branch expects an ArrayList whose element 0 is a KType,
     * and it throws IndexOutOfBoundsException on an empty list.
     */
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> {
            // onCloseAll
            (value as TabsHost).let {
                // Tab records are deleted through the view model before the preview cleanup is
                // started.
                it.viewModel.deleteAllTabs()
                // Preview deletion runs on host.scope and is not awaited here; it deletes every
                // stored preview, as TabsHost.onCloseAllTabs does.
                it.scope.launch { it.previewPersister.deleteAll() }
                // Constants.IS_PRIVATE_TAB is read at call time, so in private-tab mode the host
                // skips closeOnNewTab entirely.
                if (!Constants.IS_PRIVATE_TAB) it.closeOnNewTab(false)
            }
            Unit
        }
        1 -> {
            (value as BookmarkOptionMenuBottomSheet).dismiss()
            Unit
        }
        2 -> {
            (value as FolderOptionMenuBottomSheet).dismiss()
            Unit
        }
        3 -> {
            (value as FolderBookmarksActivity).finish()
            Unit
        }
        4 -> {
            (value as BridgeCountryActivity).finish()
            Unit
        }
        // The bitmap itself is the result here. As with any Future, a failed load surfaces from
        // get as ExecutionException, and an interrupted wait surfaces as InterruptedException.
        5 -> {
            // Blocks until Glide delivers the bitmap.
            (value as FutureTarget<Bitmap>).get()
        }
        6 -> {
            (value as ChooseSearchEngineActivity).finish()
            Unit
        }
        7 -> {
            (value as ClearBrowsingTimeRangeActivity).finish()
            Unit
        }
        8 -> {
            (value as AutoLockActivity).finish()
            Unit
        }
        9 -> {
            (value as LockoutActivity).finish()
            Unit
        }
        10 -> {
            (value as LockoutDurationActivity).finish()
            Unit
        }
        11 -> {
            (value as WipeOutDataActivity).finish()
            Unit
        }
        12 -> {
            (value as TabSecurityActivity).finish()
            Unit
        }
        13 -> {
            (value as SuggestionBottomSheetFragment).dismiss()
            Unit
        }
        14 -> {
            (value as VpnCountriesActivity).finish()
            Unit
        }
        15 -> {
            (value as RequestCountryActivity).finish()
            Unit
        }
        16 -> {
            (value as DownloadsActivity).finish()
            Unit
        }
        // Progress is treated as a percentage: 45 gives 0.45 and 100 gives 1.0. Dividing by a
        // Float keeps the fraction, where integer division would have cut 45 down to 0.
        17 -> {
            // Download progress as a 0..1 fraction.
            (value as DownloadItemUi).progress / 100f
        }
        18 -> {
            (value as AppearanceActivity).finish()
            Unit
        }
        19 -> {
            (value as WebsiteFontSizeActivity).finish()
            Unit
        }
        20 -> {
            (value as ContactUsActivity).finish()
            Unit
        }
        21 -> {
            (value as MultiLanguageActivity).let {
                it.finish()
                // swipeToRightTransition is called after finish on the same activity, so it runs
                // while that activity is already finishing.
                swipeToRightTransition(it)
            }
            Unit
        }
        22 -> {
            (value as ClearActivity).finish()
            Unit
        }
        23 -> {
            // Splash proceed -> browser
            (value as SplashActivity).run {
                startActivity(Intent(this, GeckoBrowserActivity::class.java))
                // Passing 0 for both enter and exit animations opens the browser with no
                // transition. The splash is finished last, so it does not remain behind the
                // browser.
                overridePendingTransition(0, 0)
                finish()
            }
            Unit
        }
        24 -> {
            // getBarcodeScanner
            (value as QRCodeAnalyzer).run {
                // Options come from the analyzer's formats. A list [A, B, C] becomes
                // setBarcodeFormats(A, B, C), with the first as the required argument and the rest
                // as varargs. A one-element list passes only its element, and an empty list passes
                // -1.
                val options: BarcodeScannerOptions = barcodeFormats.let { types ->
                    if (types.size > 1) {
                        BarcodeScannerOptions.Builder()
                            .setBarcodeFormats(types.first(), *types.drop(1).toIntArray())
                    } else {
                        BarcodeScannerOptions.Builder()
                            .setBarcodeFormats(types.firstOrNull() ?: -1)
                    }
                }.build()
                // If getClient throws, the analyzer's onFailure receives the exception and this
                // branch returns null instead of a client, so callers must handle a null result.
                try {
                    BarcodeScanning.getClient(options)
                } catch (e: Exception) {
                    onFailure(e)
                    null
                }
            }
        }
        25 -> {
            (value as QRScannerActivity).finish()
            Unit
        }
        // Ids 26 to 28 were lambdas of library internals that R8 merged into this class
        // (kotlin-reflect's KTypeParameterBase, kotlin.time's AbstractLongTimeSource, the
        // kotlinx.serialization PolymorphicSerializer descriptor); like the other library copies
        // they stay out, and the libraries on the class path run their own.
        else -> {
            // Classifier of the first type argument
            ((value as ArrayList<*>)[0] as KType).classifier
        }
    }
}
