/*
 * Gives each color resource of the app its build-time ID, which code turns into an actual color
 * through Resources.getColor or by passing it to a view call that takes a resource ID. A field is
 * only that ID, never an ARGB value, so it must be resolved before reaching a method that expects
 * a color int, such as setTextColor(int). The 71 values run from 2131099648 to 2131099718 with no
 * gaps.
 */
package com.evtanix.android.bankfinancing;

public final class R$color {
    /**
     * action_bar_color is entry 53, so listing by name does not follow ID order.
     */
    public static final int action_bar_color = 2131099701;
    public static final int black = 2131099653;
    public static final int black_know = 2131099661;
    public static final int black_overlay = 2131099660;
    public static final int blue = 2131099650;
    public static final int chart_area_pink = 2131099685;
    public static final int chart_divide_line_gray = 2131099686;
    public static final int chart_first_line_blue = 2131099687;
    public static final int chart_second_line_red = 2131099688;
    /**
     * Each press color sits one ID below its default partner, 2131099663 against 2131099664 here,
     * and the ft_city pair repeats this at 2131099679 and 2131099680.
     */
    public static final int city_list_item_default = 2131099664;
    public static final int city_list_item_press = 2131099663;
    public static final int expert_button_text_color = 2131099665;
    public static final int expert_button_text_select_color = 2131099666;
    public static final int font_black = 2131099673;
    public static final int font_dark_gray = 2131099674;
    public static final int font_dark_red = 2131099676;
    public static final int font_shallow_gray = 2131099675;
    public static final int ft_black = 2131099682;
    public static final int ft_city_list_item_default = 2131099680;
    public static final int ft_city_list_item_press = 2131099679;
    public static final int ft_myaccount_account_pressed_color = 2131099709;
    public static final int ft_myaccount_item_account_bg_color = 2131099708;
    public static final int ft_myaccount_title_account_bg_color = 2131099707;
    public static final int ft_myaccount_trading_req_more_bg_color = 2131099710;
    public static final int ft_nav_gain_green = 2131099683;
    public static final int ft_nav_lose_red = 2131099684;
    /**
     * The four ft_single_fund_detail colors take 2131099713 to 2131099716, but pressed
     * (2131099714) falls between normal (2131099713) and popup_window_normal (2131099715).
     */
    public static final int ft_single_fund_detail_normal_color = 2131099713;
    public static final int ft_single_fund_detail_popup_window_normal_color = 2131099715;
    public static final int ft_single_fund_detail_pressed_color = 2131099714;
    public static final int ft_single_fund_detail_radiobtn_normal_color = 2131099716;
    public static final int ft_syb_red = 2131099690;
    public static final int ft_title_bar_color = 2131099706;
    public static final int ft_trade_item_color = 2131099711;
    public static final int ft_trade_item_pressed_color = 2131099712;
    public static final int ft_tradereq_title_button_normal = 2131099717;
    public static final int ft_tradereq_title_button_pressed = 2131099718;
    public static final int ft_white = 2131099681;
    public static final int gray = 2131099654;
    public static final int green = 2131099649;
    public static final int home_grid_text_color = 2131099700;
    public static final int home_item_normal = 2131099672;
    public static final int home_page_item_normal = 2131099693;
    public static final int home_page_item_pressed = 2131099692;
    public static final int home_tab_normal = 2131099670;
    public static final int home_tab_press = 2131099671;
    public static final int news_item_pressed = 2131099691;
    public static final int option_bg_color = 2131099667;
    /**
     * Each personal bar pair lists pressed one ID below normal, for example 2131099704 and
     * 2131099705.
     */
    public static final int personal_bar_text_normal = 2131099705;
    public static final int personal_bar_text_pressed = 2131099704;
    public static final int personal_money_bar_text_normal = 2131099703;
    public static final int personal_money_bar_text_pressed = 2131099702;
    public static final int product_item_pressed = 2131099694;
    public static final int product_list_textcolor = 2131099668;
    public static final int product_list_textcolor_red = 2131099669;
    public static final int producte_item_normal = 2131099695;
    public static final int producte_option_bg_normal = 2131099696;
    public static final int raido_btn_normal_color = 2131099697;
    public static final int raido_btn_pressed_color = 2131099698;
    /**
     * red has entry 0 (2131099648); green, blue, yellow, white, black, gray and transparent follow
     * it in that order at 1 through 7.
     */
    public static final int red = 2131099648;
    public static final int table_item_back_color = 2131099662;
    public static final int text_green = 2131099677;
    public static final int text_red = 2131099678;
    public static final int title_bar_color = 2131099699;
    public static final int transparent = 2131099655;
    public static final int white = 2131099652;
    public static final int widget_backcolor_black = 2131099656;
    public static final int widget_divider = 2131099657;
    public static final int widget_gray = 2131099659;
    public static final int widget_green = 2131099658;
    public static final int yellow = 2131099651;
    /**
     * zkl_text_red is entry 41; the highest ID, 2131099718 or entry 70, belongs to
     * ft_tradereq_title_button_pressed.
     */
    public static final int zkl_text_red = 2131099689;
}
