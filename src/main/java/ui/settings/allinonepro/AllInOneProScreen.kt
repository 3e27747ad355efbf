/*
 * Builds a settings screen that promotes an all-in-one premium tier and lists the user's other
 * apps. AllInOneProScreen reads state from SettingsViewModel, AllInOneProViewModel and
 * SettingsModuleManager flows, and isPremium picks one of two layouts. The premium layout has an
 * in-flow header and the premium description; the other has an animation, the free description,
 * PurchaseSection and a floating back arrow. A purchase starts at the button's onActivate, and the
 * screen watches the view model's purchaseSucceeded flag, consuming it before it navigates to the
 * success route. AppCard and AppCardButton draw one app card whose layout and button label depend
 * on isInstalled.
 */
package ui.settings.allinonepro

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.sellalin.settingmodule.R
import com.sellalin.settingmodule.data.module.AllInOnePurchaseInfo
import com.sellalin.settingmodule.data.module.OtherApp
import com.sellalin.settingmodule.data.module.SettingsModuleManager
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import ui.components.OrNetButton
import ui.components.ScreenHeader
import ui.navigation.Screen
import ui.settings.overview.SettingsViewModel
import ui.settings.util.isPackageInstalled
import ui.settings.util.openOtherApp
import ui.theme.Dimens
import ui.theme.AllInOneProGradientEnd
import ui.theme.AllInOneProGradientStart
import ui.theme.GradientPurple
import ui.theme.PurchaseButtonBlue
import ui.theme.SettingsBackground
import ui.theme.SettingsTextPrimary
import ui.theme.SettingsTextSecondary
import ui.theme.spResource
import ui.settings.overview.SettingsScreenLambda20

/**
 * Both view models default to viewModel(), so a caller can pass its own instances. onBack runs
 * only when the NavController has nothing left to pop.
 */
@Composable
fun AllInOneProScreen(
    navController: NavController,
    onBack: () -> Unit = {},
    settingsViewModel: SettingsViewModel = viewModel(),
    viewModel: AllInOneProViewModel = viewModel(),
) {
    val settingsState by settingsViewModel.state.collectAsStateWithLifecycle()
    val purchaseInfo by viewModel.purchaseInfo.collectAsStateWithLifecycle()
    val isPurchasing by viewModel.isPurchasing.collectAsStateWithLifecycle()
    val purchaseSucceeded by viewModel.purchaseSucceeded.collectAsStateWithLifecycle()
    // The other-apps list comes straight from SettingsModuleManager, not through either view
    // model.
    val otherAppsRaw by SettingsModuleManager.otherApps.collectAsStateWithLifecycle()
    val hostAppId = SettingsModuleManager.hostAppId
    val context = LocalContext.current

    // Filter out the host app from Other Apps, and refresh each app's install
    // status from what is actually installed on the device.
    val otherApps = remember(otherAppsRaw, hostAppId, context) {
        // A null hostAppId lets the raw list through unchanged; otherwise any app whose
        // isHost(hostAppId) is true is dropped. For example, raw [A, Host, B] gives [A, B].
        val filtered =
            if (hostAppId == null) otherAppsRaw
            else otherAppsRaw.filter { !it.isHost(hostAppId) }
        // The install check runs inside remember, keyed on otherAppsRaw, hostAppId and context. It
        // is redone only when one of those keys changes, not on every recomposition, so an app
        // installed while this screen stays composed keeps its old flag until a key changes.
        filtered.map { app ->
            val installed = isPackageInstalled(app, context)
            // A copy is made only when the device result differs from the stored flag; otherwise
            // the same instance is kept.
            if (installed != app.isInstalled) app.copy(isInstalled = installed) else app
        }
    }

    // Keyed on Unit, so this runs once when the screen enters composition. It refreshes the
    // settings state that supplies isPremium and asks the purchase view model to fetch the price.
    LaunchedEffect(Unit) {
        settingsViewModel.refresh()
        viewModel.fetchPrice()
    }

    // The effect restarts each time purchaseSucceeded changes. The event is consumed before
    // navigating, and when the flag goes back to false the restarted effect does nothing.
    LaunchedEffect(purchaseSucceeded) {
        if (purchaseSucceeded) {
            viewModel.consumePurchaseSucceeded()
            navController.navigate(Screen.PurchaseSuccessScreen.route) {}
        }
    }

    // navigateUp returns false when there is no destination to pop back to; only then is the
    // caller's onBack invoked.
    val handleBack: () -> Unit = {
        if (!navController.navigateUp()) onBack()
    }

    // The Box lets the floating back arrow, its last child, draw on top of the scrolling Column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(SettingsBackground),
        contentAlignment = Alignment.TopStart,
    ) {
        // Inset padding comes before verticalScroll, so the scrollable region stays inside the
        // status and navigation bars.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Premium users get the in-flow header and premium description, with no animation and
            // no purchase section.
            if (settingsState.isPremium) {
                // In-flow header with back button for premium users
                ScreenHeader(onBack = handleBack)
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_large_increased)))

                GradientTitle()
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_small)))
                DescriptionText(SettingsModuleManager.getAllInOnePremiumDescription())
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_extra_large)))
            } else {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_large_increased)))
                HeaderAnimation()
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_medium)))
                GradientTitle()
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_medium)))
                DescriptionText(SettingsModuleManager.getAllInOneFreeDescription())
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_large_increased)))
                // The button is wired through viewModel::onActivate; isPurchasing drives its
                // loading state.
                PurchaseSection(
                    info = purchaseInfo,
                    isPurchasing = isPurchasing,
                    onActivate = viewModel::onActivate,
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_large_increased)))
            }

            // For each filtered app, SettingsScreenLambda20 is called with the app, a click lambda
            // that calls openOtherApp for that app, and 1. The value it returns is invoked
            // immediately, and a spacer follows every entry, including the last.
            otherApps.forEach { app ->
                SettingsScreenLambda20(
                    app,
                    {
                        openOtherApp(context, app)
                    },
                    1,
                )()
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_medium_increased)))
            }

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_extra_large)))
        }

        // Back arrow anchored to the edge, floating over whatever scrolled
        // content sits under it. Only needed when not premium — premium
        // users use the in-flow ScreenHeader instead.
        if (!settingsState.isPremium) {
            // The outer Box has no inset padding of its own, so statusBarsPadding keeps this arrow
            // below the status bar.
            ScreenHeader(
                onBack = handleBack,
                modifier = Modifier.statusBarsPadding(),
            )
        }
    }
}

/**
 * The title text comes from SettingsModuleManager.getAllInOneTitle(). It is centred across the
 * full width in GradientPurple, with extra-bold headline size and line height read from dimension
 * resources through spResource.
 */
@Composable
private fun GradientTitle() {
    Text(
        text = SettingsModuleManager.getAllInOneTitle(),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = GradientPurple,
            fontSize = spResource(R.dimen.headline_large_text_size),
            fontWeight = FontWeight.ExtraBold,
            lineHeight = spResource(R.dimen.headline_large_line_height),
        ),
    )
}

/**
 * The text is centred and inset on both sides by size_extra_extra_large with no vertical padding.
 * Its line height is taken from the title_medium_text_size dimension rather than a line-height
 * resource.
 */
@Composable
private fun DescriptionText(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(R.dimen.size_extra_extra_large),
                vertical = 0.dp,
            ),
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = SettingsTextPrimary,
            fontSize = spResource(R.dimen.label_large_text_size),
            fontWeight = FontWeight.Normal,
            lineHeight = spResource(R.dimen.title_medium_text_size),
        ),
    )
}

/**
 * Header animation loaded from the `nonProAnimation.json` asset and
 * looped indefinitely.
 */
@Composable
private fun HeaderAnimation() {
    // The composition loads asynchronously and is null until the asset is parsed. Because the
    // animation's height is fixed by Dimens.proHeaderAnimationHeight, the space is reserved before
    // anything is drawn.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("nonProAnimation.json"),
    )
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .fillMaxWidth()
                .height(Dimens.proHeaderAnimationHeight),
            iterations = LottieConstants.IterateForever,
            contentScale = ContentScale.Fit,
        )
    }
}

@Composable
private fun PurchaseSection(
    info: AllInOnePurchaseInfo?,
    isPurchasing: Boolean,
    onActivate: () -> Unit,
) {
    // Once info is present its buttonTitle is always used; the fixed label only covers the loading
    // gap.
    val buttonText = info?.buttonTitle ?: "Try For Free"
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The description appears once purchase info is available. Until
        // then the button shows its fallback label and stays disabled.
        if (info != null) {
            Text(
                text = info.description,
                style = TextStyle(
                    color = SettingsTextSecondary,
                    fontSize = spResource(R.dimen.body_small_text_size),
                ),
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_medium)))
        }
        // enabled and loading are independent: enabled follows whether info has arrived, and
        // loading follows the view model's isPurchasing flag.
        OrNetButton(
            text = buttonText,
            onClick = onActivate,
            containerColor = PurchaseButtonBlue,
            contentColor = Color.White,
            enabled = info != null,
            loading = isPurchasing,
            modifier = Modifier.padding(
                horizontal = Dimens.contentHorizontalPadding,
                vertical = 0.dp,
            ),
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_small_increased)))
        // The footer line is shown whether or not purchase info has loaded.
        Text(
            text = "No commitments, cancel anytime",
            style = TextStyle(
                color = SettingsTextPrimary,
                fontSize = spResource(R.dimen.body_small_text_size),
            ),
        )
    }
}

/**
 * Renders a single [OtherApp] card.
 *
 * Layout:
 *  - Gradient image behind the content (cropped to the whole card when
 *    installed, bottom-aligned at full width otherwise).
 *  - Installed: the app icon sits at top-center.
 *  - Not installed: optional [OtherApp.headlineTitle] above the info strip,
 *    and the app icon inside the strip.
 *  - Bottom info strip with title, optional tagline and [AppCardButton],
 *    which triggers [onClick].
 */
@Composable
fun AppCard(
    app: OtherApp,
    onClick: () -> Unit,
) {
    // The context is needed by every ImageRequest.Builder below.
    val context = LocalContext.current

    // Installed and uninstalled cards read separate height dimensions, so the two states can
    // differ in size.
    val outerCardHeight =
        if (app.isInstalled) dimensionResource(R.dimen.all_in_one_pro_installed_card_height)
        else dimensionResource(R.dimen.all_in_one_pro_card_height)

    // Padding comes before clip, so the rounded corners and the gradient fill sit inside the
    // horizontal screen margin. Offset.Infinite as the end point makes the linear gradient run
    // from the top-left to the bottom-right corner of the card, whatever its size.
    val outerModifier = Modifier
        .padding(horizontal = Dimens.screenPadding, vertical = 0.dp)
        .fillMaxWidth()
        .height(outerCardHeight)
        .clip(RoundedCornerShape(Dimens.cardRadius))
        .background(
            Brush.linearGradient(
                colors = listOf(
                    AllInOneProGradientStart,
                    AllInOneProGradientEnd,
                ),
                start = Offset.Zero,
                end = Offset.Infinite,
            )
        )

    Box(modifier = outerModifier) {
        // ─── Gradient image, behind everything ───
        if (!app.isInstalled) {
            // When gradientImageRes is set, that local drawable is both the placeholder and the
            // error image for the remote gradient. When it is null, neither is shown.
            var gradientPainter: Painter? = null
            app.gradientImageRes?.let {
                gradientPainter = painterResource(it)
            }
            // For an uninstalled app the image is bottom-aligned at full width with FillWidth, so
            // its height follows its aspect ratio. If it is shorter than the card, the gradient
            // background shows above it.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(app.gradientModelFor(/* installed */ false))
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                placeholder = gradientPainter,
                error = gradientPainter,
                contentScale = ContentScale.FillWidth,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(),
            )
        } else {
            var gradientPainter: Painter? = null
            app.gradientImageRes?.let {
                gradientPainter = painterResource(it)
            }
            // For an installed app the image uses matchParentSize and Crop, so it covers the whole
            // card without changing the Box's size. It is clipped to the same corner radius as the
            // card.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(app.gradientModelFor(/* installed */ true))
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                placeholder = gradientPainter,
                error = gradientPainter,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .matchParentSize()
                    .clip(RoundedCornerShape(Dimens.cardRadius)),
            )
        }

        // ─── App icon above the gradient (installed apps only) ─────
        if (app.isInstalled) {
            // A null appIconRes falls back to SettingsModuleManager.icons.premiumIcon, so the
            // remote icon always has a local placeholder and error image.
            var iconPainter: Painter? = null
            (app.appIconRes ?: SettingsModuleManager.icons.premiumIcon).let {
                iconPainter = painterResource(it)
            }
            // The installed icon sits at top-centre, padded down by size_large_increased, at
            // Dimens.proCardHeroIcon size.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(app.iconModel)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                placeholder = iconPainter,
                error = iconPainter,
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = dimensionResource(R.dimen.size_large_increased))
                    .size(Dimens.proCardHeroIcon)
                    .clip(RoundedCornerShape(Dimens.cornerRadius)),
            )
        }

        // ─── Content anchored to the bottom ───
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Headline title — uninstalled only.
            if (!app.isInstalled && app.headlineTitle.isNotBlank()) {
                // The headline appears only for uninstalled apps with a non-blank headlineTitle.
                // When it is skipped, its bottom padding goes with it.
                Text(
                    text = app.headlineTitle,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = spResource(R.dimen.headline_small_text_size),
                        fontWeight = FontWeight.Bold,
                        lineHeight = spResource(R.dimen.headline_large_text_size),
                    ),
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.size_large_increased),
                        top = 0.dp,
                        end = dimensionResource(R.dimen.size_large_increased),
                        bottom = dimensionResource(R.dimen.size_medium_increased),
                    ),
                )
            }

            // Bottom info strip with white text.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(R.dimen.size_medium_increased),
                        vertical = dimensionResource(R.dimen.size_medium_increased),
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Uninstalled: in-strip app icon.
                if (!app.isInstalled) {
                    // This uses the same icon fallback as the installed branch, here at the
                    // smaller Dimens.proCardStripIcon size inside the strip.
                    var iconPainter: Painter? = null
                    (app.appIconRes ?: SettingsModuleManager.icons.premiumIcon).let {
                        iconPainter = painterResource(it)
                    }
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(app.iconModel)
                            .crossfade(true)
                            .build(),
                        contentDescription = null,
                        placeholder = iconPainter,
                        error = iconPainter,
                        contentScale = ContentScale.Fit,
                        modifier = Modifier
                            .size(Dimens.proCardStripIcon)
                            .clip(RoundedCornerShape(Dimens.cornerRadius)),
                    )
                    // The gap after the icon exists only when the icon does, so installed cards
                    // start the title flush with the strip padding.
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.size_medium)))
                }
                // weight(1f) gives the text column all the width left over, which pushes
                // AppCardButton to the end of the row.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.weight(1f),
                ) {
                    Text(
                        text = app.appTitle,
                        style = TextStyle(
                            color = Color.White,
                            fontSize = spResource(R.dimen.body_large_text_size),
                            fontWeight = FontWeight.Bold,
                        ),
                    )
                    // A blank tagline is omitted entirely, and a non-blank one is drawn in white
                    // at 0.7 alpha under the title.
                    if (app.tagline.isNotBlank()) {
                        Text(
                            text = app.tagline,
                            style = TextStyle(
                                color = Color.White.copy(alpha = 0.7f),
                                fontSize = spResource(R.dimen.body_small_text_size),
                                fontWeight = FontWeight.Medium,
                            ),
                        )
                    }
                }
                // The card itself is not clickable; onClick fires only through this button.
                AppCardButton(
                    isInstalled = app.isInstalled,
                    onClick = onClick,
                )
            }
        }
    }
}

/**
 * clip comes before background and clickable, so both the translucent fill and the touch feedback
 * follow the pill shape. Padding comes after clickable, so the padded area is part of the touch
 * target. The label reads "Open" for installed apps and "Get" otherwise.
 */
@Composable
private fun AppCardButton(
    isInstalled: Boolean,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(Dimens.pillCornerRadius))
            .background(Color.White.copy(alpha = 0.18f))
            .clickable(onClick = onClick)
            .padding(
                horizontal = dimensionResource(R.dimen.size_large_increased),
                vertical = dimensionResource(R.dimen.size_small),
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = if (isInstalled) "Open" else "Get",
            style = TextStyle(
                color = Color.White,
                fontSize = spResource(R.dimen.label_large_text_size),
                fontWeight = FontWeight.SemiBold,
            ),
        )
    }
}
