/*
 * Builds the settings overview screen in Compose: a header, a premium card, an optional All-in-one
 * Pro banner, a profile or sign-in row, one card per configured section, an Other Apps list and a
 * version footer. Most content is read from SettingsModuleManager. Sign-in and premium status come
 * from SettingsViewModel's state, which is refreshed each time the manager's authSyncTick changes.
 * Taps go through NavController for in-app screens and through openOtherApp for other apps.
 * Section rows go through openSettingsItem, which either navigates to a sub-screen, fires an
 * external intent or calls the host's onRowSelected callback. The card-like pieces share one
 * styling recipe: screen padding, a rounded clip and a SettingsCardBrush background, applied in
 * that order.
 */
package ui.settings.overview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import android.content.Context
import android.content.Intent
import android.net.Uri
import coil.compose.AsyncImage
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.sellalin.settingmodule.R
import com.sellalin.settingmodule.data.module.OtherApp
import com.sellalin.settingmodule.data.module.SettingsItem
import com.sellalin.settingmodule.data.module.SettingsItemType
import com.sellalin.settingmodule.data.module.SettingsModuleManager
import com.sellalin.settingmodule.data.module.SettingsSection
import com.sellalin.settingmodule.data.module.SettingsSectionType
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import ui.components.OrNetButton
import ui.components.RowArrow
import ui.components.ScreenHeader
import ui.settings.util.SettingsModuleRow
import ui.settings.util.SettingsRowDivider
import ui.settings.util.isPackageInstalled
import ui.settings.util.openOtherApp
import ui.navigation.Screen
import ui.theme.Dimens
import ui.theme.TextStyles
import ui.theme.AllInOneProGradientEnd
import ui.theme.AllInOneProGradientStart
import ui.theme.AllInOneProViewText
import ui.theme.SettingsAccent
import ui.theme.SettingsBackground
import ui.theme.SettingsCardBrush
import ui.theme.SettingsTextPrimary
import ui.theme.SettingsTextSecondary
import ui.theme.SettingsTrialHighlight
import ui.theme.spResource

/**
 * Entry composable for the screen. Every in-app navigation goes through controller, and
 * onBackClick defaults to popping its back stack, so callers pass it only to change back
 * behaviour. model defaults to viewModel(), so it is shared with anything else that asks the same
 * owner for a SettingsViewModel.
 */
@Composable
fun SettingsScreen(
    controller: NavController,
    model: SettingsViewModel = viewModel(),
    onBackClick: () -> Unit = { controller.popBackStack() },
) {
    // Collected with lifecycle awareness, so collection pauses while the lifecycle is below
    // STARTED and resumes with the latest value.
    val state by model.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Unlike otherApps, showAllInOnePro and authSyncTick below, these values are read directly
    // from the manager rather than collected from a flow.
    val sections = SettingsModuleManager.sections
    val versionLabel = SettingsModuleManager.versionLabel
    val poweredByLabel = SettingsModuleManager.poweredByLabel
    val actions = SettingsModuleManager.actions
    // These two are flows, so any new emission recomposes the screen, and with it the Other Apps
    // list and the Pro banner.
    val otherApps by SettingsModuleManager.otherApps.collectAsStateWithLifecycle()
    val showAllInOnePro by SettingsModuleManager.showAllInOnePro.collectAsStateWithLifecycle()
    val hostAppId = SettingsModuleManager.hostAppId
    // The host app itself is not offered in the "Other Apps" list.
    val visibleApps = remember(otherApps, hostAppId) {
        // Keyed on both inputs, so the filter reruns only when the list or the host id changes. A
        // null id keeps the whole list; otherwise every app whose isHost(hostAppId) is true is
        // dropped.
        if (hostAppId == null) {
            otherApps
        } else {
            otherApps.filter { !it.isHost(hostAppId) }
        }
    }
    // The effect runs once on first composition and again each time the tick takes a new value,
    // which re-reads sign-in and premium status after an auth sync.
    val authSyncTick by SettingsModuleManager.authSyncTick.collectAsStateWithLifecycle()
    LaunchedEffect(authSyncTick) {
        model.refresh()
    }
    // The outer Box fills the screen and paints the background, so the color also shows behind the
    // system bars and below short content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(SettingsBackground),
        contentAlignment = Alignment.TopStart,
    ) {
        // Inset padding comes before verticalScroll, so the scrolling area sits between the status
        // and navigation bars. Because this is a plain scrolling Column rather than a lazy list,
        // every section and app row is composed at once.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ScreenHeader(title = "Settings", onBack = onBackClick)
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_extra_extra_extra_large)))

            // With showAllInOnePro the title is fixed to "All-in-one Pro" and the same flag goes
            // in as the fourth argument; otherwise the manager's plan name is used. The result of
            // SettingsScreenLambda13 is invoked at once. Both actions and onUpgrade are nullable,
            // so the upgrade lambda does nothing when either is absent.
            val premiumTitle = if (showAllInOnePro) {
                "All-in-one Pro"
            } else {
                SettingsModuleManager.premiumPlanName
            }
            // PremiumCard reads the plan only through orEmpty(), so the empty string stands for none.
            SettingsScreenLambda13(
                state.isPremium,
                state.subscriptionPlan.orEmpty(),
                premiumTitle,
                showAllInOnePro,
                { actions?.onUpgrade?.invoke() },
            )()

            // The banner, and its spacer, appear only when the flag is on; tapping it opens the
            // AllInOneProScreen route.
            if (showAllInOnePro) {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_medium_increased)))
                AllInOneProBanner(onClick = { controller.navigate(Screen.AllInOneProScreen.route) })
            }

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_medium_increased)))
            // The click lambda reads the delegated state when tapped, so the destination follows
            // the sign-in status at that moment: Profile when signed in, Sign In otherwise.
            ProfileRow(
                signedIn = state.isSignedIn,
                onClick = {
                    if (state.isSignedIn) {
                        controller.navigate(Screen.ProfileScreen.route)
                    } else {
                        controller.navigate(Screen.SignInScreen.route)
                    }
                },
            )

            // Each section adds a spacer, a header and a card in that order, so an empty sections
            // list adds nothing. Row taps pass this screen's context to openSettingsItem.
            for (section in sections) {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_medium_increased)))
                SectionHeader(section)
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_small)))
                SectionCard(
                    section = section,
                    onItemClick = { item -> openSettingsItem(item, controller, context) },
                )
            }

            // The whole Other Apps block, header included, is skipped when filtering leaves no
            // apps, for example when the host is the only listed app.
            if (visibleApps.isNotEmpty()) {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_medium_increased)))
                OtherAppsSectionHeader()
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_small)))
                OtherAppsCard(
                    apps = visibleApps,
                    onAppClick = { app -> openOtherApp(context, app) },
                )
            }

            // The footer is shown if either label has non-whitespace text. VersionFooter checks
            // each label again, so only the present one is drawn.
            if (!versionLabel.isNullOrBlank() || !poweredByLabel.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_extra_large)))
                VersionFooter(poweredByLabel, versionLabel)
            }
            // Trailing space keeps the footer clear of the bottom edge once scrolled to the end.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_large_increased)))
        }
    }
}

/**
 * Pro banner: a looping Lottie animation from an asset sits behind a row with a badge, two fixed
 * text lines and an arrow, and the whole banner is one click target. Box stacks its children, so
 * the Row is drawn over the animation.
 */
@Composable
fun AllInOneProBanner(onClick: () -> Unit) {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("ornetPlusAnim.json"),
    )
    // Padding comes first, so the gradient and the click area are inset from the screen edges. The
    // clip comes before the background and clickable, so both the gradient and the ripple take the
    // rounded corners.
    Box(
        modifier = Modifier
            .padding(horizontal = Dimens.screenPadding)
            .fillMaxWidth()
            .height(Dimens.aipBannerHeight)
            .clip(RoundedCornerShape(Dimens.cardRadius))
            .background(
                Brush.linearGradient(
                    colors = listOf(AllInOneProGradientStart, AllInOneProGradientEnd),
                ),
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart,
    ) {
        // FillWidth scales the animation to the banner width and lets its height follow the aspect
        // ratio. Anything past the fixed banner height is cut off by the clip.
        LottieAnimation(
            composition = composition,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
            iterations = LottieConstants.IterateForever,
        )
        // fillMaxSize makes the Row span the fixed banner height, so CenterVertically centers the
        // badge, text and arrow within it.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = Dimens.cardHorizontalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The badge is decorative, so it has no content description.
            Image(
                painter = painterResource(SettingsModuleManager.icons.aip),
                contentDescription = null,
                modifier = Modifier.size(Dimens.aipBadge),
            )
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.size_medium)))
            // weight(1f) gives the text column all the width the badge and arrow leave, which pins
            // the arrow to the end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "All-in-one",
                    style = TextStyle(
                        color = Color.White,
                        fontSize = spResource(R.dimen.title_small_text_size),
                        fontWeight = FontWeight.W600,
                    ),
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_extra_small)))
                Text(
                    text = "One Subscription for all apps",
                    style = TextStyle(
                        color = Color.White,
                        fontSize = spResource(R.dimen.body_medium_text_size),
                        fontWeight = FontWeight.W600,
                    ),
                )
            }
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.size_medium)))
            RowArrow(SettingsModuleManager.icons.nextArrow)
        }
    }
}

/**
 * A premium user gets PremiumActiveCard, with a subtitle from premiumActiveStatus; a null plan
 * reaches it as an empty string through orEmpty. Otherwise the card comes from
 * SettingsScreenLambda22, whose result is invoked at once.
 */
@Composable
fun PremiumCard(
    premium: Boolean,
    subscriptionPlan: String?,
    planName: String,
    showArrow: Boolean,
    onClick: () -> Unit,
) {
    if (premium) {
        PremiumActiveCard(
            title = planName,
            showArrow = showArrow,
            subtitle = SettingsModuleManager.premiumActiveStatus(subscriptionPlan.orEmpty()),
        )
    } else {
        SettingsScreenLambda22(onClick, planName, onClick)()
    }
}

/**
 * Fixed-height card showing the plan icon, the title with a green tick, a status subtitle and an
 * optional arrow. The second padding comes after the background, so it insets the content inside
 * the card rather than the card itself.
 */
@Composable
fun PremiumActiveCard(title: String, showArrow: Boolean, subtitle: String) {
    Row(
        modifier = Modifier
            .padding(horizontal = Dimens.screenPadding)
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.size_block_medium_increased))
            .clip(RoundedCornerShape(Dimens.cardRadius))
            .background(SettingsCardBrush)
            .padding(horizontal = dimensionResource(R.dimen.size_medium)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Image(
            painter = painterResource(SettingsModuleManager.icons.onionPro),
            contentDescription = null,
            modifier = Modifier
                .padding(start = dimensionResource(R.dimen.size_extra_small))
                .size(
                    width = Dimens.planCardImageWidth,
                    height = Dimens.planCardImageHeight,
                )
        )
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.size_extra_small)))
        // weight(1f) lets a long subtitle wrap within the width left over, instead of pushing the
        // arrow off the card.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(
                    text = title,
                    style = TextStyle(
                        color = SettingsTextPrimary,
                        fontSize = spResource(R.dimen.headline_small_text_size),
                        fontWeight = FontWeight.W800,
                    ),
                )
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.size_extra_small_increased)))
                Image(
                    painter = painterResource(SettingsModuleManager.icons.circleTickGreen),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(R.dimen.size_large)),
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_medium)))
            Text(
                text = subtitle,
                style = TextStyle(
                    color = SettingsTextSecondary,
                    fontSize = spResource(R.dimen.body_medium_text_size),
                    lineHeight = spResource(R.dimen.title_small_text_size),
                ),
            )
        }
        // The arrow and its spacer are added together, so without the arrow the text column runs
        // up to the inner padding.
        if (showArrow) {
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.size_small)))
            RowArrow(SettingsModuleManager.icons.nextArrow)
        }
    }
}

/**
 * Card for users without premium. Its height comes from the Column's text and button, not from the
 * image. The whole card becomes clickable only when onSecondaryClick is non-null; with null no
 * click modifier is added.
 */
@Composable
fun NonPremiumCard(
    title: String,
    onClick: () -> Unit,
    onSecondaryClick: (() -> Unit)?,
) {
    Box(
        modifier = Modifier
            .padding(horizontal = Dimens.screenPadding)
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.cardRadius))
            .background(SettingsCardBrush)
            .then(
                if (onSecondaryClick != null) {
                    Modifier.clickable(onClick = onSecondaryClick)
                } else {
                    Modifier
                },
            )
    ) {
        // matchParentSize sizes the image to the Box after the Column has been measured, and Crop
        // fills that area without changing the card's height.
        Image(
            painter = painterResource(SettingsModuleManager.icons.onion),
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .clip(RoundedCornerShape(Dimens.cardRadius)),
            contentScale = ContentScale.Crop,
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_extra_large)))
            Text(
                text = title,
                style = TextStyle(
                    color = SettingsTextPrimary,
                    fontSize = spResource(R.dimen.headline_medium_text_size),
                    fontWeight = FontWeight.W800,
                ),
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_medium_increased)))
            Text(
                text = SettingsModuleManager.premiumSubtitle,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = SettingsTextPrimary,
                    fontSize = spResource(R.dimen.body_medium_text_size),
                    lineHeight = spResource(R.dimen.title_small_text_size),
                ),
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_extra_large)))
            // The trial button takes its label from the manager's premiumTrialButton and uses the
            // accent color for its background.
            OrNetButton(
                SettingsModuleManager.premiumTrialButton,
                onClick,
                SettingsAccent,
                Color.White,
                Modifier.padding(horizontal = dimensionResource(R.dimen.size_control_small)),
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_extra_small_increased)))
            // Every part of the annotated caption carries its own color span, so the TextStyle
            // below sets only size and line height.
            val trialText = freeTrialCaption()
            Text(
                text = trialText,
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.size_extra_large),
                ),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = spResource(R.dimen.body_medium_text_size),
                    lineHeight = spResource(R.dimen.title_small_text_size),
                ),
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_large_increased)))
        }
    }
}

// The part of the caption between '[' and ']' is shown in the highlight color.
@Composable
private fun freeTrialCaption(): AnnotatedString = buildAnnotatedString {
    val caption = SettingsModuleManager.premiumTrialCaption
    val start = caption.indexOf('[')
    // Only a ']' after the first '[' counts. Without a '[' or without a later ']', the whole
    // caption is appended in the secondary color with its brackets kept. Example: "Start [free]
    // today" gives start 6 and end 11, so "Start " is secondary, "free" is highlighted and "
    // today" is secondary, with the brackets dropped. Only the first pair is styled; any later
    // brackets show as typed.
    val end = if (start == -1) -1 else caption.indexOf(']', start + 1)
    if (end == -1) {
        withStyle(SpanStyle(color = SettingsTextSecondary)) {
            append(caption)
        }
    } else {
        withStyle(SpanStyle(color = SettingsTextSecondary)) {
            append(caption.substring(0, start))
        }
        withStyle(SpanStyle(color = SettingsTrialHighlight)) {
            append(caption.substring(start + 1, end))
        }
        withStyle(SpanStyle(color = SettingsTextSecondary)) {
            append(caption.substring(end + 1))
        }
    }
}

/**
 * Fixed-size pill labelled "Open" or "Get". softWrap false and maxLines 1 keep the label on one
 * line, so a longer label is clipped rather than wrapped inside the fixed width.
 */
@Composable
fun OpenGetPill(installed: Boolean) {
    Box(
        modifier = Modifier
            .width(Dimens.pillWidth)
            .height(Dimens.pillHeight)
            .clip(RoundedCornerShape(Dimens.pillCornerRadius))
            .background(Color.White.copy(alpha = 0.1f)),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = if (installed) "Open" else "Get",
            softWrap = false,
            maxLines = 1,
            style = TextStyle(
                color = AllInOneProViewText,
                fontSize = spResource(R.dimen.label_large_text_size),
                fontWeight = FontWeight.W600,
            ),
        )
    }
}

/**
 * The label switches between "Profile" and "Sign In" while the icon stays the same. The modifier
 * gives this single row the same padded, rounded card look as the sections.
 */
@Composable
fun ProfileRow(signedIn: Boolean, onClick: () -> Unit) {
    SettingsModuleRow(
        if (signedIn) "Profile" else "Sign In",
        onClick,
        {
            Image(
                painter = painterResource(SettingsModuleManager.icons.signIn),
                contentDescription = null,
            )
        },
        Modifier
            .padding(horizontal = Dimens.screenPadding)
            .clip(RoundedCornerShape(Dimens.cardRadius))
            .background(SettingsCardBrush),
    )
}

/**
 * A non-null sectionName wins even when it is empty; only null falls back to a title chosen by
 * sectionType. This when has no else branch, so adding a SettingsSectionType value stops it
 * compiling until the new value gets a title here.
 */
@Composable
fun SectionHeader(section: SettingsSection) {
    val title = section.sectionName ?: when (section.sectionType) {
        SettingsSectionType.PreferencesSection -> "Preferences"
        SettingsSectionType.AboutSection -> "About"
    }
    Text(
        text = title,
        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.size_large_increased)),
        color = SettingsTextSecondary,
        style = TextStyles.description,
    )
}

/**
 * All rows of a section share one rounded card. A divider follows every row except the last: three
 * rows get dividers after indexes 0 and 1.
 */
@Composable
fun SectionCard(section: SettingsSection, onItemClick: (SettingsItem) -> Unit) {
    Column(
        modifier = Modifier
            .padding(horizontal = Dimens.screenPadding)
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.cardRadius))
            .background(SettingsCardBrush),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        section.sectionRows.forEachIndexed { index, item ->
            SettingsModuleRow(item, { onItemClick(item) })
            if (index < section.sectionRows.lastIndex) {
                SettingsRowDivider()
            }
        }
    }
}

/**
 * Fixed header matching SectionHeader's padding and style, for the Other Apps card.
 */
@Composable
fun OtherAppsSectionHeader() {
    Text(
        text = "Other Apps",
        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.size_large_increased)),
        color = SettingsTextSecondary,
        style = TextStyles.description,
    )
}

/**
 * Same divider rule as SectionCard: a divider after each app but the last. Each row comes from
 * SettingsScreenLambda20, whose result is invoked at once.
 */
@Composable
fun OtherAppsCard(apps: List<OtherApp>, onAppClick: (OtherApp) -> Unit) {
    Column(
        modifier = Modifier
            .padding(horizontal = Dimens.screenPadding)
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.cardRadius))
            .background(SettingsCardBrush),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        apps.forEachIndexed { index, app ->
            SettingsScreenLambda20(app, { onAppClick(app) }, 0)()
            if (index < apps.lastIndex) {
                SettingsRowDivider()
            }
        }
    }
}

/**
 * The install check is remembered per app.id, so it does not rerun on recomposition. An app
 * installed while this row stays composed keeps its old result until the id changes or the row
 * leaves composition. The trailing content is built by SettingsScreenLambda19 from that result.
 */
@Composable
fun OtherAppRow(app: OtherApp, onClick: () -> Unit) {
    val context = LocalContext.current
    val installed = remember(app.id) { isPackageInstalled(app, context) }
    SettingsModuleRow(
        app.appTitle,
        onClick,
        { OtherAppIcon(app, context) },
        trailing = { SettingsScreenLambda19(installed, 0)() },
    )
}

/**
 * Each label is drawn only if it has non-whitespace text. The small spacer belongs to the version
 * line, so with only a version the gap still appears above it.
 */
@Composable
fun VersionFooter(poweredByLabel: String?, versionLabel: String?) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (!poweredByLabel.isNullOrBlank()) {
            Text(
                text = poweredByLabel,
                color = SettingsTextSecondary,
                style = TextStyles.description,
            )
        }
        if (!versionLabel.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_extra_small)))
            Text(
                text = versionLabel,
                color = SettingsTextSecondary,
                style = TextStyles.description,
            )
        }
    }
}

/** The other app's icon: its URL when it has one, else its drawable. */
@Composable
fun OtherAppIcon(app: OtherApp, context: Context) {
    // iconModel is handed unchanged to Coil's AsyncImage. The app title doubles as the content
    // description, so screen readers announce the app's name.
    AsyncImage(
        model = app.iconModel,
        contentDescription = app.appTitle,
        modifier = Modifier
            .size(Dimens.iconRow)
            .clip(RoundedCornerShape(Dimens.cornerRadius)),
    )
}

/**
 * A row with sub items opens its Help or About list, a row with a link opens it (the share row
 * shares it), and any other row goes to the host's preference screens.
 */
private fun openSettingsItem(item: SettingsItem, controller: NavController, context: Context) {
    // A null or blank appUrl counts as no link.
    val url = item.appUrl?.takeIf { it.isNotBlank() }
    when {
        // Sub-items win over a link: a row that has both still opens a sub-screen. Help rows go to
        // the Help screen and every other row type goes to the About screen.
        !item.subItems.isNullOrEmpty() -> when (item.rowType) {
            SettingsItemType.Help -> controller.navigate(Screen.HelpScreen.route)
            else -> controller.navigate(Screen.AboutScreen.route)
        }
        url != null -> {
            // The share row sends the URL as plain text through ACTION_SEND, wrapped in a chooser
            // titled with rowName; every other row with a link opens it with ACTION_VIEW.
            val intent = if (item.rowType == SettingsItemType.ShareTorBrowser) {
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url),
                    item.rowName,
                )
            } else {
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            }
            // NEW_TASK lets the intent start from a context that is not an Activity. runCatching
            // swallows failures such as no app able to handle the intent, so the tap then does
            // nothing.
            runCatching { context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        }
        else -> {
            // The owning section is found by list membership, which uses equals, and the first
            // match wins. An item found in no section is reported as PreferencesSection, and
            // nothing happens when actions or onRowSelected is null.
            val section = SettingsModuleManager.sections.firstOrNull { item in it.sectionRows }
            SettingsModuleManager.actions?.onRowSelected?.invoke(
                item.rowType,
                section?.sectionType ?: SettingsSectionType.PreferencesSection,
            )
        }
    }
}
