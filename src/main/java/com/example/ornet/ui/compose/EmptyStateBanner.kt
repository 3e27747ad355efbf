/*
 * A composable placeholder for empty content: a top-aligned, horizontally centred column that
 * stacks a decorative icon, a title and a description. Spacing and icon size come from dimension
 * resources.
 */
package com.example.ornet.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.sellalin.settingmodule.R
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen

@Composable
fun EmptyStateBanner(
    @DrawableRes iconId: Int,
    title: String,
    description: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Width and height come from two different dimension resources, so the drawable is fitted
        // into that box by Image's default scaling.
        Image(
            painter = painterResource(id = iconId),
            contentDescription = null, // Decorative
            modifier = Modifier.size(
                width = dimen(R.dimen.size_block_medium),
                height = dimen(R.dimen.size_block_small)
            )
        )

        Text(
            text = title,
            modifier = Modifier.padding(top = dimen(R.dimen.size_large_increased)),
            color = OrNetUi.textColor,
            style = OrNetTextStyles.title
        )

        // Unlike the title, this Text passes no explicit colour, so its colour comes from
        // OrNetTextStyles.description or the surrounding default.
        Text(
            text = description,
            modifier = Modifier.padding(top = dimen(R.dimen.size_small)),
            style = OrNetTextStyles.description
        )
    }
}
