package com.example.ornet.ui.browsertab.suggestionMenu

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.example.ornet.data.local.suggestion.SuggestionEntity
import com.example.ornet.domain.model.Site
import com.example.ornet.ui.browser.GeckoBrowserViewModel
import com.example.ornet.ui.browsertab.HomeViewModel
import com.example.ornet.ui.browsertab.activities.addSuggestion.AddSuggestionBottomSheet
import com.example.ornet.ui.compose.OptionMenuSheet
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The options of a home favourite, shown on a long press of its tile: open it in a new tab, edit it
 * (the add-favourite sheet in edit mode), share its address, or remove it from the home page.
 * [onChanged] runs after a removal, so the caller reloads the favourites.
 */
@AndroidEntryPoint
class SuggestionBottomSheetFragment(
    private val site: Site,
    private val onChanged: () -> Unit,
) : Hilt_SuggestionBottomSheetFragment() {

    /** The framework's form, for a sheet it recreates: its site and callback are gone, so it closes at once. */
    constructor() : this(Site("", "", 0, ""), {}) { restored = true }

    private var restored = false

    private val homeViewModel: HomeViewModel by activityViewModels()
    private val browserViewModel: GeckoBrowserViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = sheetView {
        OptionMenuSheet(
            onNewTab = ::openInNewTab,
            onEdit = ::edit,
            onShare = ::share,
            onDelete = ::remove,
            onDismiss = { dismiss() },
        )
    }.also { if (restored) dismiss() }

    private fun entity() = SuggestionEntity(site.id, site.address, site.name)

    private fun openInNewTab() {
        browserViewModel.openInBackgroundTab(site.address, site.name)
        dismiss()
    }

    private fun edit() {
        AddSuggestionBottomSheet.newInstance(entity(), isEdit = true)
            .show(parentFragmentManager, "addSuggestion")
        dismiss()
    }

    private fun share() {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, site.address)
        startActivity(Intent.createChooser(send, site.name))
        dismiss()
    }

    private fun remove() {
        val activityScope = requireActivity().lifecycleScope
        activityScope.launch {
            withContext(Dispatchers.IO) { homeViewModel.deleteSuggestion(entity()) }
            onChanged()
        }
        dismiss()
    }
}
