package com.example.ornet.ui.connecting.torCountries

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Locale

/**
 * TR4: the country list puts "any country" first, so the name at each later position belongs to
 * the exit-node code one index before it (the activity sends countriesCode[position - 1] to Tor).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TorCountriesViewModelTest {

    @Test
    fun eachNameAfterAnyCountryMatchesTheCodeOneBefore() {
        val viewModel = TorCountriesViewModel(RuntimeEnvironment.getApplication())
        val names = viewModel.countriesName
        val codes = viewModel.countriesCode

        assertEquals("Any country", names[0])
        assertEquals(codes.size + 1, names.size)
        codes.forEachIndexed { i, code ->
            assertEquals(Locale("", code).displayCountry, names[i + 1])
        }
    }
}
