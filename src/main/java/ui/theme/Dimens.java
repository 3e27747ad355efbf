/*
 * Supplies the layout sizes for the Compose UI, such as padding, corner radii, control heights and
 * icon sizes, as Dp values held in plain floats. Each getter takes the current Composer and a
 * flags int, and must be called during composition, because dimensionResource reads the resources
 * through that Composer. Most getters look up one dimen resource, and many share a resource, so
 * editing one resource resizes several unrelated elements at once. getProgressBarHeight is a fixed
 * constant, and getAuthHintStartPadding adds two lookups together. Every getter wraps its work in
 * a matching pair of Compose trace calls that run only while tracing is active.
 */
package ui.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.unit.Dp;

import com.sellalin.settingmodule.R;

/**
 * Stateless holder of size getters, reached through INSTANCE. Results are never cached, so each
 * call repeats the resource lookup for the current composition and picks up
 * configuration-dependent values.
 */
public final class Dimens {
    /**
     * Stability marker that Compose reads; zero means no member makes this type unstable, so
     * passing Dimens as an argument does not by itself stop a composable from skipping.
     */
    public static final int $stable = 0;

    /**
     * Shared instance that all callers use, as in Dimens.INSTANCE.getButtonHeight(composer,
     * flags). The class holds no per-instance state, so every instance would return the same
     * values.
     */
    public static final Dimens INSTANCE = new Dimens();

    /**
     * Base screen padding from size_large. getAuthHintStartPadding builds on this result, so
     * changing this resource also moves the auth hint start. getAuthFieldSpacing and
     * getSmallButtonPadding read the same resource.
     */
    public final float getScreenPadding(Composer composer, int i) {
        // The trace start and its end are each guarded by the same check, so a trace section is
        // opened and closed only while tracing is on, and the normal path pays just two boolean
        // checks.
        if (ComposerKt.isTraceInProgress()) {
            // The int key identifies this getter in traces, and i is passed through as the dirty
            // flags. The -1 and the info string only label the trace event and do not change the
            // returned value.
            ComposerKt.traceEventStart(542113680, i, -1, "ui.theme.Dimens.<get-screenPadding> (Dimens.kt:36)");
        }
        // dimensionResource reads the dimen through the composer's current resources and converts
        // it to Dp. The trailing 0 is the flags argument passed to that call.
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_large, composer, 0);
        // Closes the section opened above, so nested getters such as the one inside
        // getAuthHintStartPadding produce properly nested trace events.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Row cell height from size_control_medium, the same resource used by getAuthFieldHeight,
     * getButtonHeight, getPillWidth and getProCardStripIcon, so all five always match.
     */
    public final float getCellHeight(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-908817160, i, -1, "ui.theme.Dimens.<get-cellHeight> (Dimens.kt:24)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_control_medium, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * A taller cell variant from its own resource, size_control_large_increased, which no other
     * getter here reads. It can therefore be resized without affecting the standard cell height.
     */
    public final float getCellHeightInBridgeConfig(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1779410216, i, -1, "ui.theme.Dimens.<get-cellHeightInBridgeConfig> (Dimens.kt:27)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_control_large_increased, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * General corner radius from size_medium_increased, shared with getRowHorizontalPadding and
     * getButtonCornerRadius, so these three values move together.
     */
    public final float getCornerRadius(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(661253948, i, -1, "ui.theme.Dimens.<get-cornerRadius> (Dimens.kt:33)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_medium_increased, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Card corner radius from size_large_increased. Eight getters in this class read that
     * resource, including the ripple, auth field radius, top margin and several icon sizes.
     */
    public final float getCardRadius(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1810203398, i, -1, "ui.theme.Dimens.<get-cardRadius> (Dimens.kt:30)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_large_increased, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Ripple radius reads the same resource as getCardRadius, so the ripple and the card corners
     * always stay the same size.
     */
    public final float getRippleRadius(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(779223174, i, -1, "ui.theme.Dimens.<get-rippleRadius> (Dimens.kt:39)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_large_increased, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Horizontal row inset. It shares size_medium_increased with the corner radius, so widening
     * rows also rounds corners more unless one getter is pointed at a different resource.
     */
    public final float getRowHorizontalPadding(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2073372324, i, -1, "ui.theme.Dimens.<get-rowHorizontalPadding> (Dimens.kt:42)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_medium_increased, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Row icon size, the only getter that reads size_extra_extra_large.
     */
    public final float getIconRow(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1655701360, i, -1, "ui.theme.Dimens.<get-iconRow> (Dimens.kt:45)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_extra_extra_large, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Pill corner radius from size_control_small, the same resource as getBottomNavHeight and
     * getIconButtonSize.
     */
    public final float getPillCornerRadius(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1553364086, i, -1, "ui.theme.Dimens.<get-pillCornerRadius> (Dimens.kt:50)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_control_small, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Button corner radius, taken from the same resource as getCornerRadius rather than from its
     * own dimen.
     */
    public final float getButtonCornerRadius(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-231921128, i, -1, "ui.theme.Dimens.<get-buttonCornerRadius> (Dimens.kt:54)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_medium_increased, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Auth field corners share size_large_increased with the card radius, so auth fields and cards
     * round identically.
     */
    public final float getAuthFieldCornerRadius(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-40138224, i, -1, "ui.theme.Dimens.<get-authFieldCornerRadius> (Dimens.kt:57)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_large_increased, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Card inner horizontal padding from size_small_increased, which only this getter reads.
     */
    public final float getCardHorizontalPadding(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1256863600, i, -1, "ui.theme.Dimens.<get-cardHorizontalPadding> (Dimens.kt:62)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_small_increased, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Content side padding from size_extra_large, shared with getPillHeight, getAuthButtonToFooter
     * and getRowLeadingIcon.
     */
    public final float getContentHorizontalPadding(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1295330082, i, -1, "ui.theme.Dimens.<get-contentHorizontalPadding> (Dimens.kt:65)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_extra_large, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Top screen margin, read from size_large_increased like the card radius.
     */
    public final float getScreenTopMargin(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(486058704, i, -1, "ui.theme.Dimens.<get-screenTopMargin> (Dimens.kt:70)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_large_increased, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Gap under the screen header from size_small, the same resource as getChevronWidth.
     */
    public final float getScreenHeaderBottomMargin(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1544563738, i, -1, "ui.theme.Dimens.<get-screenHeaderBottomMargin> (Dimens.kt:73)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_small, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Auth field height equals the standard control height, so auth inputs line up with buttons
     * that use getButtonHeight.
     */
    public final float getAuthFieldHeight(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1172383856, i, -1, "ui.theme.Dimens.<get-authFieldHeight> (Dimens.kt:81)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_control_medium, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Button height from size_control_medium, matching getCellHeight and getAuthFieldHeight.
     */
    public final float getButtonHeight(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2015812312, i, -1, "ui.theme.Dimens.<get-buttonHeight> (Dimens.kt:78)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_control_medium, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Pill width reuses size_control_medium, while its height comes from size_extra_large, so the
     * two sides are controlled by different resources.
     */
    public final float getPillWidth(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(236842896, i, -1, "ui.theme.Dimens.<get-pillWidth> (Dimens.kt:84)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_control_medium, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Pill height from size_extra_large. It is independent of getPillWidth, so changing one
     * resource changes the pill's proportions.
     */
    public final float getPillHeight(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(136820874, i, -1, "ui.theme.Dimens.<get-pillHeight> (Dimens.kt:86)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_extra_large, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Returns a fixed 4 dp instead of a resource, so resource qualifiers never change it, and the
     * composer is used only for tracing.
     */
    public final float getProgressBarHeight(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(295191952, i, -1, "ui.theme.Dimens.<get-progressBarHeight> (Dimens.kt:89)");
        }
        // Dp.constructor_impl wraps the number as a Dp held in a float, so the caller receives
        // 4.0f, read as 4 dp.
        float h = Dp.constructor_impl(4.0f);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return h;
    }

    /**
     * Divider thickness from line_thinnest, the only getter that reads a line resource instead of
     * a size resource.
     */
    public final float getDividerThickness(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1964828908, i, -1, "ui.theme.Dimens.<get-dividerThickness> (Dimens.kt:95)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.line_thinnest, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Bottom navigation height shares size_control_small with the pill corner radius and the icon
     * button size.
     */
    public final float getBottomNavHeight(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(559423952, i, -1, "ui.theme.Dimens.<get-bottomNavHeight> (Dimens.kt:92)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_control_small, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Space between the auth button and the footer, taken from size_extra_large.
     */
    public final float getAuthButtonToFooter(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-580956438, i, -1, "ui.theme.Dimens.<get-authButtonToFooter> (Dimens.kt:103)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_extra_large, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Vertical spacing between auth fields, equal to the screen padding because both read
     * size_large.
     */
    public final float getAuthFieldSpacing(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1620095896, i, -1, "ui.theme.Dimens.<get-authFieldSpacing> (Dimens.kt:100)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_large, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Bottom margin for auth screens from size_extra_extra_extra_large, the only getter using that
     * resource.
     */
    public final float getAuthBottomMargin(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-643708728, i, -1, "ui.theme.Dimens.<get-authBottomMargin> (Dimens.kt:106)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_extra_extra_extra_large, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * The only derived value: it calls another getter here and adds a second resource lookup, so
     * it changes whenever size_large or size_extra_small changes.
     */
    public final float getAuthHintStartPadding(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(567291086, i, -1, "ui.theme.Dimens.<get-authHintStartPadding> (Dimens.kt:110)");
        }
        // Screen padding plus an extra small inset
        float h = Dp.constructor_impl(getScreenPadding(composer, i & 14) + PrimitiveResources_androidKt.dimensionResource(R.dimen.size_extra_small, composer, 0));
        // Closes the outer trace after the nested getScreenPadding call has already closed its
        // own, which keeps the trace events nested.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return h;
    }

    /**
     * Gap between a row's icon and its text, from size_medium, shared with getChevronHeight.
     */
    public final float getRowIconGap(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1531939068, i, -1, "ui.theme.Dimens.<get-rowIconGap> (Dimens.kt:115)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_medium, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Field icon size from size_large_increased, the same as the menu and search clear icons.
     */
    public final float getFieldIcon(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1448997296, i, -1, "ui.theme.Dimens.<get-fieldIcon> (Dimens.kt:118)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_large_increased, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Menu icon size, identical to the field icon because both read size_large_increased.
     */
    public final float getMenuIcon(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-768706598, i, -1, "ui.theme.Dimens.<get-menuIcon> (Dimens.kt:124)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_large_increased, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Search clear icon size, again from size_large_increased, so all three small icons resize
     * together.
     */
    public final float getSearchClearIcon(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-768492176, i, -1, "ui.theme.Dimens.<get-searchClearIcon> (Dimens.kt:121)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_large_increased, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Chevron width from size_small, a different resource from the chevron height, so the shape's
     * aspect depends on two resources.
     */
    public final float getChevronWidth(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-327455948, i, -1, "ui.theme.Dimens.<get-chevronWidth> (Dimens.kt:133)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_small, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Chevron height from size_medium, shared with getRowIconGap.
     */
    public final float getChevronHeight(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(209680816, i, -1, "ui.theme.Dimens.<get-chevronHeight> (Dimens.kt:135)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_medium, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Leading row icon from size_extra_large, the same resource as the content padding and the
     * pill height.
     */
    public final float getRowLeadingIcon(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-728437120, i, -1, "ui.theme.Dimens.<get-rowLeadingIcon> (Dimens.kt:130)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_extra_large, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Header icon from size_extra_large_increased, which only this getter reads.
     */
    public final float getHeaderIcon(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1342138818, i, -1, "ui.theme.Dimens.<get-headerIcon> (Dimens.kt:127)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_extra_large_increased, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Hero icon size from size_block_medium_increased, used only here.
     */
    public final float getProCardHeroIcon(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1189840848, i, -1, "ui.theme.Dimens.<get-proCardHeroIcon> (Dimens.kt:158)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_block_medium_increased, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Strip icon size reuses size_control_medium, so it matches the standard control height.
     */
    public final float getProCardStripIcon(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1992517598, i, -1, "ui.theme.Dimens.<get-proCardStripIcon> (Dimens.kt:161)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_control_medium, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Image width from size_block_small. getPlanCardImageHeight reads the same resource, so the
     * image area is square while they share it.
     */
    public final float getPlanCardImageWidth(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(670039618, i, -1, "ui.theme.Dimens.<get-planCardImageWidth> (Dimens.kt:164)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_block_small, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Same resource as the width getter. Giving this its own dimen is the only way to make the
     * image non-square.
     */
    public final float getPlanCardImageHeight(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1578212496, i, -1, "ui.theme.Dimens.<get-planCardImageHeight> (Dimens.kt:166)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_block_small, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Banner height from size_block_medium, the only getter using that resource.
     */
    public final float getAipBannerHeight(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-253756336, i, -1, "ui.theme.Dimens.<get-aipBannerHeight> (Dimens.kt:169)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_block_medium, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * getAipBadge reads size_block_small, the same resource as both plan card image sides.
     */
    public final float getAipBadge(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1484103340, i, -1, "ui.theme.Dimens.<get-aipBadge> (Dimens.kt:171)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_block_small, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Avatar size from size_block_small_increased, used only here.
     */
    public final float getProfileAvatar(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2006494640, i, -1, "ui.theme.Dimens.<get-profileAvatar> (Dimens.kt:174)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_block_small_increased, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Icon button size from size_control_small, matching the bottom navigation height and the pill
     * corner radius.
     */
    public final float getIconButtonSize(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1826651186, i, -1, "ui.theme.Dimens.<get-iconButtonSize> (Dimens.kt:144)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_control_small, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Small button height from size_extra_extra_large_increased, separate from the standard button
     * height returned by getButtonHeight.
     */
    public final float getSmallButtonHeight(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(132030448, i, -1, "ui.theme.Dimens.<get-smallButtonHeight> (Dimens.kt:138)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_extra_extra_large_increased, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Small button padding from size_large, the same resource as the screen padding.
     */
    public final float getSmallButtonPadding(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1601743462, i, -1, "ui.theme.Dimens.<get-smallButtonPadding> (Dimens.kt:141)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_large, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Spinner size inside buttons, from size_large_increased like the field and menu icons.
     */
    public final float getButtonSpinner(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1900914480, i, -1, "ui.theme.Dimens.<get-buttonSpinner> (Dimens.kt:147)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.size_large_increased, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Animation height from a dedicated resource, purchase_success_animation_height, rather than
     * from the shared size scale.
     */
    public final float getSuccessAnimationHeight(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1700655866, i, -1, "ui.theme.Dimens.<get-successAnimationHeight> (Dimens.kt:155)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.purchase_success_animation_height, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }

    /**
     * Animation height read from all_in_one_pro_card_height, a resource no other getter here uses.
     */
    public final float getProHeaderAnimationHeight(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(420219944, i, -1, "ui.theme.Dimens.<get-proHeaderAnimationHeight> (Dimens.kt:152)");
        }
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.all_in_one_pro_card_height, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensionResource;
    }
}
