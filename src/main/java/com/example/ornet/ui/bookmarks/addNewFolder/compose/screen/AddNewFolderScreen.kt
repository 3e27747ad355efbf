/*
 * Builds the new-folder form as stateless Compose UI. The form has a save header, a name field, a
 * Locations caption band and a fixed Bookmarks row. All displayed data comes from
 * AddNewFolderUiState. Every user action goes back out through onSave, onBack and onNameChange.
 * The caller therefore owns the state and must write each name edit back into it, or the field
 * will not change.
 */
package com.example.ornet.ui.bookmarks.addNewFolder.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import com.sellalin.settingmodule.R as SettingsR
import com.example.ornet.R
import com.example.ornet.ui.bookmarks.addNewFolder.compose.state.AddNewFolderUiState
import com.example.ornet.ui.compose.SaveActionHeader
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle
import ui.components.StateTextField

@Composable
fun AddNewFolderScreen(
    state: AddNewFolderUiState,
    onSave: () -> Unit,
    onBack: () -> Unit,
    onNameChange: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Save is enabled only while state.saveEnabled is true. The last literal argument follows
        // the same add_new_folder_ naming as the name field's test tag.
        SaveActionHeader(
            stringResource(R.string.new_folder),
            state.saveEnabled,
            onSave,
            onBack,
            "add_new_folder_save",
        )
        // Shows state.name and reports each keystroke through onNameChange. What is typed only
        // appears once the caller updates state.name.
        NameField(
            name = state.name,
            onNameChange = onNameChange,
        )
        // A full-width band on the card background with a fixed height. It labels the location
        // section below it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimen(SettingsR.dimen.size_small))
                .height(dimen(SettingsR.dimen.size_extra_extra_large))
                .background(color = OrNetUi.cardBackground),
            contentAlignment = Alignment.CenterStart,
        ) {
            Text(
                text = stringResource(R.string.locations),
                style = OrNetTextStyles.description,
                modifier = Modifier.padding(start = dimen(SettingsR.dimen.size_large_increased))
            )
        }
        // Bookmarks is the only location shown. It is static content with no click handler, so the
        // destination cannot be picked here.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimen(SettingsR.dimen.size_large),
                    vertical = dimen(SettingsR.dimen.size_large_increased),
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription lets accessibility services skip the icon and read only
            // the Bookmarks text.
            Image(
                painter = painterResource(id = com.example.ornet.R.drawable.icc_bookmark),
                contentDescription = null,
                contentScale = ContentScale.Fit,
            )
            Spacer(modifier = Modifier.width(dimen(SettingsR.dimen.size_large_increased)))
            Text(
                text = stringResource(id = R.string.bookmarks),
                style = OrNetTextStyles.rowTitle,
                color = OrNetUi.textColor,
            )
        }
    }
}

/**
 * The single text input for the folder name. It carries the test tag add_new_folder_name for UI
 * tests.
 */
@Composable
fun NameField(
    name: String,
    onNameChange: (String) -> Unit,
) {
    // The arguments are positional: the value, the change callback, the modifier, a true flag, the
    // text style, a SolidColor brush in the text color, and the keyboard options.
    StateTextField(
        name,
        onNameChange,
        Modifier
            .fillMaxWidth()
            .padding(horizontal = OrNetUi.screenPadding)
            .padding(top = dimen(SettingsR.dimen.size_extra_large))
            .testTag("add_new_folder_name"),
        true,
        phoneTextStyle(SettingsR.dimen.body_large_text_size, TextStyle())
            .copy(color = OrNetUi.textColor),
        SolidColor(OrNetUi.textColor),
        KeyboardOptions(
            keyboardType = KeyboardType.Text,
        ),
    ) {
        // The trailing lambda passed to StateTextField renders the current name as plain Text.
        Text(text = name)
    }
}
