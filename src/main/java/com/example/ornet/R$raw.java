/*
 * Maps raw resource names to integer IDs under type byte 0x11; entries here run from 0x02 to 0x0a,
 * so hand_arrow_anim is 2131820546.
 */
package com.example.ornet;

public abstract class R$raw {
    public static int hand_arrow_anim = 0x7f110002;
    public static int ob_01_new = 0x7f110003;
    public static int onboarding_done = 0x7f110004;
    public static int onboarding_intro = 0x7f110005;
    public static int onboarding_intro_light = 0x7f110006;
    public static int onboarding_intro_tablet = 0x7f110007;
    public static int onboarding_private = 0x7f110008;
    public static int onboarding_vpn = 0x7f110009;
    public static int shadow_socks_reality = 0x7f11000a;
}
