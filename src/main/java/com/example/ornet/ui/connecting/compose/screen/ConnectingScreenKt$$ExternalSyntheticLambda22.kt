/*
 * Emits a column layout node and fills it with a captured composable, in one of two forms chosen
 * by classId. With classId 0, the column animates its size changes and is padded at the top by the
 * extra large dimension, and it calls content with the column scope. Any other value gives a plain
 * column whose content is called without a scope. Both forms create the node on first insertion,
 * reuse it on recomposition, and skip everything when the changed bits show nothing to redo.
 */
package com.example.ornet.ui.connecting.compose.screen

import androidx.collection.`FloatList$$ExternalSyntheticOutline0`
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.getCurrentCompositeKeyHashCode
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.`Matrix$$ExternalSyntheticOutline0`
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import com.sellalin.settingmodule.R
import com.example.ornet.ui.compose.theme.dimen
import kotlin.Unit
import kotlin.jvm.functions.Function3

class `ConnectingScreenKt$$ExternalSyntheticLambda22`(
    val content: ComposableLambda,
    classId: Byte
) : Function3<Any?, Composer, Int, Unit> {

    // Selects which of the two merged lambda bodies runs
    val classId: Byte = classId

    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        // 0 selects the connection card column; every other value selects the options section
        // column. The content lambda must match the call shape of the branch it is paired with.
        when (this.classId.toInt()) {
            0 -> {
                // For example, changed = 16 means unchanged and not forced, so 16 & 0x11 = 16 and
                // the previous column stays. changed = 1 or 17 forces a run.
                if (composer.shouldExecute((changed and 0x11) != 0x10, changed and 1)) {
                    if (isTraceInProgress()) traceEventStart(
                        -1534355370,
                        changed,
                        -1,
                        "com.example.ornet.ui.connecting.compose.screen.ConnectionCard.<anonymous> (ConnectingScreen.kt:946)"
                    )
                    // Column whose size change is animated
                    val mod = Modifier
                        .animateContentSize()
                        .padding(top = dimen(R.dimen.size_extra_large, composer, 0))
                    // Top arrangement with Start alignment stacks the children from the top,
                    // aligned to the start edge.
                    val policy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    // These values are read before the node starts. They are used when the node's
                    // policy, locals, modifier and key hash are set up below.
                    val hashCode = getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(mod)
                    val nodeCompanion = ComposeUiNode.Companion
                    val constructor = nodeCompanion.Constructor
                    // Emitting a node needs an applier; without one, invalidApplier ends
                    // composition with an error.
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    // A new node is created only while inserting; on recomposition the existing
                    // node is reused.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val nodeComposer = Updater.constructor_impl(composer)
                    `FloatList$$ExternalSyntheticOutline0`.m(nodeCompanion, nodeComposer, policy, nodeComposer, localMap)
                    Updater.set_impl(
                        nodeComposer,
                        materialized,
                        `Matrix$$ExternalSyntheticOutline0`.m(nodeCompanion, nodeComposer, hashCode, nodeComposer)
                    )
                    // Content runs after the node is set up and before endNode, so everything it
                    // emits becomes a child of this column and can use column-scoped modifiers.
                    content.invoke(ColumnScopeInstance, composer, 6)
                    // endNode must pair with the startReusableNode above; anything emitted after
                    // it would fall outside the column.
                    composer.endNode()
                    if (isTraceInProgress()) traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((changed and 0x11) != 0x10, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -104006289,
                            changed,
                            -1,
                            "com.example.ornet.ui.browsertab.activities.passcode.compose.screen.OptionsSection.<anonymous> (SetPasscodeScreen.kt:240)"
                        )
                    }
                    // No modifier is applied, so this column has no padding and no size animation
                    // and only wraps its children.
                    val companion = Modifier
                    val policy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val hashCode = getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(companion)
                    val nodeCompanion = ComposeUiNode.Companion
                    val constructor = nodeCompanion.Constructor
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val nodeComposer = Updater.constructor_impl(composer)
                    `FloatList$$ExternalSyntheticOutline0`.m(nodeCompanion, nodeComposer, policy, nodeComposer, localMap)
                    Updater.set_impl(
                        nodeComposer,
                        materialized,
                        `Matrix$$ExternalSyntheticOutline0`.m(nodeCompanion, nodeComposer, hashCode, nodeComposer)
                    )
                    // Unlike branch 0, content is called with only the composer and the flags, so
                    // the lambda stored for this classId takes no column scope.
                    content.invoke(composer, 0)
                    // Closes the node opened by startReusableNode in this branch.
                    composer.endNode()
                    if (isTraceInProgress()) traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }

}
