/*
 * A bottom sheet that offers edit and delete actions for one bookmark folder. newInstance stores
 * the entity in the fragment arguments, onCreate reads it back into the lateinit field, and both
 * actions read that field. Each action dismisses the sheet first. Edit then opens
 * AddNewFolderActivity with the entity as an extra, and delete passes it to the shared delete
 * dialog along with the activity-scoped view model. Build instances through newInstance so that
 * the arguments carry the bookmark.
 */
package com.example.ornet.ui.bookmarks.bottomsheet.folderOptionMenu

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import com.example.ornet.R
import com.example.ornet.common.ext.showBookmarkDeleteDialog
import com.example.ornet.common.ext.spxToDp
import com.example.ornet.data.local.bookmarks.BookmarkEntity
import com.example.ornet.ui.base.BaseBottomSheetDialog
import com.example.ornet.ui.bookmarks.addNewFolder.AddNewFolderActivity
import com.example.ornet.ui.bookmarks.bookmarks.BookmarkViewModel
import com.example.ornet.ui.compose.ActionRow
import com.example.ornet.ui.compose.OptionMenuAction

class FolderOptionMenuBottomSheet : BaseBottomSheetDialog() {

    /**
     * Scoped to the host activity, so this sheet shares that activity's instance and does not own
     * its own.
     */
    private val viewModel: BookmarkViewModel by activityViewModels()
    /**
     * Set only in onCreate. If the arguments are null it stays unset, and either action would
     * throw on access.
     */
    private lateinit var bookmark: BookmarkEntity

    companion object {
        private const val BOOKMARK = "bookmark"
        fun newInstance(entity: BookmarkEntity): FolderOptionMenuBottomSheet {
            val fragment: FolderOptionMenuBottomSheet = FolderOptionMenuBottomSheet()
            val bundle: Bundle = Bundle().apply {
                putParcelable(BOOKMARK,entity)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! throws when the bundle has no parcelable under BOOKMARK.
            bookmark = it.getParcelable(BOOKMARK)!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return sheetView {
            Column(
                modifier = Modifier.padding(horizontal = 20.spxToDp().dp)
            ) {
                // Only the first row draws a divider, so none appears below the last row.
                ActionRow(
                    OptionMenuAction(
                        R.drawable.ic_edit, stringResource(R.string.edit_folder), "folder_sheet_edit", ::openEditFolder
                    ),
                    showDivider = true
                )
                // The destructive flag gives the delete row its red tint.
                ActionRow(
                    OptionMenuAction(
                        R.drawable.ic_delete, stringResource(R.string.delete_folder), "folder_sheet_delete", ::deleteFolder,
                        destructive = true
                    ),
                    showDivider = false
                )
            }
        }
    }

    private fun openEditFolder(){
        dismiss()
        Intent(requireActivity(), AddNewFolderActivity::class.java).also {
            it.putExtra("bookmark", bookmark)
            requireActivity().startActivity(it)
        }
    }

    private fun deleteFolder(){
        dismiss()
        // This uses the activity as context because the sheet was just dismissed.
        showBookmarkDeleteDialog(requireActivity(), bookmark, viewModel)
    }

}
