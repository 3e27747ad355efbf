/*
 * Replays one of fourteen composables that each take only a click callback, a Composer and a flags
 * int, with kind choosing the target. Kinds 0 to 12 each map to one composable across the auth,
 * bookmark, bridge, browser, VPN, tab, password reset, sign-up, settings and profile screens.
 * Every other kind reruns ProfileScreenKt.ChangePasswordRow. Each branch sets bit 0 of the stored
 * flags, passes them through updateChangedFlags, makes its call and returns Unit; the second
 * argument of invoke is never read.
 */
package ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.example.ornet.ui.bookmarks.addbookmark.compose.screen.AddBookmarkScreenKt;
import com.example.ornet.ui.bookmarks.folderbookmarks.compose.screen.FolderBookmarksScreenKt;
import com.example.ornet.ui.bridges.custom.compose.screen.CustomBridgesScreenKt;
import com.example.ornet.ui.browser.compose.screen.ConnectionStripsKt;
import com.example.ornet.ui.connecting.vpn.compose.screen.VpnCountriesScreenKt;
import com.example.ornet.ui.connecting.vpn.request.compose.RequestCountryScreenKt;
import com.example.ornet.ui.tabs.compose.screen.TabsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ui.authentication.forgetpassword.ForgetPasswordKt;
import ui.authentication.signup.SignUpKt;
import ui.settings.overview.SettingsScreenKt;
import ui.settings.profile.ProfileScreenKt;

/** Recomposes a composable that only takes a click callback, selected by {@link #kind}. */
public final class ClickHandlerRestart implements Function2 {
    /**
     * Values 13 and up, and negative bytes, all reach the default branch.
     */
    public final byte kind;
    /**
     * Handed unchanged to whichever composable kind selects; this class never calls it.
     */
    public final Function0 onClick;
    /**
     * These are the flags from the original call; every branch ORs in 1 first, so a saved 2 enters
     * updateChangedFlags as 3.
     */
    public final int changed;

    /**
     * kind is taken last but stored first; as a byte it can only carry values from -128 to 127.
     */
    public ClickHandlerRestart(Function0 onClick, int changed, byte kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        byte selected = kind;
        // The Composer is cast once before the switch, so a first argument of another type throws
        // ClassCastException whatever the kind.
        Composer composer = (Composer) o;
        switch (selected) {
            // Every case repeats the same two steps and differs only in the composable it calls,
            // so a new target needs a case with its own kind number.
            case 0:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    AuthComponentsKt.AuthBrandAppBar(onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    AddBookmarkScreenKt.NewFolderRow(onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    FolderBookmarksScreenKt.BottomActionsBar(onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    CustomBridgesScreenKt.UrlCard(onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ConnectionStripsKt.NoInternetStrip(onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    VpnCountriesScreenKt.RequestCountryRow(onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    RequestCountryScreenKt.LoadFailed(onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    TabsScreenKt.NewTabButton(onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ForgetPasswordKt.ResetLinkSentDialog(onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    SignUpKt.SignUpSuccessDialog(onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    SettingsScreenKt.AllInOneProBanner(onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ProfileScreenKt.DeleteAccountLink(onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ProfileScreenKt.DeleteEmailSentDialog(onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            // Catches kind 13 and every other unlisted value; giving a new case any of those
            // numbers takes that value away from ChangePasswordRow.
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ProfileScreenKt.ChangePasswordRow(onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
