/*
 * Maps the module's layout sizes to its dimen resources, so Compose code reads them by role, and
 * converts dimen resources to text sizes. Several roles share one resource: cornerRadius,
 * rowHorizontalPadding and buttonCornerRadius all read size_medium_increased. Changing a resource
 * therefore changes every role that uses it, and giving one role its own size needs a new
 * resource. Each getter is composable and reads through dimensionResource, so it can only be used
 * during composition and follows the current configuration.
 */
package ui.theme

import android.util.TypedValue
import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellalin.settingmodule.R

/**
 * Holder of the module's Compose dimensions. Each getter reads a dimen resource during composition.
 */
object Dimens {
    val screenPadding: Dp
        @Composable get() = dimensionResource(R.dimen.size_large)

    val cellHeight: Dp
        @Composable get() = dimensionResource(R.dimen.size_control_medium)

    val cellHeightInBridgeConfig: Dp
        @Composable get() = dimensionResource(R.dimen.size_control_large_increased)

    val cornerRadius: Dp
        @Composable get() = dimensionResource(R.dimen.size_medium_increased)

    val cardRadius: Dp
        @Composable get() = dimensionResource(R.dimen.size_large_increased)

    /**
     * Shares size_large_increased with cardRadius, authFieldCornerRadius, screenTopMargin,
     * fieldIcon, menuIcon, searchClearIcon and buttonSpinner.
     */
    val rippleRadius: Dp
        @Composable get() = dimensionResource(R.dimen.size_large_increased)

    val rowHorizontalPadding: Dp
        @Composable get() = dimensionResource(R.dimen.size_medium_increased)

    val iconRow: Dp
        @Composable get() = dimensionResource(R.dimen.size_extra_extra_large)

    val pillCornerRadius: Dp
        @Composable get() = dimensionResource(R.dimen.size_control_small)

    val buttonCornerRadius: Dp
        @Composable get() = dimensionResource(R.dimen.size_medium_increased)

    val authFieldCornerRadius: Dp
        @Composable get() = dimensionResource(R.dimen.size_large_increased)

    val cardHorizontalPadding: Dp
        @Composable get() = dimensionResource(R.dimen.size_small_increased)

    val contentHorizontalPadding: Dp
        @Composable get() = dimensionResource(R.dimen.size_extra_large)

    val screenTopMargin: Dp
        @Composable get() = dimensionResource(R.dimen.size_large_increased)

    val screenHeaderBottomMargin: Dp
        @Composable get() = dimensionResource(R.dimen.size_small)

    /**
     * cellHeight, authFieldHeight, buttonHeight, pillWidth and proCardStripIcon all read
     * size_control_medium, so fields, buttons and rows stay the same height.
     */
    val authFieldHeight: Dp
        @Composable get() = dimensionResource(R.dimen.size_control_medium)

    val buttonHeight: Dp
        @Composable get() = dimensionResource(R.dimen.size_control_medium)

    val pillWidth: Dp
        @Composable get() = dimensionResource(R.dimen.size_control_medium)

    val pillHeight: Dp
        @Composable get() = dimensionResource(R.dimen.size_extra_large)

    /**
     * The only size here that is not taken from a resource; it stays 4.dp on every configuration.
     */
    val progressBarHeight: Dp
        @Composable get() = 4.dp

    val dividerThickness: Dp
        @Composable get() = dimensionResource(R.dimen.line_thinnest)

    /**
     * Reads size_control_small, the same resource as pillCornerRadius and iconButtonSize.
     */
    val bottomNavHeight: Dp
        @Composable get() = dimensionResource(R.dimen.size_control_small)

    val authButtonToFooter: Dp
        @Composable get() = dimensionResource(R.dimen.size_extra_large)

    val authFieldSpacing: Dp
        @Composable get() = dimensionResource(R.dimen.size_large)

    val authBottomMargin: Dp
        @Composable get() = dimensionResource(R.dimen.size_extra_extra_extra_large)

    /**
     * Follows screenPadding: if size_large were 16dp and size_extra_small 4dp, the hint would
     * start at 20dp.
     */
    val authHintStartPadding: Dp
        // Screen padding plus an extra small inset
        @Composable get() = screenPadding + dimensionResource(R.dimen.size_extra_small)

    val rowIconGap: Dp
        @Composable get() = dimensionResource(R.dimen.size_medium)

    val fieldIcon: Dp
        @Composable get() = dimensionResource(R.dimen.size_large_increased)

    val menuIcon: Dp
        @Composable get() = dimensionResource(R.dimen.size_large_increased)

    val searchClearIcon: Dp
        @Composable get() = dimensionResource(R.dimen.size_large_increased)

    /**
     * Used with chevronHeight by RowArrow; the width from size_small and the height from
     * size_medium give a chevron taller than it is wide only if size_medium is the larger
     * resource.
     */
    val chevronWidth: Dp
        @Composable get() = dimensionResource(R.dimen.size_small)

    val chevronHeight: Dp
        @Composable get() = dimensionResource(R.dimen.size_medium)

    val rowLeadingIcon: Dp
        @Composable get() = dimensionResource(R.dimen.size_extra_large)

    val headerIcon: Dp
        @Composable get() = dimensionResource(R.dimen.size_extra_large_increased)

    val proCardHeroIcon: Dp
        @Composable get() = dimensionResource(R.dimen.size_block_medium_increased)

    val proCardStripIcon: Dp
        @Composable get() = dimensionResource(R.dimen.size_control_medium)

    /**
     * Width and height read the same resource, so the plan card image is square.
     */
    val planCardImageWidth: Dp
        @Composable get() = dimensionResource(R.dimen.size_block_small)

    val planCardImageHeight: Dp
        @Composable get() = dimensionResource(R.dimen.size_block_small)

    val aipBannerHeight: Dp
        @Composable get() = dimensionResource(R.dimen.size_block_medium)

    val aipBadge: Dp
        @Composable get() = dimensionResource(R.dimen.size_block_small)

    val profileAvatar: Dp
        @Composable get() = dimensionResource(R.dimen.size_block_small_increased)

    val iconButtonSize: Dp
        @Composable get() = dimensionResource(R.dimen.size_control_small)

    val smallButtonHeight: Dp
        @Composable get() = dimensionResource(R.dimen.size_extra_extra_large_increased)

    val smallButtonPadding: Dp
        @Composable get() = dimensionResource(R.dimen.size_large)

    val buttonSpinner: Dp
        @Composable get() = dimensionResource(R.dimen.size_large_increased)

    /**
     * These two read their own screen-specific resources rather than the shared size scale.
     */
    val successAnimationHeight: Dp
        @Composable get() = dimensionResource(R.dimen.purchase_success_animation_height)

    val proHeaderAnimationHeight: Dp
        @Composable get() = dimensionResource(R.dimen.all_in_one_pro_card_height)
}

/**
 * Reads a dimen resource as a text size. Dimensions declared in sp are read directly; any other
 * unit is converted through the density.
 */
@Composable
fun spResource(@DimenRes resId: Int): TextUnit {
    val resources = LocalContext.current.resources
    val typedValue = TypedValue()
    // resolveRefs is false, so a dimen that points to another dimen comes back as a reference, not
    // a dimension, and takes the density branch below.
    resources.getValue(resId, typedValue, false)
    // Any value not declared directly in sp, including a reference, goes through pixels: 14dp at
    // density 2 becomes 28px and returns as 14.sp at font scale 1.
    return if (typedValue.type != TypedValue.TYPE_DIMENSION ||
        (typedValue.data and TypedValue.COMPLEX_UNIT_MASK) != TypedValue.COMPLEX_UNIT_SP
    ) {
        with(LocalDensity.current) { resources.getDimension(resId).toSp() }
    } else {
        // complexToFloat gives the declared number without density, so 14sp becomes 14.sp, and
        // font scaling is applied once, when the text is drawn.
        TypedValue.complexToFloat(typedValue.data).sp
    }
}
