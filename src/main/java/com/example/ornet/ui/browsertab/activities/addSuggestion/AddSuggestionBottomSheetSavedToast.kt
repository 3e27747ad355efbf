package com.example.ornet.ui.browsertab.activities.addSuggestion

import android.widget.Toast
import com.example.ornet.R
import kotlinx.coroutines.delay

// Waits briefly, shows the added/updated toast for the current title, then closes the sheet.
internal suspend fun AddSuggestionBottomSheet.showSavedToast() {
    delay(200)
    Toast.makeText(
        requireContext(),
        "${viewModel.webTitle.value} ${
            if (isEdit) getString(R.string.has_updated) else getString(R.string.has_added)
        }",
        Toast.LENGTH_SHORT
    ).show()
    // The toast is built before dismiss(), since requireContext() throws once the fragment is
    // detached.
    dismiss()
}
