/*
 * Holds integer identifiers of dimension resources for fast scrolling and drag or swipe handling;
 * they are lookup keys, not sizes.
 */
package androidx.recyclerview;

public abstract class R$dimen {
    public static int fastscroll_default_thickness = 2131165341;
    public static int fastscroll_margin = 2131165342;
    public static int fastscroll_minimum_range = 2131165343;
    public static int item_touch_helper_max_drag_scroll_per_frame = 2131165360;
    public static int item_touch_helper_swipe_escape_max_velocity = 2131165361;
    public static int item_touch_helper_swipe_escape_velocity = 2131165362;
}
