/*
 * Renders an option menu sheet with five actions: open, open in new tab, open in background tab,
 * copy link and share link. Each action pairs an icon, a localized label, a fixed string id and
 * one callback, and the list goes to OptionMenuSheet. The function follows the Compose
 * restart-group pattern. It works out which callbacks changed, skips the body when all five are
 * known unchanged, and registers a block for recomposition that captures the same arguments.
 */
package com.example.ornet.ui.browser.compose.screen;

import androidx.compose.material3.BottomSheetScaffoldKt$$ExternalSyntheticLambda8;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.res.StringResources_androidKt;

import com.example.ornet.R$drawable;
import com.example.ornet.R$string;
import com.example.ornet.ui.compose.OptionMenuAction;
import com.example.ornet.ui.compose.OptionMenuSheetKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public abstract class NewsOptionMenuSheetKt {

    public static final void NewsOptionMenuSheet(Function0<Unit> onOpen,
                                                 Function0<Unit> onOpenInNewTab,
                                                 Function0<Unit> onOpenInBackgroundTab,
                                                 Function0<Unit> onCopyLink,
                                                 Function0<Unit> onShareLink,
                                                 Function0<Unit> onDismissRequest,
                                                 Composer $composer,
                                                 int $changed) {
        // Each getClass() call throws NullPointerException on a null callback before any
        // composition work starts.
        onOpen.getClass();
        onOpenInNewTab.getClass();
        onOpenInBackgroundTab.getClass();
        onCopyLink.getClass();
        onShareLink.getClass();
        onDismissRequest.getClass();
        // This key equals the one given to traceEventStart, and it identifies the group that
        // endRestartGroup later closes.
        Composer composer = $composer.startRestartGroup(856848043);
        int $dirty = $changed;
        // Each callback owns a 3-bit slot in $changed, shifted left by 3 per parameter (masks 6,
        // 48, 384, 3072 and 24576). When the caller left a slot empty, changedInstance fills it
        // with 4 for changed or 2 for same, which is 32 or 16 for the second callback.
        if (($changed & 6) == 0) {
            $dirty |= composer.changedInstance(onOpen) ? 4 : 2;
        }
        if (($changed & 48) == 0) {
            $dirty |= composer.changedInstance(onOpenInNewTab) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= composer.changedInstance(onOpenInBackgroundTab) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= composer.changedInstance(onCopyLink) ? 2048 : 1024;
        }
        if (($changed & 24576) == 0) {
            $dirty |= composer.changedInstance(onShareLink) ? 16384 : 8192;
        }
        // The mask 9363 keeps bit 0 plus the low "same" bit of each of the five slots. The result
        // equals 9362 only when all five callbacks were reported or found unchanged and bit 0 is
        // clear. Any changed callback, or bit 0 being set, therefore forces execution.
        if (composer.shouldExecute(($dirty & 9363) != 9362, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(856848043, $dirty, -1, "com.example.ornet.ui.browser.compose.screen.NewsOptionMenuSheet (NewsOptionMenuSheet.kt:31)");
            }
            // List order sets the order in which the actions reach OptionMenuSheet. Both tab
            // actions use ic_new_tab, so only their labels and ids tell them apart.
            OptionMenuSheetKt.OptionMenuSheet(CollectionsKt.listOf(new OptionMenuAction[]{new OptionMenuAction(R$drawable.icc_open, StringResources_androidKt.stringResource(R$string.open, composer, 0), "news_menu_open", onOpen, false, 16, null), new OptionMenuAction(R$drawable.ic_new_tab, StringResources_androidKt.stringResource(R$string.open_in_new_tab, composer, 0), "news_menu_new_tab", onOpenInNewTab, false, 16, null), new OptionMenuAction(R$drawable.ic_new_tab, StringResources_androidKt.stringResource(R$string.open_link_in_background_tab, composer, 0), "news_menu_background_tab", onOpenInBackgroundTab, false, 16, null), new OptionMenuAction(R$drawable.icc_copy, StringResources_androidKt.stringResource(R$string.copy_link, composer, 0), "news_menu_copy_link", onCopyLink, false, 16, null), new OptionMenuAction(R$drawable.ic_share, StringResources_androidKt.stringResource(R$string.share_link, composer, 0), "news_menu_share_link", onShareLink, false, 16, null)}), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // This branch runs only when no callback changed and bit 0 is clear. The sheet from
            // the previous composition is kept as it was.
            composer.skipToGroupEnd();
        }
        // endRestartGroup can return null, hence the check. The registered block captures all six
        // callbacks and the original $changed rather than $dirty, so a restart works out the
        // change bits again.
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new BottomSheetScaffoldKt$$ExternalSyntheticLambda8(onOpen, onOpenInNewTab, onOpenInBackgroundTab, onCopyLink, onShareLink, onDismissRequest, $changed));
        }
    }
}
