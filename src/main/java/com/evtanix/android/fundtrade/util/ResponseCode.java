package com.evtanix.android.fundtrade.util;

/**
 * Reply codes of the trade server, the help-page keys and the shared refresh flags.
 */
public final class ResponseCode {

	private ResponseCode() {
	}

	// Reply "code" of a request that succeeded (login and password change compare "0000" as text).
	public static final String SUCCESS = "0000";
	public static final String SUCCESS_CODE = SUCCESS;
	public static final String CODE_SUCCESS = SUCCESS;
	public static final String successCode = SUCCESS;

	// Reply "code" of a refused request; the screens tell the causes apart by the "message" text.
	public static final String FAILURE = "9999";
	public static final String FAIL_CODE = FAILURE;
	public static final String CODE_FAIL = FAILURE;
	public static final String CODE_CLEAR = FAILURE;
	public static final String BUSINESS_ERROR = FAILURE;
	public static final String TRADE_ERROR_CODE = FAILURE;
	public static final String SPECIAL_FAILURE = FAILURE;
	public static final String LOGIN_ERROR = FAILURE;
	public static final String CONFIRM_FAILED_CODE = FAILURE;
	public static final String NEED_CONFIRM = FAILURE;
	public static final String WARNING = FAILURE;

	// "describe" values of the failure analytics events.
	public static final String PASSWORD_ERROR = "password_error";
	public static final String PASSWORD_ERROR_CODE = PASSWORD_ERROR;
	public static final String CODE_REPEAT_SUBMIT = "repeat_submit";
	public static final String CONFIRM_FAILED_DETAIL = "closed_period";
	public static final String ERROR_CODE = "dividend_clear";
	public static final String FAILED = "invalid_request";
	public static final String RISK_ERROR = "risk_error";
	public static final String UNKNOWN_ERROR = "unknown_error";

	// Bundle key of the regular-investment help page (TipFragment, "help_tip" 7).
	public static final String DT_TYPE_KEY = "help_sub_tip";
	public static final String KEY_HELP_TYPE = DT_TYPE_KEY;
	public static final String TIP_TYPE_KEY = DT_TYPE_KEY;
	public static final String PAGE_TYPE_KEY = DT_TYPE_KEY;
	public static final String HELP_TYPE_KEY = DT_TYPE_KEY;

	// Regular-investment help pages: plan list; open or modify a plan; pause, resume or stop a plan.
	public static final int FIXED_INVEST_LIST = 1;
	public static final int FIXED_INVEST_OPEN = 2;
	public static final int FIXED_INVEST_MODIFY = 3;
	public static final int FIXED_INVEST_PAUSE = 4;
	public static final int FIXED_INVEST_RESUME = 5;
	public static final int FIXED_INVEST_STOP = 6;
	public static final int DT_PLAN = FIXED_INVEST_LIST;
	public static final int PAGE_TYPE_DT = FIXED_INVEST_LIST;
	public static final int DT_BUY = FIXED_INVEST_OPEN;
	public static final int TIP_TYPE_VALUE = FIXED_INVEST_OPEN;
	public static final int DT_START = FIXED_INVEST_MODIFY;
	public static final int HELP_TYPE_DT_MODIFY = FIXED_INVEST_MODIFY;
	public static final int DT_MODIFY_DATE = FIXED_INVEST_PAUSE;
	public static final int PAUSE_TYPE = FIXED_INVEST_PAUSE;
	public static final int DT_MODIFY_METHOD = FIXED_INVEST_RESUME;
	public static final int REGAIN_TYPE = FIXED_INVEST_RESUME;
	public static final int DT_STOP = FIXED_INVEST_STOP;
	public static final int STOP_TYPE = FIXED_INVEST_STOP;

	// Refresh flags shared by the trade screens; needRefresh and openedTradeReq start set so the
	// first opening loads.
	public static boolean needRefresh = true;
	public static boolean forceRefresh = false;
	public static boolean openedTradeReq = true;
	public static boolean resetFlag = false;
	public static boolean firstFlag = false;
	public static boolean secondFlag = false;
	public static boolean thirdFlag = false;
	public static boolean fourthFlag = false;
	public static boolean fifthFlag = false;
}
