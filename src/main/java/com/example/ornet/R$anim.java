/*
 * Maps animation resource names to integer IDs; each value packs package byte 0x7f, type byte 0x01
 * and an entry index, here 0x30 to 0x38, so roate_animation is 2130772016.
 */
package com.example.ornet;

public abstract class R$anim {
    public static int roate_animation = 0x7f010030;
    public static int slide_from_bottom = 0x7f010031;
    public static int slide_from_left = 0x7f010032;
    public static int slide_from_right = 0x7f010033;
    public static int slide_to_bottom = 0x7f010034;
    public static int slide_to_left = 0x7f010035;
    public static int slide_to_right = 0x7f010036;
    public static int tab_anim_fade_in = 0x7f010037;
    public static int tab_anim_fade_out = 0x7f010038;
}
