/*
 * Wraps one fragment as a no-argument function that always returns that same fragment.
 */
package com.example.ornet.ui.browsertab.activities.addSuggestion

import androidx.fragment.app.Fragment

internal class ViewModelOwnerProvider(val viewModelsFragment: Fragment) : () -> Fragment {
    override fun invoke() = viewModelsFragment
}
