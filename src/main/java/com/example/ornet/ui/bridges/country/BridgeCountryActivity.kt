/*
 * Shows a full-screen list of every ISO country with its localized name and returns the picked
 * code to the caller. The list is built once in onCreate, and the current code arrives in
 * EXTRA_COUNTRY_CODE. A selection sends the code back under the same key with RESULT_OK and then
 * closes. Going back closes without setting a result.
 */
package com.example.ornet.ui.bridges.country

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.example.ornet.R
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.swipeToRightTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.ui.bridges.country.compose.BridgeCountryScreen
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.util.ThemeManager
import dagger.hilt.android.AndroidEntryPoint
import java.text.Collator
import java.util.Locale

@AndroidEntryPoint
class BridgeCountryActivity : Hilt_BridgeCountryActivity() {

    companion object {
        const val EXTRA_COUNTRY_CODE = "extra_country_code"
    }

    /**
     * Every close goes through here, including the one after a selection, so it always plays the
     * swipe-right transition.
     */
    override fun finish() {
        super.finish()
        swipeToRightTransition(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The collator sorts names by the rules of the current locale, so accented names sort next
        // to their unaccented forms rather than by raw character codes.
        val collator = Collator.getInstance()
        // Pairs of ISO country code and localized display name, sorted by display name
        val countries = Locale.getISOCountries()
            .map { code ->
                val displayName = Locale.Builder().setRegion(code).build().displayCountry
                code to displayName
            }
            .sortedWith(compareBy(collator) { it.second })
        // This is null when the caller passed no country code.
        val selectedCountryCode = intent.getStringExtra(EXTRA_COUNTRY_CODE)

        setContent {
            OrNetTheme {
                BridgeCountryScreen(
                    countries = countries,
                    selectedCode = selectedCountryCode,
                    onSelect = { selectedCode ->
                        val result = Intent().apply {
                            putExtra(EXTRA_COUNTRY_CODE, selectedCode)
                        }
                        setResult(RESULT_OK, result)
                        finish()
                    },
                    onBack = ::finish,
                )
            }
        }

        updateStatusBarTextColor(
            this,
            R.color.statusBarColor,
            ThemeManager.getApplicationThemeMode(this)
        )
        changeNavigationBarColor(this, R.color.statusBarColor)
    }
}
