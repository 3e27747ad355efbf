package ui.components

/**
 * A dialog button's label, destructive flag (false by default) and click action.
 */
data class ModuleDialogAction(val label: String, val destructive: Boolean = false, val onClick: () -> Unit)
