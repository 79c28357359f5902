package app.widget;

/**
 * Host URL keys looked up in UrlTable.webUrls, such as SIMPLE_URL in PageRouter.
 */
public enum HostKey {
    SIMPLE_URL,
    ARCV_HOST,
    ARCV_HOST_TEST,
    ARCV_HOST_DUMMY,
    ARCV_HOST_BY_TOKEN,
    ARCV_HOST_TEST_BY_TOKEN,
    ARCV_HOST_DUMMY_BY_TOKEN,
    WEBVIEW_AUTH_INFO_ADDED_DOMAIN,
    COOKIE_OPERATION_ERROR;

    HostKey() {
    }
}
