/*
 * Maps font resource names to integer IDs under type byte 0x09. Entries run without a gap from
 * 0x00 to 0x16, so the 23 fields fill indices 0 through 22 in byte-wise name order.
 */
package com.example.ornet;

public abstract class R$font {
    public static int roboto_black = 0x7f090000;
    public static int roboto_black_italic = 0x7f090001;
    public static int roboto_bold = 0x7f090002;
    public static int roboto_bold_italic = 0x7f090003;
    public static int roboto_italic = 0x7f090004;
    public static int roboto_light = 0x7f090005;
    public static int roboto_light_italic = 0x7f090006;
    public static int roboto_medium = 0x7f090007;
    public static int roboto_medium_italic = 0x7f090008;
    public static int roboto_regular = 0x7f090009;
    public static int roboto_thin = 0x7f09000a;
    public static int roboto_thin_italic = 0x7f09000b;
    /**
     * The sf_pro_display_ names start at entry 0x0c (12), right after the twelve roboto_ entries
     * at 0x00 through 0x0b; roboto_black itself is 2131296256.
     */
    public static int sf_pro_display_black_italic = 0x7f09000c;
    public static int sf_pro_display_bold = 0x7f09000d;
    public static int sf_pro_display_heavy = 0x7f09000e;
    public static int sf_pro_display_heavy_italic = 0x7f09000f;
    public static int sf_pro_display_light_italic = 0x7f090010;
    public static int sf_pro_display_medium = 0x7f090011;
    public static int sf_pro_display_regular = 0x7f090012;
    public static int sf_pro_display_semi_bold = 0x7f090013;
    public static int sf_pro_display_semi_bold_italic = 0x7f090014;
    public static int sf_pro_display_thin_italic = 0x7f090015;
    public static int sf_pro_display_ultra_light_italic = 0x7f090016;
}
