package com.example.ornet.ui.bridges.custom

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.example.ornet.common.constants.Constants
import com.example.ornet.common.orbot.service.circumvention.MoatApi
import com.example.ornet.common.torconnection.TorManager
import com.example.ornet.ui.bridges.custom.compose.state.CustomBridgesUiState
import com.example.ornet.util.UserPrefs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.decodeFromString

/**
 * Holds the bridges input text and persists it through [SavedStateHandle], so edits
 * survive process death.
 */
class CustomBridgesViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val torManager: TorManager,
) : ViewModel() {

    /**
     * Saved text wins over the configured bridges, so edits are restored after process death
     * rather than reset.
     */
    private val _state = MutableStateFlow(
        CustomBridgesUiState(
            savedStateHandle[BRIDGES_INPUT]
                ?: torManager.customBridgeIfAny.joinToString(separator = "\n"),
        ),
    )
    val state: StateFlow<CustomBridgesUiState> = _state.asStateFlow()

    fun onInputChange(text: String) {
        // Writes to the saved state first so the persisted copy never lags the shown text.
        savedStateHandle[BRIDGES_INPUT] = text
        _state.value = CustomBridgesUiState(text)
    }

    /** Appends bridge lines decoded from a scanned QR, skipping lines already present. */
    internal fun addFromQr(rawText: String): QrMerge {
        // The QR must hold a JSON array of strings. Any decode error becomes an empty list, which
        // the merge reports as Invalid.
        val bridges = runCatching { MoatApi.json.decodeFromString<List<String>>(rawText) }
            .getOrDefault(emptyList())
        val result = mergeQrBridges(_state.value.bridgesInput, bridges)
        if (result is QrMerge.Added) onInputChange(result.newInput)
        return result
    }

    /** Validates the current input, and on success persists it as the custom bridge config. */
    fun connect(): BridgeInputCheck {
        val input = _state.value.bridgesInput
        val existingBridges = torManager.customBridgeIfAny.any { it.isNotBlank() }
        val check = checkBridgeInput(input, existingBridges, torManager::isValidBridge)
        if (check == BridgeInputCheck.OK) {
            Constants.shouldRestartTor = true
            // Trims every char up to space, controls included. Blank input with existing bridges
            // passes the check but writes nothing, keeping the old config.
            val trimmed = input.trim { it <= ' ' }.ifEmpty { null }
            if (trimmed != null) {
                if (torManager.isValidBridge(trimmed)) {
                    UserPrefs.setSelectedBridgeNumber(3)
                }
                UserPrefs.setBridgesEnabled(true)
                // Each line becomes one entry; blank lines between entries are kept.
                torManager.setCustomBridgeSilently(trimmed.split("\n"))
            }
        }
        return check
    }

    private companion object {
        const val BRIDGES_INPUT = "bridges_input"
    }
}

/**
 * Checks the bridges [input]: empty when it has no non-blank line and no bridges are
 * configured yet, invalid when the trimmed input is rejected by [isValid].
 */
internal fun checkBridgeInput(
    input: String,
    hasExistingBridges: Boolean,
    isValid: (String) -> Boolean,
): BridgeInputCheck {
    val hasInput = input.lineSequence().any { it.isNotBlank() }
    // Blank input counts as EMPTY only when no non-blank bridge is configured.
    if (!hasExistingBridges && !hasInput) return BridgeInputCheck.EMPTY
    // The whole trimmed text goes to isValid at once, not line by line.
    if (hasInput && !isValid(input.trim { it <= ' ' })) return BridgeInputCheck.INVALID
    return BridgeInputCheck.OK
}

/**
 * Merges the bridge [lines] decoded from a scanned QR into the existing textarea [current]
 * content without overwriting anything: lines already present are deduped out,
 * and new ones are appended after the existing content.
 */
internal fun mergeQrBridges(current: String, lines: List<String>): QrMerge {
    if (lines.isEmpty()) return QrMerge.Invalid
    // Matching is exact, so lines with different spacing are not deduped, and duplicates within
    // lines are all added. Example: "a\nb" plus ["b","c"] gives "a\nb\nc" with count 1. An empty
    // current splits to one empty line, so the result starts with a newline.
    val existing = current.split("\n")
    val toAdd = lines.filterNot { it in existing }
    if (toAdd.isEmpty()) return QrMerge.AlreadyListed
    val merged = existing + toAdd
    return QrMerge.Added(merged.joinToString("\n"), toAdd.size)
}
