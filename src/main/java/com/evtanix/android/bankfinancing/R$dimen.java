/*
 * Binds each dimension resource of the app to its build-time ID; code resolves an ID with
 * Resources.getDimension, getDimensionPixelSize or getDimensionPixelOffset to get a size in pixels
 * for the current screen, since the field holds no size itself. The 106 values run from 2131165184
 * to 2131165289 with no gaps. Fields are listed by name while IDs cluster by feature, so
 * neighbouring fields often have distant IDs.
 */
package com.evtanix.android.bankfinancing;

public final class R$dimen {
    /**
     * Entry numbers here are the low 16 bits: action_bar_text_size, 2131165204, is entry 20,
     * counted from shadow_width's 2131165184 at 0.
     */
    public static final int action_bar_text_size = 2131165204;
    public static final int activity_more_img_height = 2131165202;
    /**
     * activity_more_text_size sits far from activity_more_img_height (2131165288 against
     * 2131165202); it and page_home_text_size take the two highest IDs.
     */
    public static final int activity_more_text_size = 2131165288;
    public static final int app_upgrade_notification_text_size = 2131165207;
    public static final int bar_title_text_size = 2131165203;
    public static final int daily_fund_item_layout_text_size = 2131165208;
    public static final int dtb_fund_item_layout_text_size = 2131165209;
    public static final int dtb_layout_text_size = 2131165210;
    public static final int dtb_list_item_height = 2131165232;
    public static final int exit_dialog_layout_text_size = 2131165211;
    public static final int exit_dialog_message_text_size = 2131165212;
    /**
     * The seven expert_option sizes take the run 2131165186 to 2131165192, directly after
     * slidingmenu_offset.
     */
    public static final int expert_option_bar_container_height = 2131165186;
    public static final int expert_option_bar_height = 2131165187;
    public static final int expert_option_bar_padding = 2131165188;
    public static final int expert_option_bar_size = 2131165192;
    public static final int expert_option_button_height = 2131165189;
    public static final int expert_option_button_size = 2131165191;
    public static final int expert_option_button_width = 2131165190;
    /**
     * The ft_ dimensions fill 2131165233 to 2131165282, with ft_title_height at the low end and
     * ft_open_account_city_small_text_size at the high end; dtb_list_item_height takes 2131165232
     * just before them.
     */
    public static final int ft_bank_item_text_size = 2131165235;
    public static final int ft_bonus_detail__available_str_text_size = 2131165236;
    public static final int ft_bonus_detail__available_val_text_size = 2131165237;
    public static final int ft_bonus_detail_str_text_size = 2131165238;
    public static final int ft_buy_bonus_count_text_size = 2131165245;
    public static final int ft_buy_confirm_vol_str_text_size = 2131165247;
    public static final int ft_buy_fund_editext_text_size = 2131165239;
    public static final int ft_buy_fund_seartch_none_find_text_size = 2131165240;
    public static final int ft_buy_next_step_text_size = 2131165246;
    public static final int ft_buy_normal_text_size = 2131165242;
    public static final int ft_buy_small_text_size = 2131165243;
    public static final int ft_buy_title_text_size = 2131165241;
    public static final int ft_buy_vol_edit_text_size = 2131165244;
    public static final int ft_cancel_tradeapply_dialog_normal_text_size = 2131165248;
    public static final int ft_cancel_tradeapply_dialog_password_edit_text_size = 2131165249;
    /**
     * ft_dtplan fields do not follow name order in ID: btn is 2131165271, after fund_name at
     * 2131165267 through right at 2131165270, and the two list sizes follow at 2131165272 and
     * 2131165273.
     */
    public static final int ft_dtplan_btn_text_size = 2131165271;
    public static final int ft_dtplan_detail_list_date_text_size = 2131165273;
    public static final int ft_dtplan_detail_list_text_size = 2131165272;
    public static final int ft_dtplan_fund_name_text_size = 2131165267;
    public static final int ft_dtplan_fund_status_text_size = 2131165268;
    public static final int ft_dtplan_left_text_size = 2131165269;
    public static final int ft_dtplan_right_text_size = 2131165270;
    public static final int ft_fund_confirm_text_size = 2131165279;
    public static final int ft_fund_dt_setting_text_size = 2131165280;
    public static final int ft_fund_method_text_size = 2131165278;
    /**
     * The fundvalue sizes run 2131165274 to 2131165277 starting with the left and right title
     * sizes, so item_text (2131165276) is third, not first.
     */
    public static final int ft_fundvalue_item_text_size = 2131165276;
    public static final int ft_fundvalue_item_title_text_size = 2131165277;
    public static final int ft_fundvalue_left_title_text_size = 2131165274;
    public static final int ft_fundvalue_right_title_text_size = 2131165275;
    /**
     * ft_myaccount sizes take 2131165250 to 2131165256; item_height, a height rather than a text
     * size, lies among them at 2131165254.
     */
    public static final int ft_myaccount_account_text_size = 2131165250;
    public static final int ft_myaccount_item_height = 2131165254;
    public static final int ft_myaccount_syb_text2_size = 2131165253;
    public static final int ft_myaccount_syb_text_size = 2131165252;
    public static final int ft_myaccount_text_size = 2131165251;
    public static final int ft_myaccount_trade_text_size1 = 2131165255;
    public static final int ft_myaccount_trade_text_size2 = 2131165256;
    public static final int ft_open_account_city_small_text_size = 2131165282;
    public static final int ft_open_account_city_text_size = 2131165281;
    public static final int ft_title_height = 2131165233;
    public static final int ft_title_text_size = 2131165234;
    public static final int ft_tradedetail_cancelappy_text_size = 2131165266;
    public static final int ft_tradedetail_confirm_text_size = 2131165265;
    public static final int ft_tradedetail_text_size = 2131165263;
    public static final int ft_tradedetail_time_text_size = 2131165264;
    public static final int ft_tradereq_bar_text_size = 2131165257;
    public static final int ft_tradereq_group_text_size = 2131165258;
    public static final int ft_tradereq_none_text_size = 2131165262;
    public static final int ft_tradereq_text_size = 2131165259;
    public static final int ft_tradereq_time_text_size = 2131165260;
    public static final int ft_tradereq_title_selecor_text_size = 2131165261;
    public static final int fund_item_text_size = 2131165206;
    public static final int fund_text_size = 2131165205;
    /**
     * The header_footer paddings, 2131165286 and 2131165287, follow the three indicator sizes at
     * 2131165283 to 2131165285.
     */
    public static final int header_footer_left_right_padding = 2131165286;
    public static final int header_footer_top_bottom_padding = 2131165287;
    /**
     * indicate_space is entry 33 (2131165217), one below indicate_height and two below
     * indicate_width, though the names sort the other way.
     */
    public static final int indicate_height = 2131165218;
    public static final int indicate_space = 2131165217;
    public static final int indicate_width = 2131165219;
    public static final int indicator_corner_radius = 2131165284;
    public static final int indicator_internal_padding = 2131165285;
    public static final int indicator_right_padding = 2131165283;
    /**
     * The money_fund_history_profit sizes run 2131165223 to 2131165227: title first, then the two
     * colum entries, then the two heights.
     */
    public static final int money_fund_history_profit_content_first_colum = 2131165224;
    public static final int money_fund_history_profit_content_height = 2131165227;
    public static final int money_fund_history_profit_content_second_colum = 2131165225;
    public static final int money_fund_history_profit_title = 2131165223;
    public static final int money_fund_history_profit_title_height = 2131165226;
    public static final int more_list_banner_height = 2131165198;
    public static final int more_list_content_height = 2131165199;
    public static final int news_list_height = 2131165231;
    public static final int news_list_timesize = 2131165230;
    public static final int news_list_titlesize = 2131165229;
    public static final int news_title_height = 2131165228;
    public static final int page_finacing_detail_tab_height = 2131165216;
    public static final int page_home_text_size = 2131165289;
    public static final int page_home_title_height = 2131165213;
    public static final int personal_home_item_text_size = 2131165222;
    public static final int personal_home_text_size = 2131165220;
    public static final int personal_home_zf_text_size = 2131165221;
    /**
     * product_list sizes take 2131165193 to 2131165201, except that the icon pair (2131165200 and
     * 2131165201) comes after the more_list entries at 2131165198 and 2131165199.
     */
    public static final int product_list_height = 2131165193;
    public static final int product_list_icon_height = 2131165201;
    public static final int product_list_icon_width = 2131165200;
    public static final int product_list_img_height = 2131165195;
    public static final int product_list_padding = 2131165194;
    public static final int product_list_text_size_else = 2131165197;
    public static final int product_list_text_size_name = 2131165196;
    /**
     * shadow_width and slidingmenu_offset hold entries 0 and 1 (2131165184, 2131165185), the
     * lowest IDs in this class.
     */
    public static final int shadow_width = 2131165184;
    public static final int slidingmenu_offset = 2131165185;
    public static final int tab_home_height = 2131165214;
    /**
     * tab_syb_padding, 2131165215, is one above tab_home_height; the highest ID belongs to
     * page_home_text_size, 2131165289, entry 105.
     */
    public static final int tab_syb_padding = 2131165215;
}
