/*
 * Draws the splash screen: a logo and a "loading" label with a bar, placed by fractions of the
 * screen height. SplashScreen passes its loading flag to LoadingBar. LoadingBar animates a
 * remembered progress value from 0 to 1 and draws that fraction as a white fill inside a rounded
 * track. The fill takes 10 seconds while loading is true and 1 second once it turns false.
 */
package com.example.ornet.ui.splash.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sellalin.settingmodule.R.dimen as settingDimen
import com.example.ornet.R
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle
import ui.theme.Dimens
import kotlin.math.PI
import kotlin.math.cos

// Starts and ends slowly, fastest in the middle.
private val AccelerateDecelerate = Easing { fraction ->
    (cos((fraction + 1) * PI) / 2.0 + 0.5).toFloat()
}

@Composable
fun LoadingBar(loading: Boolean, modifier: Modifier) {

    // Remembered, so a change of loading keeps the reached value instead of restarting from 0.
    val progress = remember { Animatable(0f) }
    // A new loading value cancels the running animation and starts another from the current value.
    // For example, if loading turns false at 0.4, the bar runs from 0.4 to 1 in 1000 ms.
    LaunchedEffect(loading) {
        // The target is always 1, so the bar never goes back. While loading stays true, it creeps
        // toward full over 10 s.
        progress.animateTo(
            1f,
            tween(
                durationMillis = if (loading) 10000 else 1000,
                easing = AccelerateDecelerate
            )
        )
    }

    // Padding from the caller comes before size, so it adds space outside the track. The clip also
    // cuts the fill's corners to the track shape.
    Box(
        modifier = modifier
            .size( width  = dimen(settingDimen.size_block_extra_large_increased),
                    height = Dimens.progressBarHeight)
            .clip(OrNetUi.cornerShape)
            .background(colorResource(R.color.splashProgreeBarBackGrundColor))
            .testTag("splash_progress"),
        contentAlignment = Alignment.TopStart
    ) {
        // fillMaxWidth takes progress.value as a fraction of the track width. Reading the value
        // here recomposes the fill on each animation frame.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(progress.value)
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White)
                .testTag("splash_progress_fill")
        )
    }
}

@Composable
fun SplashScreen(
    loading: Boolean,
) {

    // maxHeight sets the vertical positions. Take an 800dp screen: the logo top sits at 280dp and
    // the label at 600dp. With propagateMinConstraints false, the children are not stretched to
    // the full-screen minimum.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetTheme.colors.purplePrimary),
        propagateMinConstraints = false,
    ) {

        Image(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = maxHeight * 0.35f)
                .size(dimen(settingDimen.size_block_large))
                .testTag("splash_logo"),
            painter = painterResource(R.drawable.ic_tor_logo),
            contentDescription = null
        )
        Column(
            Modifier
                .align(Alignment.TopCenter)
                .padding(top = maxHeight * 0.75f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

                Text(
                text = stringResource(R.string.loading),
                color = OrNetTheme.colors.textHeadingOnPurple,
                style = phoneTextStyle(settingDimen.body_medium_text_size)
                )

            // The 16dp top padding separates the bar from the label above it.
            LoadingBar(
                loading,
                Modifier.padding(top = 16.dp)
            )
        }

    }
}
