/*
 * Maps each animation resource name to the integer ID it was given at build time; callers hand
 * these IDs to the platform, which loads the matching animation. The eighteen values run from
 * 2130968576 to 2130968593 with no gaps.
 */
package com.evtanix.android.bankfinancing;

public final class R$anim {
    /**
     * Each value is a compile-time constant, so it is copied into every class that reads it, and
     * those classes must be rebuilt if it changes.
     */
    public static final int accelerate_interpolator = 2130968576;
    public static final int decelerate_interpolator = 2130968577;
    public static final int dialog_enter_in = 2130968578;
    public static final int dialog_exit_out = 2130968579;
    public static final int fade_in = 2130968580;
    public static final int fade_out = 2130968581;
    public static final int hold = 2130968582;
    public static final int push_left_in = 2130968583;
    public static final int push_left_out = 2130968584;
    public static final int push_right_in = 2130968585;
    public static final int push_right_out = 2130968586;
    public static final int push_up_in = 2130968587;
    public static final int slide_in_from_bottom = 2130968588;
    public static final int slide_in_from_top = 2130968589;
    public static final int slide_in_up = 2130968590;
    public static final int slide_out_down = 2130968591;
    public static final int slide_out_to_bottom = 2130968592;
    public static final int slide_out_to_top = 2130968593;
}
