/*
 * Maps color resource names to integer resource IDs. Every value shares the top byte 0x7f and the
 * type byte 0x06, and only the low 16 bits, the entry index, differ between fields. The class is
 * abstract and holds only static fields, so it cannot be created with new and is read through the
 * class name. Down the list each ID is larger than the one above it, and that order matches a
 * byte-wise comparison of the names.
 */
package com.example.ornet;

/**
 * The fields are not final, so they are not constant expressions: they cannot serve as switch case
 * labels or annotation values, and an assignment to one changes the value for all code that reads
 * it afterwards.
 */
public abstract class R$color {
    /**
     * Worked decode: 0x7f060019 splits into package 0x7f, type 0x06 and entry 0x0019, which is 25;
     * as a signed int it is 2131099673, positive because 0x7f leaves the sign bit clear.
     */
    public static int ac_fail_text = 0x7f060019;
    public static int ac_restart_text = 0x7f06001a;
    /**
     * Upper-case letters sort before underscore and lower case, so authenticationEditTextColor
     * (entry 0x1f) precedes authenticationTextColor (0x20) because 'E' is 0x45 and 'T' is 0x54.
     */
    public static int authenticationEditTextColor = 0x7f06001f;
    public static int authenticationTextColor = 0x7f060020;
    public static int backgroundColor = 0x7f060021;
    public static int black = 0x7f060027;
    public static int bottomNavColor = 0x7f060028;
    public static int browserFieldTextHintColor = 0x7f06002f;
    public static int captchaCardBackgroundColor = 0x7f060034;
    public static int cellColor = 0x7f060039;
    public static int cellTextHintColor = 0x7f06003a;
    public static int circularLayoutBgColour = 0x7f06003b;
    public static int clearableEditTextColor = 0x7f06003c;
    public static int connectingRowDescriptionColor = 0x7f060048;
    public static int connectionDialogBackgroundColor = 0x7f060049;
    public static int connectionDialogDividerColor = 0x7f06004a;
    public static int connectionProgressTrackColor = 0x7f06004b;
    public static int cornflowerBlue = 0x7f06004c;
    public static int cpb_background_progressbar_color = 0x7f06004d;
    public static int cpb_progressbar_color = 0x7f06004e;
    public static int directModeColor = 0x7f060079;
    public static int directModeTxtColor = 0x7f06007a;
    public static int dividerColor = 0x7f06007b;
    public static int dividerColorSecondary = 0x7f06007c;
    public static int drawableStrokeColor = 0x7f06007d;
    public static int emptyBubbleColor = 0x7f06007e;
    public static int end = 0x7f06007f;
    public static int experimentGrayText = 0x7f060082;
    public static int filledBubbleColor = 0x7f060083;
    public static int firstLetterBackGroundColor = 0x7f060084;
    public static int firstLetterColor = 0x7f060085;
    public static int freeSubscriptionColor = 0x7f060088;
    public static int frequentItemColor = 0x7f060089;
    public static int historyHeaderColor = 0x7f06008c;
    public static int ic_launcher_background = 0x7f06008d;
    public static int indeterminateTint = 0x7f06008e;
    public static int itemSuggestionColor = 0x7f06008f;
    public static int itemTabHeadingColor = 0x7f060090;
    public static int lightGrayTextColor = 0x7f060091;
    public static int lightGrey = 0x7f060092;
    public static int lightGreyAndWhite = 0x7f060093;
    public static int links_color = 0x7f060094;
    /**
     * Entry indices are not contiguous: links_color sits at 0x94 and mainHeadingColor jumps to
     * 0x302, so an index is not a position in this list and no ID should be computed from a
     * neighbour by arithmetic.
     */
    public static int mainHeadingColor = 0x7f060302;
    public static int navColorDark = 0x7f0603de;
    public static int navColorExtraDark = 0x7f0603df;
    public static int noInternetModeColor = 0x7f0603e0;
    public static int notHaveAccountColor = 0x7f0603e1;
    public static int nxdomainColor = 0x7f0603e5;
    public static int onboardingGradientEnd = 0x7f0603e6;
    public static int onboardingGradientMid = 0x7f0603e7;
    public static int onboardingGradientStart = 0x7f0603e8;
    public static int optionSelectionColor = 0x7f0603e9;
    public static int orange = 0x7f0603ea;
    public static int passwordToggleColor = 0x7f0603eb;
    public static int pkg_name_color = 0x7f0603ec;
    public static int premiumBackground = 0x7f0603ee;
    public static int premiumSubTextColor = 0x7f0603ef;
    public static int premiumTextColor = 0x7f0603f0;
    /**
     * premiumYellowColor (0x3f1) sits before premium_stroke_purple (0x3f2) because 'Y' is 0x59 and
     * '_' is 0x5F; a case-insensitive sort would put them the other way round.
     */
    public static int premiumYellowColor = 0x7f0603f1;
    public static int premium_stroke_purple = 0x7f0603f2;
    public static int progressColor = 0x7f0603fb;
    public static int progressColorNew = 0x7f0603fc;
    public static int purple_200 = 0x7f0603fd;
    public static int purple_500 = 0x7f0603fe;
    public static int purple_primary = 0x7f0603ff;
    public static int purple_primary_with_10alpha = 0x7f060400;
    public static int redTextColor = 0x7f060405;
    public static int ripple = 0x7f060406;
    public static int rowValueColor = 0x7f060409;
    public static int searchBarBandColor = 0x7f06040a;
    public static int searchBarFieldColor = 0x7f06040b;
    public static int semiTransparent = 0x7f060410;
    public static int smallHeadingColor = 0x7f060411;
    public static int smallHeadingColorWithOpacity = 0x7f060412;
    public static int splashProgreeBarBackGrundColor = 0x7f060413;
    public static int start = 0x7f060414;
    public static int stateCheckedFalseColor = 0x7f060415;
    public static int stateCheckedTrueColor = 0x7f060416;
    /**
     * statusBarColor (0x417) comes before statusbar_purple (0x418): the names first differ at 'B'
     * versus 'b', and 'B' is lower in byte order.
     */
    public static int statusBarColor = 0x7f060417;
    public static int statusbar_purple = 0x7f060418;
    public static int subscriptionGreen = 0x7f060419;
    public static int subscriptionRed = 0x7f06041a;
    public static int tabItemSelector = 0x7f060421;
    public static int tab_item_background_color = 0x7f060422;
    public static int teal_200 = 0x7f060423;
    public static int teal_700 = 0x7f060424;
    public static int textColor = 0x7f060425;
    public static int textHeadingColor = 0x7f060426;
    public static int textHeadingColorOnPurple = 0x7f060427;
    public static int textHintColor = 0x7f060428;
    public static int threeDaysFreeTrailColor = 0x7f060429;
    public static int torModeColor = 0x7f06042c;
    public static int transparent = 0x7f06042d;
    public static int upgrade_feature_gradient_end_color = 0x7f06042e;
    public static int upgrade_feature_gradient_start_color = 0x7f06042f;
    public static int upgrade_heading = 0x7f060430;
    public static int upgrade_heading_four = 0x7f060431;
    public static int upgrade_heading_three = 0x7f060432;
    public static int upgrade_heading_two = 0x7f060433;
    public static int upgrade_pkg_color = 0x7f060434;
    public static int verticalDividerColor = 0x7f060437;
    public static int verticalNavDividerColor = 0x7f060438;
    public static int vpnCardBlue = 0x7f060439;
    public static int vpnModeColor = 0x7f06043a;
    public static int vpnTextBackgroundColor = 0x7f06043b;
    public static int warning_text = 0x7f06043c;
    public static int white = 0x7f06043d;
    /**
     * whiteWith50Opacity (0x43e) follows white (0x43d) because a name that is a prefix of another
     * sorts first, and it precedes whiteWith70Opacity since '5' is below '7'.
     */
    public static int whiteWith50Opacity = 0x7f06043e;
    /**
     * The last entry index, 0x043f, is 1087 in decimal, giving the full ID 2131100735.
     */
    public static int whiteWith70Opacity = 0x7f06043f;
}
