/*
 * Packs several unrelated zero-argument callbacks into one class. Each instance stores two
 * objects, a boolean and a selector byte, and invoke casts the objects to the types its case
 * expects. The constructors take their arguments in different orders, and some fix the selector
 * (1, 4, 5), so callers must pass objects that match the chosen case, or the casts throw
 * ClassCastException. The cases cover back navigation, back-handler updates, saved-state cleanup,
 * navigator popping, a value gated on search focus, picking a tab, and an HTTP/2 settings step.
 */
package ui.settings.sublist;

import androidx.activity.compose.ComposeBackHandler;
import androidx.activity.compose.ComposePredictiveBackHandler;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.savedstate.SavedStateRegistry;

import com.example.ornet.data.local.tabs.TabEntity;
import com.example.ornet.ui.browser.compose.state.BrowserShellState;
import com.example.ornet.ui.tabs.TabsHost;

import java.util.HashSet;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Settings;

// Several callbacks share this class; $id selects which one runs.
public final class HelpScreenCallback implements Function0 {
    public final byte $id;
    /**
     * Its meaning depends on $id; invoke casts it per case.
     */
    public final Object second;
    public final boolean flag;
    public final Object first;

    /**
     * Fixes the selector to 4 for popping a back-stack entry; the flag is passed straight through
     * to the pop.
     */
    public HelpScreenCallback(NavController.NavControllerNavigatorState navControllerNavigatorState, NavBackStackEntry navBackStackEntry, boolean flag) {
        this.$id = 4;
        this.first = navControllerNavigatorState;
        this.second = navBackStackEntry;
        this.flag = flag;
    }

    /**
     * The selector is chosen by the caller. Here first comes before flag, while the constructor
     * that takes flag first stores the same fields from a different argument order.
     */
    public HelpScreenCallback(Object first, boolean flag, Object second, byte id) {
        this.$id = id;
        this.first = first;
        this.flag = flag;
        this.second = second;
    }

    /**
     * Fixes the selector to 5; first holds the integer supplier and second the browser state.
     */
    public HelpScreenCallback(boolean flag, BrowserShellState browserShellState, Function0 function0) {
        this.$id = 5;
        this.flag = flag;
        this.second = browserShellState;
        this.first = function0;
    }

    public HelpScreenCallback(boolean flag, Object first, Object second, byte id) {
        this.$id = id;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes the selector to 1; the handler goes into second and the completion callback into
     * first.
     */
    public HelpScreenCallback(ComposeBackHandler composeBackHandler, boolean flag, Function0 function0) {
        this.$id = 1;
        this.second = composeBackHandler;
        this.flag = flag;
        this.first = function0;
    }

    @Override
    public final Object invoke() {
        byte id = this.$id;
        Object secondValue = this.second;
        boolean flagValue = this.flag;
        Object firstValue = this.first;
        switch (id) {
            case 0:
                {
                    Function0 onBack = (Function0) firstValue;
                    NavController controller = (NavController) secondValue;
                    // At the root (flag true), nothing lies below this screen, so the caller's
                    // onBack runs; otherwise the controller moves up one level. HelpScreen builds
                    // this case with its remembered root flag.
                    if (flagValue) {
                        onBack.invoke();
                    } else {
                        controller.navigateUp();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ComposeBackHandler handler = (ComposeBackHandler) secondValue;
                    Function0 onBackCompleted = (Function0) firstValue;
                    // The enabled state is set before the callback is swapped, both from the
                    // values captured at creation.
                    handler.setBackEnabled(flagValue);
                    handler.setCurrentOnBackCompleted(onBackCompleted);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    ComposePredictiveBackHandler handler = (ComposePredictiveBackHandler) firstValue;
                    Function2 onBack = (Function2) secondValue;
                    // Same as case 1, but for the predictive handler, which here sits in first and
                    // takes a two-argument callback.
                    handler.setBackEnabled(flagValue);
                    handler.setCurrentOnBack(onBack);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    SavedStateRegistry registry = (SavedStateRegistry) firstValue;
                    String key = (String) secondValue;
                    // The provider under key is removed only when the flag is true; otherwise
                    // nothing happens.
                    if (flagValue) {
                        registry.unregisterSavedStateProvider(key);
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                return NavController.NavControllerNavigatorState.pop$lambda$0((NavController.NavControllerNavigatorState) firstValue,
                        (NavBackStackEntry) secondValue, flagValue);
            case 5:
                {
                    BrowserShellState state = (BrowserShellState) secondValue;
                    Function0 valueProvider = (Function0) firstValue;
                    // Returns the supplier's integer only when the flag is true and search is not
                    // focused. For example, with the flag true and search focused, the result is 0
                    // and the supplier is never called.
                    return flagValue && !state.getSearchFocused() ? ((Number) valueProvider.invoke()).intValue() : 0;
                }
            case 6:
                {
                    TabsHost host = (TabsHost) firstValue;
                    HashSet excludedIds = (HashSet) secondValue;
                    host.getUiState();
                    // First tab whose id is not in the excluded set, or null.
                    Iterator iterator = host.tabs(flagValue).iterator();
                    while (iterator.hasNext()) {
                        Object tab = iterator.next();
                        // Tabs are checked in the order host.tabs returns them, so the earliest
                        // match wins.
                        if (!excludedIds.contains(((TabEntity) tab).getTabId())) {
                            return (TabEntity) tab;
                        }
                    }
                    return null;
                }
            default:
                // Any selector outside 0 to 6 ends up here: first is passed as the HTTP/2 reader
                // and second as the settings, with the flag between them.
                return Http2Connection.ReaderRunnable.$r8$lambda$x5ZPvPMHRGx0rtr2nCeHtpvAJmY((Http2Connection.ReaderRunnable) firstValue,
                        flagValue, (Settings) secondValue);
        }
    }
}
