/*
 * Renders the premium upgrade screen in Compose. PremiumScreen passes UpgradePage an overlay slot
 * and a content slot, and the content stacks a title, a horizontally scrolling row of plan cards
 * and a feature list. PlanRow walks PLANS in a fixed order and skips any type missing from
 * state.cards. It passes each PlanCard whether that type is the selected one, plus a remembered
 * lambda that reports the type. PlanCard draws the card frame, the selection border, the loader
 * and the monthly badge, while PlanCardContent draws the name, price and subtitle. All data
 * arrives through PremiumUiState, and user actions leave only through the callbacks.
 */
package com.example.ornet.ui.more.premium.compose.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.sellalin.settingmodule.R
import com.example.ornet.R.drawable
import com.example.ornet.R.string
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.textSize
import com.example.ornet.ui.compose.theme.xmlTextStyle
import com.example.ornet.ui.more.premium.compose.state.PlanCardUi
import com.example.ornet.ui.more.premium.compose.state.PremiumUiState
import com.example.ornet.ui.more.util.PackageType

/**
 * Width of the border drawn around the selected plan card, using the same corner shape as the card
 * clip.
 */
val SelectedStroke = 3.dp

/**
 * Floor for the step-based auto-size in AutoSizeLabel: text is not shrunk below this even if it
 * still does not fit.
 */
val MinAutoSize = 5.sp

// Order in which the plan cards are shown.
val PLANS = listOf(PackageType.YEARLY, PackageType.MONTHLY, PackageType.WEEKLY)

/**
 * Single-line label whose font size steps down from maxSize toward MinAutoSize until the text fits
 * the available width. Colour, weight, family and letter spacing are copied onto xmlTextStyle, and
 * a null weight or family is passed into that copy as null.
 */
@Composable
fun AutoSizeLabel(
    text: String,
    maxSize: TextUnit,
    color: Color,
    modifier: Modifier = Modifier,
    weight: FontWeight? = null,
    family: GenericFontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
) {
    // maxLines = 1 keeps the text on one line, so auto-size shrinks it to fit.
    BasicText(
        text = text,
        modifier = modifier,
        style = xmlTextStyle.copy(
            color = color,
            fontWeight = weight,
            fontFamily = family,
            letterSpacing = letterSpacing,
        ),
        maxLines = 1,
        autoSize = TextAutoSize.StepBased(minFontSize = MinAutoSize, maxFontSize = maxSize),
    )
}

/**
 * A badge image with a bold white label centred on it; the caller decides where it sits through
 * the modifier.
 */
@Composable
fun MostPopularBadge(modifier: Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(id = drawable.most_popular_bg),
            contentDescription = null,
            modifier = Modifier.size(
                width = dimen(R.dimen.size_block_medium_increased),
                height = dimen(R.dimen.size_large_increased),
            ),
        )
        Text(
            text = stringResource(id = string.most_popular),
            color = Color.White,
            fontSize = textSize(R.dimen.label_small_text_size),
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.05.em,
            style = xmlTextStyle,
        )
    }
}

/**
 * The card sits in a Column inside an outer Box, and the badge is drawn after that Column in the
 * same Box, so it paints over the card. The image height is size_large_increased, the same value
 * as inset. For the monthly card, the inset / 2 spacer pushes the card down by half the badge
 * height, so the badge straddles the card's top edge. Other cards get a fixed 20.dp top padding
 * instead.
 */
@Composable
fun PlanCard(
    type: PackageType,
    plan: PlanCardUi,
    selected: Boolean,
    onSelect: () -> Unit,
) {
    val inset = dimen(R.dimen.size_large_increased)
    val monthly = type == PackageType.MONTHLY

    val contentStartPadding = 0.dp
    val contentEndPadding = 12.dp
    val contentTopPadding = if (monthly) {
        dimen(R.dimen.size_small)
    } else {
        20.dp
    }

    Box(
        modifier = Modifier.padding(
            start = contentStartPadding,
            top = contentTopPadding,
            end = contentEndPadding,
            bottom = 0.dp,
        ),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (monthly) {
                Spacer(modifier = Modifier.height(inset / 2))
            }
            // Fixed-size card. clip comes before background so the fill is rounded. The border is
            // only chained when selected, with the same shape. clickable comes last, so the whole
            // clipped card area responds to taps.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .size(
                        width = dimen(R.dimen.size_block_extra_large_increased),
                        height = dimen(R.dimen.size_block_large_increased),
                    )
                    .clip(OrNetUi.cornerShape)
                    .background(OrNetUi.cardBackground)
                    .then(
                        if (selected) Modifier.border(
                            SelectedStroke,
                            OrNetTheme.colors.progressNew,
                            OrNetUi.cornerShape
                        ) else Modifier
                    )
                    .testTag(PremiumScreenTags.card(type))
                    .clickable(onClick = onSelect),
            ) {
                // The loader is composed after the content, so it draws centred on top of it. Its
                // width and height come from two different dimens.
                PlanCardContent(type = type, plan = plan)
                if (plan.showLoader) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(
                                dimen(R.dimen.size_extra_extra_large),
                                dimen(R.dimen.size_extra_extra_extra_large),
                            )
                            .testTag(PremiumScreenTags.loader(type)),
                        color = OrNetTheme.colors.progressNew,
                    )
                }
            }
        }
        // Composed after the Column, so the badge overlaps the card rather than pushing it aside.
        if (monthly) {
            MostPopularBadge(modifier = Modifier.align(Alignment.TopCenter))
        }
    }
}

/**
 * The name label falls back to weekly for any type other than YEARLY or MONTHLY. The subtitle
 * reads best_deal for MONTHLY and the trial text for every other type. It is coloured with the
 * links colour only for YEARLY.
 */
@Composable
fun PlanCardContent(type: PackageType, plan: PlanCardUi) {
    // When showPrice is false, alpha 0 hides all three texts but keeps their layout space, so the
    // card does not resize when prices appear.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = dimen(R.dimen.size_small),
                top = dimen(R.dimen.size_large),
                end = dimen(R.dimen.size_small),
                bottom = dimen(R.dimen.size_medium),
            )
            .alpha(if (plan.showPrice) 1f else 0f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AutoSizeLabel(
            text = stringResource(
                id = when (type) {
                    PackageType.YEARLY -> string.yearly
                    PackageType.MONTHLY -> string.monthly
                    else -> string.weekly
                },
            ),
            maxSize = textSize(R.dimen.body_medium_text_size),
            color = OrNetTheme.colors.packageName,
            weight = FontWeight.Bold,
            family = FontFamily.SansSerif,
            letterSpacing = 0.05.em,
        )
        // The price string is shown exactly as given in PlanCardUi, with no formatting here.
        Text(
            text = plan.price,
            modifier = Modifier.padding(top = dimen(R.dimen.size_medium)),
            color = OrNetTheme.colors.progressNew,
            fontSize = textSize(R.dimen.body_large_text_size),
            fontWeight = FontWeight.Black,
            fontFamily = FontFamily.SansSerif,
            style = xmlTextStyle,
        )
        AutoSizeLabel(
            text = stringResource(
                id = when (type) {
                    PackageType.MONTHLY -> string.best_deal
                    else -> string._3_day_trial
                },
            ),
            maxSize = textSize(R.dimen.body_medium_text_size),
            color = if (type == PackageType.YEARLY) OrNetTheme.colors.links else MutedGrey,
            modifier = Modifier.padding(top = 8.dp),
        )
    }
}

/**
 * Cards appear in PLANS order, yearly then monthly then weekly, regardless of map order. The row
 * scrolls sideways when they are wider than the screen.
 */
@Composable
fun PlanRow(state: PremiumUiState, onSelect: (PackageType) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(start = dimen(R.dimen.size_large)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A type with no entry in state.cards is skipped, so the row can show fewer than three
        // cards, or none.
        PLANS.forEach { type ->
            val plan = state.cards[type] ?: return@forEach
            // Keyed on onSelect and type, so each card keeps the same click lambda across
            // recompositions unless either changes.
            val onClick = remember(onSelect, type) { { onSelect(type) } }
            // Only the card whose type equals state.selected is bordered; a selected type that has
            // no card leaves every card unbordered.
            PlanCard(
                type = type,
                plan = plan,
                selected = state.selected == type,
                onSelect = onClick,
            )
        }
    }
}

/**
 * Stateless screen: it maps each callback to one control. offerDescription and showTrialButton
 * feed the bottom overlay, while the content slot holds the title, plans and features.
 */
@Composable
fun PremiumScreen(
    state: PremiumUiState,
    onBack: () -> Unit,
    onPlanClick: (PackageType) -> Unit,
    onStartTrial: () -> Unit,
    onOpenRefundPolicy: () -> Unit,
    onOpenTerms: () -> Unit,
    onOpenPrivacyPolicy: () -> Unit,
    onMonthFreeTrial: () -> Unit,
) {
    // The overlay lambda receives a Modifier from UpgradePage and passes it unchanged to
    // UpgradeBottomOverlay.
    UpgradePage(
        overlay = { modifier ->
            UpgradeBottomOverlay(
                text = state.offerDescription,
                onTryFree = onStartTrial,
                onRefundClick = onOpenRefundPolicy,
                onTermsClick = onOpenTerms,
                onPrivacyClick = onOpenPrivacyPolicy,
                onSubscriptionClick = onMonthFreeTrial,
                modifier = modifier,
                showTryFree = state.showTrialButton,
            )
        },
        content = {
            BackHandler(onBack = onBack)
            UpgradeTitle(topPadding = dimen(R.dimen.size_extra_large))
            PlanRow(
                state = state,
                onSelect = onPlanClick,
            )
            UpgradeFeatures()
        },
    )
}

// Sample data for rendering the screen in previews.
@Composable
private fun PreviewContent() {
    // Preview cards take their prices from string resources and have the loader turned off, so the
    // price text is what shows.
    val reviewCards = mapOf(
        PackageType.YEARLY to PlanCardUi(price = stringResource(string._69_99), showLoader = false),
        PackageType.MONTHLY to PlanCardUi(price = stringResource(string._11_99), showLoader = false),
        PackageType.WEEKLY to PlanCardUi(price = stringResource(string._4_99), showLoader = false),
    )
    // Selecting MONTHLY shows the border on the badged card. Fields not set here keep their
    // defaults.
    val state = PremiumUiState(
        cards = reviewCards,
        selected = PackageType.MONTHLY,
        offerDescription = stringResource(string._3_days_free_trial_69_99_month_after),
    )
    // Every callback is a remembered no-op, so taps in the preview do nothing.
    PremiumScreen(
        state = state,
        onBack = remember { {} },
        onPlanClick = remember { {} },
        onStartTrial = remember { {} },
        onOpenRefundPolicy = remember { {} },
        onOpenTerms = remember { {} },
        onOpenPrivacyPolicy = remember { {} },
        onMonthFreeTrial = remember { {} },
    )
}
