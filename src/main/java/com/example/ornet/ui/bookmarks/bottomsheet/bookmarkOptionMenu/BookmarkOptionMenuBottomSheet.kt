/*
 * Shows a bottom sheet of actions for a single bookmark: open in a new tab, edit, share or delete.
 * The bookmark travels in the fragment arguments, which newInstance writes and onCreate reads
 * back. The sheet must therefore be created through newInstance before any action runs. Both view
 * models are scoped to the host activity, so the browser and bookmark state they hold is shared
 * with that screen. Every action closes the sheet.
 */
package com.example.ornet.ui.bookmarks.bottomsheet.bookmarkOptionMenu

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.example.ornet.common.ext.launchSharePageChooser
import com.example.ornet.common.ext.showBookmarkDeleteDialog
import com.example.ornet.data.local.bookmarks.BookmarkEntity
import com.example.ornet.ui.base.BaseBottomSheetDialog
import com.example.ornet.ui.bookmarks.addbookmark.AddBookmarkActivity
import com.example.ornet.ui.bookmarks.bookmarks.BookmarkViewModel
import com.example.ornet.ui.browser.GeckoBrowserViewModel
import com.example.ornet.ui.compose.OptionMenuSheet

class BookmarkOptionMenuBottomSheet : BaseBottomSheetDialog() {
    val viewModel: BookmarkViewModel by activityViewModels()
    lateinit var bookmark: BookmarkEntity
    val browserViewModel: GeckoBrowserViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Without arguments the lateinit field stays unset, and any later action that reads it
            // throws.
            bookmark = it.getParcelable(KEY_BOOKMARK)!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return sheetView(content = {
            OptionMenuSheet(
                onNewTab = ::openInNewTab,
                onEdit = ::openEditBookmark,
                onShare = ::shareBookmark,
                onDelete = ::deleteBookmark,
                onDismiss = ::dismiss
            )
        })
    }

    private fun openInNewTab() {
        dismiss()
        // A bookmark with a null url is opened as an empty string.
        browserViewModel.openInNewTab(
            bookmark.url.orEmpty(),
            true
        )
        val folderId = bookmark.folderId
        // RESULT_OK is set only for bookmarks that sit in a folder, meaning a non-null, non-empty
        // folderId; the activity finishes in both cases.
        if (!folderId.isNullOrEmpty()) {
            requireActivity().setResult(Activity.RESULT_OK)
        }
        requireActivity().finish()
    }

    private fun openEditBookmark() {
        dismiss()
        val intent = Intent(
            requireActivity(),
            AddBookmarkActivity::class.java
        )
        // The extra key matches KEY_BOOKMARK as a literal string, so the two must be kept in step
        // by hand.
        intent.putExtra(
            "bookmark",
            bookmark
        )
        requireActivity().startActivity(intent)
    }

    private fun shareBookmark() {
        launchSharePageChooser(
            requireContext(),
            bookmark.url.orEmpty()
        )
        // Unlike the other actions, this one dismisses only after the chooser is launched with the
        // sheet's context.
        dismiss()
    }

    private fun deleteBookmark() {
        dismiss()
        // The confirmation and removal are handed to showBookmarkDeleteDialog, which gets the
        // activity and the shared BookmarkViewModel.
        showBookmarkDeleteDialog(
            requireActivity(),
            bookmark,
            viewModel
        )
    }

    companion object {
        private const val KEY_BOOKMARK = "bookmark"
        fun newInstance(
            bookmark: BookmarkEntity
        ): BookmarkOptionMenuBottomSheet {
            val fragment = BookmarkOptionMenuBottomSheet()
            val args = Bundle()
            args.putParcelable(KEY_BOOKMARK, bookmark)
            fragment.arguments = args
            return fragment
        }
    }
}
