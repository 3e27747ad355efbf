/*
 * Renders the confirmation shown after an All-In-One Pro purchase: a looping success animation, a
 * centred title and subtitle, and a Continue button, stacked top-down in a padded column. A
 * ScreenHeader is placed in the same full-screen Box after the column, so it is drawn over the
 * column's top edge rather than pushing it down. Both exits lead to AllInOneProScreen but trim the
 * back stack differently: back removes only this screen, while Continue pops to destination id 0.
 */
package ui.settings.allinonepro

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavController
import com.sellalin.settingmodule.R
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import ui.components.OrNetButton
import ui.components.ScreenHeader
import ui.navigation.Screen
import ui.theme.Dimens
import ui.theme.PurchaseButtonBlue
import ui.theme.SettingsBackground
import ui.theme.SettingsTextPrimary
import ui.theme.spResource

/**
 * onBack defaults to navigating to AllInOneProScreen; a caller-supplied action replaces it and is
 * what the header's back button runs.
 */
@Composable
fun PurchaseSuccessScreen(
    moduleNavController: NavController,
    onBack: () -> Unit = {
        moduleNavController.navigate(Screen.AllInOneProScreen.route) {
            // Popping up to and including this screen before the push removes it from the back
            // stack, so going back from the pro screen cannot land here again.
            popUpTo(Screen.PurchaseSuccessScreen.route) {
                inclusive = true
            }
        }
    }
)
 {

    /**
     * Screen background and safe padding wrapper
     */
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(SettingsBackground)
            .statusBarsPadding()
            .navigationBarsPadding(),
                    contentAlignment = Alignment.TopStart
    ) {

        // The column fills the Box inside the status and navigation bar insets and aligns children
        // to the start, so each block below does its own horizontal centring.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = Dimens.screenPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Pushes the animation down from the top of the column, where the header is drawn over
            // the content.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_control_small)))

            /**
             * Success animation container
             */
            Box(modifier = Modifier.fillMaxWidth(), Alignment.Center) {
                // The full-width Box with Center alignment centres the animation, which the
                // start-aligned column alone would not do.
                SuccessAnimation()
            }

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_block_small)))

            /**
             * Purchase success title
             */
            Text(
                text = "Purchase Successful",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = SettingsTextPrimary,
                    fontSize = spResource(R.dimen.headline_large_text_size),
                    lineHeight = spResource(R.dimen.headline_large_line_height),
                    fontWeight = FontWeight.W800
                )
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_extra_large)))

            /**
             * Purchase success subtitle
             */
            Text(
                text = "Your All-In-One Pro subscription\nis now active.",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = SettingsTextPrimary,
                    fontSize = spResource(R.dimen.title_small_text_size),
                    lineHeight = spResource(R.dimen.headline_small_text_size),
                    fontWeight = FontWeight.W500
                )
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_block_small_increased)))

            OrNetButton(
                text = "Continue",
                onClick = {
                    moduleNavController.navigate(Screen.AllInOneProScreen.route) {
                        launchSingleTop = true
                        // Unlike onBack, which pops only up to this screen, Continue pops to
                        // destination id 0 inclusive, and launchSingleTop reuses a pro screen
                        // already on top instead of stacking a second copy.
                        popUpTo(0) {
                            inclusive = true
                        }
                    }
                },
                containerColor = PurchaseButtonBlue,
                contentColor = Color.White,
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_extra_large_increased)))

        }
        // This spacer is a child of the Box, not the column, so it sits at the top-start corner
        // under the header and adds no gap between column items.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_small)))

        /**
         * Header with back action only
         */
        ScreenHeader(
            onBack = onBack,
            modifier = Modifier.statusBarsPadding()
        )

    }
}

/**
 * Loops the purchase success animation across the full width at a fixed height, scaled with Fit so
 * it keeps its aspect ratio.
 */
@Suppress("DEPRECATION")
@Composable
fun SuccessAnimation() {
    // Reading .value gives null until purchaseSuccess.json has loaded from assets, and the
    // composable recomposes with the composition once it arrives.
    val composition = rememberLottieComposition(LottieCompositionSpec.Asset("purchaseSuccess.json")).value

    // Int.MAX_VALUE iterations makes the animation repeat for as long as the screen stays shown.
    LottieAnimation(
        composition = composition,
        modifier = Modifier.fillMaxWidth().height(Dimens.successAnimationHeight),
        iterations = Int.MAX_VALUE,
        contentScale = ContentScale.Fit
    )
}
