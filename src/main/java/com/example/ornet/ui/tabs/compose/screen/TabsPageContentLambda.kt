/*
 * Packs three composable screens behind one class, with target and provide cast to whatever the
 * kind needs, so each call site must pair the kind with matching argument types or the cast
 * throws.
 */
package com.example.ornet.ui.tabs.compose.screen

import android.net.Uri
import android.webkit.ValueCallback
import androidx.compose.runtime.Composable
import com.example.ornet.ui.more.helpandtroubleshoot.contactus.compose.ContactUsScreen
import com.example.ornet.ui.more.premium.compose.screen.PlanCard
import com.example.ornet.ui.more.premium.compose.state.PlanCardUi
import com.example.ornet.ui.more.util.PackageType
import com.example.ornet.ui.tabs.compose.state.TabCardUi

// kind 0 renders a tab card, 1 the contact screen, anything else a plan card.
internal class TabsPageContentLambda(
    private val target: Any,
    private val isTablet: Boolean,
    private val onPlanClick: () -> Unit,
    private val provide: Any,
    private val kind: Byte
) {
    /**
     * Plan card shortcut: stores the package type as target and the plan ui as provide, and fixes
     * the kind at 2.
     */
    constructor(
        type: PackageType,
        ui: PlanCardUi,
        isTablet: Boolean,
        onPlanClick: () -> Unit
    ) : this(type, isTablet, onPlanClick, ui, 2)

    @Composable
    operator fun invoke() {
        when (kind.toInt()) {
            // Here onPlanClick acts as the tap callback and provide as the close action.
            0 -> TabCard(target as TabCardUi, isTablet, onPlanClick, provide as () -> Unit)
            1 -> ContactUsScreen(target as String, isTablet, onPlanClick, provide as (ValueCallback<Array<Uri>>) -> Boolean)
            else -> PlanCard(target as PackageType, provide as PlanCardUi, isTablet, onPlanClick)
        }
    }
}
