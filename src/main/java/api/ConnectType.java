package api;

/**
 * Enumeration of types of server communication
 */
public enum ConnectType {
	// Login
	CONNECT_ONLY_AUTH,
	// Register apl_base
	CONNECT_AUTH_APL_BASE,
	// Register notification
	CONNECT_ONLY_APL_BASE_NOTIFICATION,
	// Get information
	CONNECT_GET_DATA,
	// Logout
	CONNECT_ONLY_LOGOUT,
	// Update app_key
	CONNECT_ONLY_UPDATE_APP_KEY,
	/**
	 * Declaration order sets ordinal(); inserting a constant shifts every later ordinal.
	 */
	CONNECT_GET_VERSION_DATA,
	// Home screen
	CONNECT_GET_DATA_HOME,
	// Usage fee
	CONNECT_GET_DATA_USAGE_FEE,
	CONNECT_GET_DATA_AGREEMENT_CONTENT,
	CONNECT_GET_DATA_COUPON_AND_CAMPAIGN,
	CONNECT_GET_DATA_COUPON_AND_CAMPAIGN_NOT_AUTH,
	// Phone number settings
	CONNECT_GET_DATA_PHONE_NUMBER_SETTING,
	// Widget information
	CONNECT_GET_DATA_WIDGET,
	CONNECT_AUTH_WEB_VIEW,
	// Add account
	CONNECT_AUTH_ADD_ACCOUNT,
	CONNECT_AUTH_PUSH_SETTINGS,
	CONNECT_AUTH_PUSH_SETTINGS_ONESELF_CHANGE,
	CONNECT_GET_DATA_AMOUNT_DATA,
	CONNECT_GET_DATA_HOME_RELOAD,
	CONNECT_GET_DATA_AFTER_ACCOUNT_ADD,
	// Get information (Widget, error tap)
	CONNECT_GET_DATA_WIDGET_ERROR_TAP,
	// Obtaining information (updating cookies)
	CONNECT_UPD_RP_COOKIE,
	// Get information (Widget, updated)
	CONNECT_GET_DATA_WIDGET_UPDATE
}
