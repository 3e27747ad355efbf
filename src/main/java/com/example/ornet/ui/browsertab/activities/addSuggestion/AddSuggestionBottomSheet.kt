/*
 * A bottom sheet for entering or editing a suggestion's title and link. `newInstance` packs the
 * entity and edit flag into arguments, and `onViewCreated` reads them back. Compose callbacks
 * write typed text into the view model's LiveData. The observers then copy those values into
 * `uiState`, which redraws the sheet. Saving shows a loading state and calls the view model, which
 * reports back through `onError` or `onSaveSuggestion`.
 */
package com.example.ornet.ui.browsertab.activities.addSuggestion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.viewModels
import com.example.ornet.R
import com.example.ornet.common.constants.Constants
import com.example.ornet.common.ext.hideKeyboard
import com.example.ornet.common.ext.isWebAddress
import com.example.ornet.data.local.suggestion.SuggestionEntity
import com.example.ornet.ui.base.BaseBottomSheetDialog
import com.example.ornet.ui.browsertab.activities.addSuggestion.compose.screen.AddToSuggestionsCompose
import com.example.ornet.ui.browsertab.activities.addSuggestion.compose.state.AddSuggestionUiState
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AddSuggestionBottomSheet : Hilt_AddSuggestionBottomSheet() {
    val viewModel: AddSuggestionViewModel by viewModels()
    /**
     * Compose state read by the sheet content, so each `copy` assignment below causes a
     * recomposition.
     */
    var uiState by mutableStateOf(AddSuggestionUiState())

    private var suggestionEntity: SuggestionEntity? = null
    var isEdit: Boolean = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return sheetView(
            content = {
                AddToSuggestionsCompose(
                    uiState = uiState,
                    onTitleChange = { viewModel.webTitle.value = it },
                    onLinkChange = { viewModel.webLink.value = it },
                    onSaveClick = ::saveSuggestion,
                    onDismiss = { dismiss() }
                )
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The keys must match those written in `newInstance`. A missing entity leaves this null
        // and the fields start blank.
        suggestionEntity = arguments?.getParcelable("suggestionEntity")
        isEdit = arguments?.getBoolean("isEdit", false) ?: false

        // Clearing `isLoading` here lets the user change the input and press save again after a
        // failure.
        viewModel.onError = {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            uiState = uiState.copy(isLoading = false)
        }
        // Hides the keyboard first, then waits 200 ms on the main thread before showing the toast
        // and closing the sheet.
        viewModel.onSaveSuggestion = {
            this.view?.hideKeyboard()
            lifecycleScope.launch(Dispatchers.Main) {
                delay(200)
                Toast.makeText(
                    requireContext(),
                    "${viewModel.webTitle.value} ${if (isEdit) getString(R.string.has_updated) else getString(R.string.has_added)}",
                    Toast.LENGTH_SHORT
                ).show()
                dismiss()
            }
        }
        // `isSaveEnable()` reads `webLink.value`, which already holds the new link when this
        // observer runs. The favicon URL changes only when the link passes `isWebAddress`, so an
        // invalid link keeps the last valid favicon.
        viewModel.webLink.observe(viewLifecycleOwner) {
            val w = it ?: ""
            uiState = uiState.copy(
                webLink = w,
                isSaveEnable = isSaveEnable(),
                faviconUrl = if (w.isWebAddress()) Constants.WEB_IMAGE_LOAD_URL + w else uiState.faviconUrl
            )
        }
        // Recomputes `isSaveEnable` here as well, so the button state is refreshed on every title
        // change.
        viewModel.webTitle.observe(viewLifecycleOwner) {
            uiState = uiState.copy(
                webTitle = it ?: "",
                isSaveEnable = isSaveEnable()
            )
        }
        // `postValue` delivers asynchronously, so the observers above fill `uiState` afterwards. A
        // null or empty title or URL leaves that field untouched.
        if (suggestionEntity?.title?.isNotEmpty() == true) {
            viewModel.webTitle.postValue(suggestionEntity?.title)
        }
        if (suggestionEntity?.url?.isNotEmpty() == true) {
            viewModel.webLink.postValue(suggestionEntity?.url)
        }
    }

    /**
     * True only when the view model's flag allows it and the current link, with null treated as
     * "", passes `isWebAddress`.
     */
    private fun isSaveEnable(): Boolean {
        return viewModel.isSaveButtonEnable && (viewModel.webLink.value ?: "").isWebAddress()
    }

    private fun saveSuggestion() {

        // Only an id that exists and is empty takes the add path, getting a fresh UUID first. A
        // null entity, null id or non-empty id goes to the update path instead, where a null id
        // falls back to a new random UUID.
        if (suggestionEntity?.id?.isEmpty() == true) {
            suggestionEntity?.id = UUID.randomUUID().toString()
            uiState = uiState.copy(isLoading = true)
            viewModel.onSaveSuggestion(
                context = requireContext(),
                isEdit = isEdit,
                id = suggestionEntity?.id ?: UUID.randomUUID().toString()
            )
        } else {
            uiState = uiState.copy(isLoading = true)
            viewModel.onUpdateSuggestion(
                context = requireContext(),
                isEdit = isEdit,
                id = suggestionEntity?.id ?: UUID.randomUUID().toString()
            )
        }
    }


    companion object {
        /**
         * Both parameters are optional, so calling with no arguments opens an empty sheet in add
         * mode.
         */
        fun newInstance(
            suggestionEntity: SuggestionEntity? = null,
            isEdit: Boolean = false
        ): AddSuggestionBottomSheet {
            val fragment = AddSuggestionBottomSheet()
            val args = Bundle()
            args.putParcelable("suggestionEntity", suggestionEntity)
            args.putBoolean("isEdit", isEdit)
            fragment.arguments = args
            return fragment
        }
    }
}
