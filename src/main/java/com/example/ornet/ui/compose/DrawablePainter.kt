package com.example.ornet.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/** Painter of a drawable resource. */
@Composable
fun drawablePainter(@DrawableRes id: Int): Painter = painterResource(id)

/** This colour, or null when it is unspecified. */
fun Color.takeIfValid(): Color? = takeIf { it.isSpecified }

/** The widget drawables the settings rows draw, under the theme's names. */
object SdkTheme {
    object R {
        object drawable {
            val theme_widget_ic_arrow_right = com.example.ornet.R.drawable.ic_right_arrow
            val theme_widget_ic_selected = com.example.ornet.R.drawable.ic_checked
        }
    }
}
