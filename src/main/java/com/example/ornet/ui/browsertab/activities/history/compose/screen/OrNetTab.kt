package com.example.ornet.ui.browsertab.activities.history.compose.screen

import androidx.annotation.StringRes
import com.example.ornet.R

/** The list screens the bottom bar can name as active, with their titles. */
enum class OrNetTab(@StringRes val titleRes: Int) {
    HISTORY(R.string.history)
}
