/*
 * Runs one of many composable bodies through a single two-argument function shape. The byte id
 * fixed at construction picks a branch. That branch casts the captured object to the type it
 * expects and calls into Compose or app UI code with the composer passed to invoke. Most branches
 * are restart calls that forward the captured int as changed flags. Branches 2, 3, 4, 16 and 17
 * instead read the changed int from the second argument, may skip, and use the captured int as an
 * item index, a string resource or a digit.
 */
package androidx.compose.ui.window

import androidx.collection.`FloatList$$ExternalSyntheticOutline0`
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyListInterval
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.grid.LazyGridInterval
import androidx.compose.foundation.lazy.grid.LazyGridItemProviderImpl
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.foundation.lazy.layout.IntervalList.Interval
import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent
import androidx.compose.foundation.pager.PagerIntervalContent
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.CoreTextFieldKt
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.ModalBottomSheetDialogLayout
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Vertical
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier.Companion
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.`Matrix$$ExternalSyntheticOutline0`
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.ComposeUiNode.Companion as ComposeUiNodeCompanion
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.TestTagKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.navigation.compose.DialogHostKt
import androidx.navigation.compose.DialogNavigator

import com.sellalin.settingmodule.R.dimen
import com.sellalin.settingmodule.data.module.SettingsSection
import com.example.ornet.data.local.bookmarks.BookmarkEntity
import com.example.ornet.ui.bookmarks.compose.BookmarkRowKt
import com.example.ornet.ui.browser.compose.home.screen.HomeSectionsKt
import com.example.ornet.ui.browser.compose.home.state.NewsCardUi
import com.example.ornet.ui.browser.compose.screen.ConnectionPopupKt
import com.example.ornet.ui.browser.compose.screen.ConnectionStripsKt
import com.example.ornet.ui.browser.compose.state.BrowserShellActions
import com.example.ornet.ui.browser.compose.state.ConnectionPopupUiState
import com.example.ornet.ui.compose.BorderlessClickableKt
import com.example.ornet.ui.compose.OptionListScreenLambda
import com.example.ornet.ui.compose.OrNetBottomSheet
import com.example.ornet.ui.compose.SettingsItem
import com.example.ornet.ui.compose.SettingsRowsKt
import com.example.ornet.ui.compose.theme.DimensKt
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.downloads.compose.screen.DownloadsScreenKt
import com.example.ornet.ui.downloads.compose.state.DownloadItemUi

import ui.settings.overview.SettingsScreenKt

/**
 * Shared composable lambda: the class id selects which captured object and
 * composable body to run; the captured int is either the changed flags of a
 * restart lambda or a value used by the body.
 */
public class `PopupLayout$$ExternalSyntheticLambda0`(
    @JvmField public val `f$0`: Any?,
    @JvmField public val `f$1`: Int,
    @JvmField public val `$r8$classId`: Byte
) : Function2<Any?, Any?, Any?> {

    /**
     * Builds a class id 16 instance with the arguments swapped into place: the text resource id
     * goes into the int field and the actions object into the target field.
     */
    public constructor(textRes: Int, actions: BrowserShellActions) : this(actions, textRes, 16)

    /**
     * The composer always arrives as the first argument. Only the branches that compose content
     * directly read the second argument as an Int, and the restart branches ignore it. A target
     * whose type doesn't match its branch fails the cast with ClassCastException.
     */
    public override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val value = `f$1`
        val target = `f$0`
        // Dispatches on the id fixed at construction; ids 0 through 20 each have their own branch,
        // and any other value falls through to the settings section header.
        when (`$r8$classId`.toInt()) {
            0 -> {
                val layout = target as PopupLayout
                val composer = composerArg as Composer
                // Restart call: the captured int is the changed flags of the earlier call, and bit
                // 0 is set before updateChangedFlags adjusts them, so a captured 6 is passed in as
                // 7. Every single-call branch below repeats this pattern.
                layout.Content(composer, RecomposeScopeImplKt.updateChangedFlags(value or 1))
            }
            1 -> {
                val transition = target as InfiniteTransition
                val composer = composerArg as Composer
                transition.`run$animation_core`(composer, RecomposeScopeImplKt.updateChangedFlags(value or 1))
            }
            2 -> {
                val impl = target as LazyListItemProviderImpl
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // The body runs only when shouldExecute allows it, given whether the low two
                // changed bits differ from 2 and the value of the lowest bit; otherwise
                // skipToGroupEnd keeps what the group composed before, without reading the
                // interval.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Trace start and end are both guarded by isTraceInProgress, so the events
                        // are emitted only while a trace is active and always as a pair around the
                        // item.
                        ComposerKt.traceEventStart(-824725566, changed, -1,
                                "androidx.compose.foundation.lazy.LazyListItemProviderImpl.Item.<anonymous> (LazyListItemProvider.kt:78)")
                    }
                    // The captured int is a global item index; intervals.get returns the interval
                    // that covers it, and that interval's startIndex is the first global index it
                    // holds.
                    val interval: Interval<*> = (impl.intervalContent as LazyLayoutIntervalContent<*>)
                            .intervals.get(value)
                    // Converts the index to a position within the interval: with intervals
                    // starting at 0 and 3, global index 5 falls in the second one and gives local
                    // index 2.
                    val localIndex = value - interval.startIndex
                    (interval.value as LazyListInterval).item.invoke(impl.itemScope, localIndex, composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val impl = target as LazyGridItemProviderImpl
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(726189336, changed, -1,
                                "androidx.compose.foundation.lazy.grid.LazyGridItemProviderImpl.Item.<anonymous> (LazyGridItemProvider.kt:81)")
                    }
                    // Same lookup as the list branch, but the item lambda receives the shared
                    // LazyGridItemScopeImpl object rather than a scope owned by the provider, and
                    // gets 6 as its changed argument.
                    val interval: Interval<*> = (impl.intervalContent as LazyLayoutIntervalContent<*>)
                            .intervals.get(value)
                    val localIndex = value - interval.startIndex
                    (interval.value as LazyGridInterval).item
                            .invoke(LazyGridItemScopeImpl, localIndex, composer, 6)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val provider = target as PagerLazyLayoutItemProvider
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1142237095, changed, -1,
                                "androidx.compose.foundation.pager.PagerLazyLayoutItemProvider.Item.<anonymous> (LazyLayoutPager.kt:214)")
                    }
                    // The pager provider's interval content needs no cast before the lookup; the
                    // page lambda receives the provider's pager scope and the page index within
                    // its interval.
                    val interval: Interval<*> = provider.intervalContent.intervals.get(value)
                    val localIndex = value - interval.startIndex
                    (interval.value as PagerIntervalContent).item
                            .invoke(provider.pagerScopeImpl, localIndex, composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val manager = target as TextFieldSelectionManager
                val composer = composerArg as Composer
                CoreTextFieldKt.TextFieldCursorHandle(manager, composer,
                        RecomposeScopeImplKt.updateChangedFlags(value or 1))
            }
            6 -> {
                val scope = target as TextLinkScope
                val composer = composerArg as Composer
                scope.LinksComposables(composer, RecomposeScopeImplKt.updateChangedFlags(value or 1))
            }
            7 -> {
                val layout = target as ModalBottomSheetDialogLayout
                val composer = composerArg as Composer
                layout.Content(composer, RecomposeScopeImplKt.updateChangedFlags(value or 1))
            }
            8 -> {
                val defaults = target as SegmentedButtonDefaults
                val composer = composerArg as Composer
                defaults.ActiveIcon(composer, RecomposeScopeImplKt.updateChangedFlags(value or 1))
            }
            9 -> {
                // This branch casts to the material3 internal DialogLayout, while id 11 casts to
                // the DialogLayout of this package, so ids 9 and 11 need different target types.
                val layout = target as androidx.compose.material3.internal.DialogLayout
                val composer = composerArg as Composer
                layout.Content(composer, RecomposeScopeImplKt.updateChangedFlags(value or 1))
            }
            10 -> {
                val view = target as ComposeView
                val composer = composerArg as Composer
                view.Content(composer, RecomposeScopeImplKt.updateChangedFlags(value or 1))
            }
            11 -> {
                val layout = target as DialogLayout
                val composer = composerArg as Composer
                layout.Content(composer, RecomposeScopeImplKt.updateChangedFlags(value or 1))
            }
            12 -> {
                val navigator = target as DialogNavigator
                val composer = composerArg as Composer
                // Hosts the dialog destinations tracked by the captured navigator, restarted with
                // the captured flags.
                DialogHostKt.DialogHost(navigator, composer, RecomposeScopeImplKt.updateChangedFlags(value or 1))
            }
            13 -> {
                val entity = target as BookmarkEntity
                val composer = composerArg as Composer
                BookmarkRowKt.IconTile(entity, composer, RecomposeScopeImplKt.updateChangedFlags(value or 1))
            }
            14 -> {
                val card = target as NewsCardUi
                val composer = composerArg as Composer
                HomeSectionsKt.NewsMeta(card, composer, RecomposeScopeImplKt.updateChangedFlags(value or 1))
            }
            15 -> {
                val state = target as ConnectionPopupUiState
                val composer = composerArg as Composer
                ConnectionPopupKt.ModePill(state, composer, RecomposeScopeImplKt.updateChangedFlags(value or 1))
            }
            16 -> {
                // Row content of the "not connected" strip; the captured int is the text resource id.
                val actions = target as BrowserShellActions
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // As in the lazy item branches, the strip row is composed only when shouldExecute
                // allows it; otherwise the row from the previous composition is kept.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1565179685, changed, -1,
                                "com.example.ornet.ui.browser.compose.screen.NotConnectedStrip.<anonymous> (ConnectionStrips.kt:123)")
                    }
                    // The row fills the available height, packs its children from the start and
                    // centers them vertically.
                    val centerVertically: Vertical = Alignment.CenterVertically
                    val companion: Companion = Modifier
                    val modifier = SizeKt.`fillMaxHeight$default`(companion, 0.0f, 1, null)
                    val policy: MeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically,
                            composer, 48)
                    // The composite key hash, the current composition locals and the materialized
                    // modifier are all read before the node is opened, and are then written into
                    // the node below.
                    val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
                    // Materializing resolves composed modifiers against this composer before the
                    // node receives them.
                    val materializedModifier = ComposedModifierKt.materializeModifier(composer, modifier)
                    val nodeCompanion: ComposeUiNodeCompanion = ComposeUiNode
                    val constructor: () -> ComposeUiNode = nodeCompanion.Constructor
                    // A composer without an applier can't host layout nodes, so invalidApplier is
                    // called before any node is started.
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // Each startReusableNode must be matched by the endNode after the children. On
                    // first composition a new node is built from the ComposeUiNode constructor;
                    // otherwise the existing node is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // Passes the measure policy and the composition locals to the node through the
                    // updater, then sets the materialized modifier together with a block built
                    // from the key hash.
                    val nodeComposer = Updater.constructor_impl(composer)
                    `FloatList$$ExternalSyntheticOutline0`.m(nodeCompanion, nodeComposer, policy, nodeComposer,
                            currentCompositionLocalMap)
                    Updater.set_impl(nodeComposer, materializedModifier,
                            `Matrix$$ExternalSyntheticOutline0`.m(nodeCompanion, nodeComposer, hashCode,
                            nodeComposer))
                    val rowScope = RowScopeInstance
                    // The alert icon comes first, padded by the size_extra_large dimension.
                    ConnectionStripsKt.AlertIcon(PaddingKt.`padding_qDBjuR0$default`(companion,
                            DimensKt.dimen(dimen.size_extra_large, composer, 0), 0.0f, 0.0f, 0.0f, 14, null),
                            composer, 0, 0)
                    // stringResource resolves the id against the app's resources in the current
                    // configuration, so the id must name an existing string.
                    val text = StringResources_androidKt.stringResource(value, composer, 0)
                    val textColor = OrNetUi.getTextColor(composer, 6)
                    // The body text uses the body_medium_text_size dimension and the theme text
                    // color, and is padded by the size_large_increased dimension.
                    val style: TextStyle = DimensKt.phoneTextStyle(dimen.body_medium_text_size, null, composer, 0, 2)
                    TextKt.Text_Nvy7gAk(text,
                            PaddingKt.`padding_qDBjuR0$default`(companion,
                            DimensKt.dimen(dimen.size_large_increased, composer, 0), 0.0f, 0.0f, 0.0f, 14, null),
                            textColor, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                            composer, 0, 0, 131064)
                    // The weighted spacer takes all the width left after the icon and the text,
                    // which pushes the connect button to the end of the row.
                    SpacerKt.Spacer(RowScope.`weight$default`(rowScope, companion, 1.0f, false, 2, null), composer, 0)
                    // The button calls the actions object's onConnectClick when clicked, and it
                    // carries 16 dp of padding.
                    ConnectionStripsKt.ConnectButton(actions.onConnectClick,
                            PaddingKt.`padding_qDBjuR0$default`(companion, 0.0f, 0.0f, Dp.constructor_impl(16.0f),
                            0.0f, 11, null), composer, 48)
                    // Closes the row node opened above; everything composed since
                    // startReusableNode becomes its children.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            17 -> {
                // Round passcode digit key; the captured int is the digit.
                val onDigit = target as Function1<*, *>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // As in the other content branches, the key is composed only when shouldExecute
                // allows it; otherwise the key from the previous composition stays.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-571550510, changed, -1,
                                "com.example.ornet.ui.browsertab.activities.passcode.compose.screen.DigitKey.<anonymous> (CustomPasscodeScreen.kt:211)")
                    }
                    // The key is a square sized by the size_block_small_increased dimension,
                    // clipped to a circle and filled with the theme's card background color.
                    val modifier = ClipKt.clip(SizeKt.size_3ABfNKs(Modifier,
                            DimensKt.dimen(dimen.size_block_small_increased, composer, 0)),
                            RoundedCornerShapeKt.getCircleShape())
                    val ui = OrNetUi
                    val backgroundModifier = BackgroundKt.`background_bw27NRU$default`(modifier,
                            ui.getCardBackground(composer, 6), null, 2, null)
                    // The click handler is cached in the composition. It is rebuilt only on first
                    // composition, where the slot holds Composer.Empty, or when the callback or
                    // the digit has changed, so recompositions with equal inputs keep the same
                    // handler object.
                    val invalid = composer.changed(onDigit) or composer.changed(value)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        // The new handler captures the callback and the digit, built with id 2,
                        // and is stored in the slot for later compositions.
                        onClick = OptionListScreenLambda(onDigit, value, 2.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    // The test tag ends with the digit, so digit 7 is tagged
                    // custom_passcode_digit_7.
                    @Suppress("UNCHECKED_CAST")
                    val keyModifier = TestTagKt.testTag(BorderlessClickableKt.borderlessClickable(backgroundModifier,
                            false, onClick as Function0<Unit>, composer, 0, 1), "custom_passcode_digit_" + value)
                    // A box centers its single child, the digit text.
                    val policy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
                    val materializedModifier = ComposedModifierKt.materializeModifier(composer, keyModifier)
                    val nodeCompanion: ComposeUiNodeCompanion = ComposeUiNode
                    val constructor: () -> ComposeUiNode = nodeCompanion.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val nodeComposer = Updater.constructor_impl(composer)
                    `FloatList$$ExternalSyntheticOutline0`.m(nodeCompanion, nodeComposer, policy, nodeComposer,
                            currentCompositionLocalMap)
                    Updater.set_impl(nodeComposer, materializedModifier,
                            `Matrix$$ExternalSyntheticOutline0`.m(nodeCompanion, nodeComposer, hashCode,
                            nodeComposer))
                    // The label is the digit's decimal text, styled with the
                    // headline_medium_text_size dimension and the theme text color.
                    val text = value.toString()
                    val style: TextStyle = DimensKt.phoneTextStyle(dimen.headline_medium_text_size, null, composer, 0,
                            2)
                    TextKt.Text_Nvy7gAk(text, null, ui.getTextColor(composer, 6), null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 131066)
                    // Closes the box node; this must pair with the startReusableNode above.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            18 -> {
                val sheet = target as OrNetBottomSheet
                val composer = composerArg as Composer
                sheet.Sheet(composer, RecomposeScopeImplKt.updateChangedFlags(value or 1))
            }
            19 -> {
                val item = target as SettingsItem
                val composer = composerArg as Composer
                SettingsRowsKt.SettingsItemRow(item, composer, RecomposeScopeImplKt.updateChangedFlags(value or 1))
            }
            20 -> {
                val download = target as DownloadItemUi
                val composer = composerArg as Composer
                DownloadsScreenKt.FileTile(download, composer, RecomposeScopeImplKt.updateChangedFlags(value or 1))
            }
            else -> {
                // Any id outside 0 through 20 lands here, so an unexpected id whose target isn't a
                // SettingsSection fails the cast.
                val section = target as SettingsSection
                val composer = composerArg as Composer
                SettingsScreenKt.SectionHeader(section, composer, RecomposeScopeImplKt.updateChangedFlags(value or 1))
            }
        }
        // Every branch ends here, so invoke always returns Unit.
        return Unit
    }
}
