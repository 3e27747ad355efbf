package com.example.ornet.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.example.ornet.R

/** The round back and close icons, also handed to the settings module. */
val BACK_ICON: Int = R.drawable.icc_back_round
val CLOSE_ICON: Int = R.drawable.icc_close_round

/** A round back icon in a touch target of [buttonSize]. */
@Composable
fun BackButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = 32.dp,
    buttonSize: Dp = 44.dp,
    contentDescription: String? = "Back",
) = IconButtonBox(BACK_ICON, onClick, modifier, size, buttonSize, contentDescription)

/** A round close icon in a touch target of [buttonSize]. */
@Composable
fun CloseButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = 32.dp,
    buttonSize: Dp = 44.dp,
    contentDescription: String? = "Close",
) = IconButtonBox(CLOSE_ICON, onClick, modifier, size, buttonSize, contentDescription)

@Composable
private fun IconButtonBox(
    icon: Int,
    onClick: () -> Unit,
    modifier: Modifier,
    size: Dp,
    buttonSize: Dp,
    contentDescription: String?,
) {
    Box(
        modifier = modifier.size(buttonSize).borderlessClickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Image(painter = painterResource(icon), contentDescription = contentDescription, modifier = Modifier.size(size))
    }
}
