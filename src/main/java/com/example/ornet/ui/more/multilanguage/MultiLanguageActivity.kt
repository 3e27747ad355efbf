/*
 * Shows the language picker screen in Compose and refreshes it through observable state. onCreate
 * first applies the language code read from LanguageManager, then sets the Compose content and the
 * system bar colors, and only then builds the language list and current label into uiState.
 * Choosing a language passes its code to LanguageManager.setLocale and calls recreate(), so
 * onCreate runs again from the start.
 */
package com.example.ornet.ui.more.multilanguage

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.example.ornet.R
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.more.multilanguage.compose.screen.MultiLanguageScreen
import com.example.ornet.ui.more.multilanguage.compose.state.MultiLanguageUiState
import com.example.ornet.util.LanguageManager
import com.example.ornet.util.ThemeManager

class MultiLanguageActivity : AppCompatActivity() {

    /**
     * Starts as a default-constructed state; being Compose state, reassigning it recomposes the
     * screen.
     */
    var uiState by mutableStateOf(MultiLanguageUiState())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Applied before setContent so the screen is composed after the language is set.
        com.example.ornet.util.LanguageManager.setLocale(
            context = this, languageCode = com.example.ornet.util.LanguageManager.getLanguageCode(this)
        )
        setContent {
            OrNetTheme {
                // Reading uiState here subscribes the composition, so the assignment at the end of
                // onCreate recomposes it.
                val s = uiState
                MultiLanguageScreen(
                    state = s,
                    onBackClick = {
                        finish()
                    },
                    onLanguageSelected = { language: Language ->
                        LanguageManager.setLocale(this, language.code)
                        recreate()
                    }
                )
            }
        }

        updateStatusBarTextColor(
            this, R.color.statusBarColor, com.example.ornet.util.ThemeManager.getApplicationThemeMode(this)
        )

        changeNavigationBarColor(
            this, R.color.backgroundColor
        )


        // construct UI state
        val state = MultiLanguageUiState(
            languages = Languages.all(this),
            selectedLabel = com.example.ornet.util.LanguageManager.getLanguageLabel(this)
        )
        // Set after setContent, so the screen can recompose from the default state to the filled
        // one.
        uiState = state
    }

}
