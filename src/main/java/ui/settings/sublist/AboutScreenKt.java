/*
 * Renders the About sub-list. It collects the settings sections flow as lifecycle-aware state,
 * picks the About items from it, and passes them with a remembered back callback to the shared
 * sub-list screen. It follows the Compose restart-group protocol: it skips work when the
 * controller is unchanged, and it registers an AboutScreenUpdate so the scope can rerun itself.
 */
package ui.settings.sublist;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.FlowExtKt;
import androidx.navigation.NavController;
import androidx.navigation.NavController$$ExternalSyntheticLambda2;

import com.sellalin.settingmodule.data.module.SettingsItem;
import com.sellalin.settingmodule.data.module.SettingsItemType;
import com.sellalin.settingmodule.data.module.SettingsModuleManager;

import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

public abstract class AboutScreenKt {
    public static final void AboutScreen(NavController controller, Composer $composer, final int $changed) {
        int dirty;
        Composer composer = $composer.startRestartGroup(-816782648);
        // Bits 1 to 3 of $changed hold the controller's change state. When the caller left them
        // unknown (0), the composer compares the instance and stores 4 for different or 2 for
        // same.
        if (($changed & 6) == 0) {
            dirty = (composer.changedInstance(controller) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        // The body runs unless bit 1 is set with bit 0 clear, which means the controller is the
        // same and the call is not forced.
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-816782648, dirty, -1, "ui.settings.sublist.AboutScreen (AboutScreen.kt:14)");
            }
            // Recomposes whenever the sections flow emits while the lifecycle is at least started.
            // Mask 7 keeps the owner, the minimum state and the context at their defaults.
            State sections$delegate = FlowExtKt.collectAsStateWithLifecycle(SettingsModuleManager.INSTANCE.getSectionsFlow(), (LifecycleOwner) null, (Lifecycle.State) null, (CoroutineContext) null, composer, 0, 7);
            List<SettingsItem> lookupSubItems = SettingsSubListScreenKt.lookupSubItems(SettingsItemType.About, (List) sections$delegate.getValue());
            boolean invalid$iv = composer.changedInstance(controller);
            Object it$iv = composer.rememberedValue();
            // The back callback is rebuilt only when the controller instance changes, so the
            // sub-list screen sees a stable lambda otherwise.
            if (invalid$iv || it$iv == Composer.Companion.getEmpty()) {
                it$iv = new NavController$$ExternalSyntheticLambda2(controller, (byte) 16);
                composer.updateRememberedValue(it$iv);
            }
            // Default mask 8 marks the fourth argument as omitted, so the passed false is replaced
            // by the callee's default.
            SettingsSubListScreenKt.SettingsSubListScreen("About", lookupSubItems, (Function0) it$iv, false, composer, 6, 8);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // Stores the controller and the original $changed so the runtime can rerun this
            // function for this scope alone.
            endRestartGroup.updateScope(new AboutScreenUpdate(controller, $changed, (byte) 0));
        }
    }
}
