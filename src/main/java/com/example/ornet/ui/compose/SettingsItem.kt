/*
 * Describes, as immutable values, the rows a composable list can show: each variant bundles its
 * display text, state, optional tag and the callbacks to invoke.
 */
package com.example.ornet.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Sealed, so an exhaustive when over it must handle all six variants; adding one breaks each such
 * when until it does.
 */
sealed interface SettingsItem {
    data class Value(
        val title: String,
        val value: String,
        val onClick: () -> Unit,
        val tag: String? = null,
        val labelColor: Color = Color.Unspecified,
        val description: String? = null
    ) : SettingsItem

    data class Action(
        val title: String,
        val onClick: () -> Unit,
        val tag: String? = null,
        val labelColor: Color = Color.Unspecified
    ) : SettingsItem

    data class Switch(
        val title: String,
        val checked: Boolean,
        val onCheckedChange: (Boolean) -> Unit,
        val tag: String? = null,
        val enabled: Boolean = true,
        val labelColor: Color = Color.Unspecified
    ) : SettingsItem

    data class Tick(
        val title: String,
        val selected: Boolean,
        val onClick: () -> Unit,
        val testTag: String? = null,
        val tickTestTag: String? = null,
        val enabled: Boolean = true
    ) : SettingsItem

    /**
     * Not a data class, so two instances are equal only when they are the same object.
     */
    class Custom(
        val content: @Composable () -> Unit
    ) : SettingsItem

    /**
     * Items may include further Groups, so entries can nest to any depth.
     */
    data class Group(
        val visible: Boolean,
        val items: List<SettingsItem>
    ) : SettingsItem
}
