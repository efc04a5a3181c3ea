/*
 * Holds the build-time IDs of the app's array resources, which callers pass to Resources methods
 * such as getStringArray to fetch the lists behind them. The 27 values fill 2131296256 to
 * 2131296282 with no gaps.
 */
package com.evtanix.android.bankfinancing;

public final class R$array {
    /**
     * Fields are listed by name, not by value: dtb_fund_types is 2131296277, while ft_dt_week_date
     * below holds the lowest ID, 2131296256, so no ordering should be assumed.
     */
    public static final int dtb_fund_types = 2131296277;
    public static final int ft_dt_dispose_array = 2131296264;
    public static final int ft_dt_tip_title = 2131296265;
    public static final int ft_dt_week_date = 2131296256;
    public static final int ft_syb_tradedetail_arry = 2131296267;
    public static final int ft_syb_tradedetail_title = 2131296266;
    public static final int ft_syb_tradereq_dividend_array = 2131296268;
    public static final int ft_tradereq_buy_array = 2131296258;
    public static final int ft_tradereq_convert_array = 2131296260;
    public static final int ft_tradereq_dividend_array = 2131296261;
    public static final int ft_tradereq_dt_array = 2131296262;
    public static final int ft_tradereq_redemption_array = 2131296259;
    public static final int ft_tradereq_title = 2131296257;
    public static final int ft_tradereq_trading_array = 2131296263;
    public static final int fund_types = 2131296276;
    public static final int grid_names = 2131296279;
    public static final int lcb_fund_types = 2131296278;
    public static final int news_font = 2131296282;
    public static final int news_title_list = 2131296280;
    public static final int news_title_url = 2131296281;
    public static final int option_bank = 2131296275;
    public static final int option_money = 2131296270;
    /**
     * Each _display array sits one ID below its partner, for example 2131296269 here and
     * 2131296270 for option_money.
     */
    public static final int option_money_display = 2131296269;
    public static final int option_time = 2131296272;
    public static final int option_time_display = 2131296271;
    public static final int option_type = 2131296274;
    public static final int option_type_display = 2131296273;
}
