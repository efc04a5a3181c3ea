/*
 * Lists the build-time IDs of the app's custom view attributes; code passes an ID to a theme or
 * typed-array lookup to read the value a layout or style set for it, so a field never holds that
 * value itself. The 110 values fill 2130771968 to 2130772077 with no gaps. IDs of related
 * attributes sit in unbroken runs, while the fields appear mostly in name order.
 */
package com.evtanix.android.bankfinancing;

public final class R$attr {
    /**
     * Uppercase names sort ahead of lowercase ones, and Radius here is a separate attribute from
     * radius further down, each with its own ID (2130772012 against 2130772059).
     */
    public static final int Color = 2130772010;
    public static final int Radius = 2130772012;
    public static final int TextSize = 2130772011;
    public static final int adapterViewBackground = 2130771979;
    public static final int behindOffset = 2130772036;
    public static final int behindScrollScale = 2130772038;
    public static final int behindWidth = 2130772037;
    public static final int bottom_cicle = 2130771972;
    public static final int bottom_cicle_select = 2130771974;
    public static final int buttomControl = 2130771987;
    public static final int buttonBarButtonStyle = 2130771969;
    /**
     * buttonBarStyle has the lowest ID, 2130771968 or 0x7F010000: the top byte marks the app's own
     * package, the next byte the resource type, and the low 16 bits the entry, here 0.
     */
    public static final int buttonBarStyle = 2130771968;
    public static final int centered = 2130772053;
    public static final int clipPadding = 2130772064;
    public static final int defaultScreen = 2130771984;
    public static final int dragndrop_background = 2130772003;
    public static final int drawPageIndex = 2130771985;
    public static final int else_icon = 2130771976;
    public static final int expanded_height = 2130772001;
    public static final int fadeDegree = 2130772044;
    public static final int fadeDelay = 2130772076;
    public static final int fadeEnabled = 2130772043;
    /**
     * fadeLength holds the highest ID, 2130772077, entry 109 counted from buttonBarStyle's 0, and
     * fades and fadeDelay take the two IDs just below it.
     */
    public static final int fadeLength = 2130772077;
    public static final int fades = 2130772075;
    public static final int fillColor = 2130772057;
    public static final int footerColor = 2130772065;
    public static final int footerIndicatorHeight = 2130772068;
    public static final int footerIndicatorStyle = 2130772067;
    public static final int footerIndicatorUnderlinePadding = 2130772069;
    public static final int footerLineHeight = 2130772066;
    public static final int footerPadding = 2130772070;
    public static final int gapWidth = 2130772063;
    public static final int grabber = 2130772002;
    public static final int headerBackground = 2130771980;
    public static final int headerIcon = 2130771981;
    public static final int headerTextColor = 2130771982;
    public static final int itemnormal = 2130771970;
    public static final int itemselect = 2130771971;
    public static final int linePosition = 2130772071;
    public static final int lineWidth = 2130772062;
    public static final int mode = 2130771983;
    public static final int news_line_height = 2130772007;
    public static final int news_source_textsize = 2130772006;
    public static final int news_title_textsize = 2130772005;
    public static final int normal_height = 2130772000;
    public static final int pageColor = 2130772058;
    /**
     * radius and, further down, snap, strokeColor and strokeWidth stand outside name order, so a
     * field's place in the list says nothing about its value.
     */
    public static final int radius = 2130772059;
    /**
     * The twenty ptr attributes take the unbroken run 2130772013 to 2130772032, opened by
     * ptrRefreshableViewBackground and closed by ptrCustomPaddingTop.
     */
    public static final int ptrAdapterViewBackground = 2130772029;
    public static final int ptrAnimationStyle = 2130772025;
    public static final int ptrCustomPaddingTop = 2130772032;
    public static final int ptrDrawable = 2130772019;
    public static final int ptrDrawableBottom = 2130772031;
    public static final int ptrDrawableEnd = 2130772021;
    public static final int ptrDrawableStart = 2130772020;
    public static final int ptrDrawableTop = 2130772030;
    public static final int ptrHeaderBackground = 2130772014;
    public static final int ptrHeaderSubTextColor = 2130772016;
    public static final int ptrHeaderTextAppearance = 2130772023;
    public static final int ptrHeaderTextColor = 2130772015;
    public static final int ptrListViewExtrasEnabled = 2130772027;
    public static final int ptrMode = 2130772017;
    public static final int ptrOverScroll = 2130772022;
    public static final int ptrRefreshableViewBackground = 2130772013;
    public static final int ptrRotateDrawableWhilePulling = 2130772028;
    public static final int ptrScrollingWhileRefreshingEnabled = 2130772026;
    public static final int ptrShowIndicator = 2130772018;
    public static final int ptrSubHeaderTextAppearance = 2130772024;
    public static final int snap = 2130772060;
    public static final int strokeColor = 2130772061;
    public static final int strokeWidth = 2130772055;
    public static final int remove_mode = 2130772004;
    public static final int rowColor = 2130772008;
    public static final int rowTextSize = 2130772009;
    public static final int selectedBold = 2130772072;
    public static final int selectedColor = 2130772054;
    public static final int selectorDrawable = 2130772046;
    public static final int selectorEnabled = 2130772045;
    public static final int shadowDrawable = 2130772041;
    public static final int shadowWidth = 2130772042;
    /**
     * sliding_mode starts a run through 2130772046 that also covers viewAbove, viewBehind, the
     * behind and touchMode fields, shadowDrawable, shadowWidth, fadeEnabled, fadeDegree and the
     * two selector fields listed elsewhere.
     */
    public static final int sliding_mode = 2130772033;
    /**
     * Switch-related IDs are consecutive from thumb at 2130771989 to textoffColor at 2130771999,
     * with switchStyle three below at 2130771986.
     */
    public static final int switchMinHeight = 2130771997;
    public static final int switchMinWidth = 2130771995;
    public static final int switchPadding = 2130771996;
    public static final int switchStyle = 2130771986;
    public static final int switchTextAppearance = 2130771994;
    public static final int textOff = 2130771992;
    public static final int textOn = 2130771991;
    public static final int text_color_normal = 2130771977;
    public static final int text_color_select = 2130771978;
    public static final int textoffColor = 2130771999;
    public static final int textonColor = 2130771998;
    public static final int thumb = 2130771989;
    public static final int thumbTextPadding = 2130771993;
    public static final int titlePadding = 2130772073;
    /**
     * topControl and buttomControl take adjacent IDs, 2130771988 and 2130771987, just above
     * switchStyle.
     */
    public static final int topControl = 2130771988;
    public static final int topPadding = 2130772074;
    public static final int top_cicle = 2130771973;
    public static final int top_cicle_select = 2130771975;
    public static final int touchModeAbove = 2130772039;
    public static final int touchModeBehind = 2130772040;
    public static final int track = 2130771990;
    public static final int unselectedColor = 2130772056;
    public static final int viewAbove = 2130772034;
    public static final int viewBehind = 2130772035;
    /**
     * The six vpi style attributes occupy 2130772047 to 2130772052, directly after
     * selectorDrawable.
     */
    public static final int vpiCirclePageIndicatorStyle = 2130772047;
    public static final int vpiIconPageIndicatorStyle = 2130772048;
    public static final int vpiLinePageIndicatorStyle = 2130772049;
    public static final int vpiTabPageIndicatorStyle = 2130772051;
    public static final int vpiTitlePageIndicatorStyle = 2130772050;
    public static final int vpiUnderlinePageIndicatorStyle = 2130772052;
}
