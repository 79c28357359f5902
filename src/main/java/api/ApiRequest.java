/*
 * Runs one HTTPS request built from its constructor arguments and passes the response to a
 * subclass through parseResponse. The constructor fixes the header map, and execute resolves the
 * URL, opens an OCSP-checked connection, writes any body, and handles 302 responses by changing
 * url and calling itself again. Every exit, whether it succeeds or fails, goes through
 * dispatchResult, whose mask chooses which arguments are reset before parseResponse sees them. The
 * shared MetadataRepo receives cookie headers and result codes along the way.
 */
package api;

import common.MetadataRepo;
import app.screen.ScreenResource;
import app.widget.ApiEndpoint;
import app.widget.UrlTable;
import storage.FileStorage;
import kotlin.text.StringsKt;
import ocsp.OcspConnection;
import ocsp.OcspUtil;

import app.util2.AppUtils;
import app.util2.NotificationHelper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ixvano.android.ocsplib.exception.OcspParameterException;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * Generic API request class
 */
public abstract class ApiRequest {

	// User agent built by the first request and reused by later ones; the app's start clears it.
	public static String userAgent = "";

	public final String requestMethod;
	/**
	 * Incremented on every execute call and never reset, so it also counts the redirected calls
	 * made on this object.
	 */
	public int redirectCount;
	public final boolean followRedirects;
	/**
	 * Replaced by the endpoint-built URL when empty, and by the Location header when a 302 is
	 * followed.
	 */
	public String url;
	public final int readTimeout;
	public final int connectTimeout;
	public final LinkedHashMap<String, String> requestProperties;
	/**
	 * Shared state where execute and parseResponse write cookieHeader and resultCode; when it is
	 * null, those writes are skipped.
	 */
	public final MetadataRepo responseState;
    public final Context context;
	public final ScreenResource endpoint;
	public final String body;
	public final int maxRedirects;
	public final boolean saveHeaders;
	public final Integer errorCode;

	public ApiRequest(
                      Context context,
                      MetadataRepo state,
                      ScreenResource endpoint,
                      String a_urlString,
                      String requestMethod,
                      int readTimeout,
                      int connectTimeout,
                      boolean followRedirects,
                      Map<String, String> requestProperties) {
		// Delegates with no body, at most 4 redirects, no header saving, no gzip and errorCode 0.
		this(context, state, endpoint, a_urlString, requestMethod, readTimeout, connectTimeout, followRedirects, requestProperties, null, 4, false, false, 0);
	}

	public ApiRequest(
					  Context context,
					  MetadataRepo state,
					  ScreenResource endpoint,
					  String a_urlString,
					  String a_requestMethod,
					  int a_readTimeout,
					  int a_connectTimeout,
					  boolean a_followRedirects,
					  Map<String, String> a_requestProperties,
                      String a_httpBody,
					  int maxRedirects,
                      boolean saveHeaders,
					  boolean enableGZIP,
					  Integer errorCode) {
        this.context = context;
		this.responseState = state;
		this.endpoint = endpoint;
		this.url = a_urlString;
		this.requestMethod = a_requestMethod;
		this.readTimeout = a_readTimeout;
		this.connectTimeout = a_connectTimeout;
		this.followRedirects = a_followRedirects;
		this.body = a_httpBody;
		this.maxRedirects = maxRedirects;
		this.saveHeaders = saveHeaders;
		this.errorCode = errorCode;
		// LinkedHashMap keeps insertion order, so headers go out as Expect, User-Agent,
		// Accept-Encoding and then the caller's; putAll gives a caller key that matches an earlier
		// one its new value in the same place.
		this.requestProperties = new LinkedHashMap<String, String>();
		this.requestProperties.put("Expect", "100-continue");
        String userAgent = ApiRequest.userAgent;
        // The User-Agent is built only while the static cache is empty; later requests reuse the
        // cached string.
        if (!userAgent.equals("")) {
            userAgent = ApiRequest.userAgent;
        } else {
            Context ac = context;
            try {
                ApiRequest.userAgent = String.format("Sample Carrier app/%s/%d (Android %s; %s Build/%s.%s)", ac.getPackageManager().getPackageInfo(ac.getPackageName(), 128).versionName, AppUtils.getVersionCode(ac, ac.getPackageName()), Build.VERSION.RELEASE, Build.MODEL, Build.ID, Build.VERSION.INCREMENTAL);
            } catch (PackageManager.NameNotFoundException e) {
                // If the package info can't be read, the bare name is cached instead, so the
                // lookup isn't tried again.
                ApiRequest.userAgent = "Sample Carrier app";
            }
            userAgent = ApiRequest.userAgent;
        }
	    this.requestProperties.put("User-Agent", userAgent);
		if (enableGZIP) {
			this.requestProperties.put("Accept-Encoding", "gzip");
		}
		this.requestProperties.putAll(a_requestProperties);
	}

	// Each bit set in mask replaces the matching argument by its default value.
	public static Object dispatchResult(ApiRequest request, InputStream a_ismInputStream, int a_statusCode, HttpsURLConnection a_httpsUrlConnection, int a_status, Integer errorCode, int mask) {
		if ((mask & 0x01) != 0) {
			a_ismInputStream = null;
		}
		if ((mask & 0x02) != 0) {
			a_statusCode = -1;
		}
		if ((mask & 0x04) != 0) {
			a_httpsUrlConnection = null;
		}
		if ((mask & 0x08) != 0) {
			a_status = 0;
		}
		// For example, mask 23 (0x17) passes a null stream, status code -1 and no connection but
		// keeps the given status; bit 0x10 is not read here.
		return request.parseResponse(a_ismInputStream, a_statusCode, a_httpsUrlConnection, a_status);
	}

	/**
	 * execute passes status 3 on its failure paths and 0 otherwise, and the stream may be null in
	 * either case.
	 */
	public abstract Object parseResponse(final InputStream is, int a_statusCode, HttpsURLConnection a_httpsUrlConnection, int a_status);

    public final Object execute() {
		InputStream ism = null;
        Object result;
        HttpsURLConnection conn = null;
        int count = redirectCount;
        redirectCount++;

        // Fails only once earlier calls on this object have pushed the count past maxRedirects;
        // with maxRedirects 4, that is the sixth execute (count 5).
        if (count > maxRedirects) {
            return dispatchResult(this, ism, 0, conn, 3, null, 23);
        }
        MetadataRepo metadataRepo = this.responseState;
        try {
            // With no URL, one is built from the configured API host plus the endpoint path; a
            // null endpoint or an empty host leaves tempUrl null.
            if (TextUtils.isEmpty(url)) {
				String tempUrl = null;
				endpoint:
				{
					if (endpoint == null) break endpoint;

					Context context = this.context;
					String cvpConfig = UrlTable.getApiUrl(context, ApiEndpoint.API_HOST);
					NotificationHelper helper = MyDocomoApplication.helper;
					if (TextUtils.isEmpty(cvpConfig))
						break endpoint;

					tempUrl = cvpConfig + this.endpoint.path;
				}
				if (tempUrl == null) {
					// Mask 31 resets all four arguments, so parseResponse gets a null stream, code
					// -1, no connection and status 0.
					return dispatchResult(this, ism, 0, conn, 0, null, 31);
				}
				this.url = tempUrl;
			}
			URL u;
			try {
				u = new URL(url);
			} catch (Exception exception) {
				return dispatchResult(this, ism, 0, conn, 3, null, 23);
			}
			URLConnection uCon = (URLConnection) FirebasePerfUrlConnection.instrument(u.openConnection());
			// Only an HttpsURLConnection continues; any other connection type, such as one for an
			// http URL, fails with status 3.
			if (uCon instanceof HttpsURLConnection) {
				conn = (HttpsURLConnection) uCon;
			} else {
				conn = null;
			}
            if (conn == null) {
                return dispatchResult(this, ism, 0, conn, 3, null, 23);
            }

			conn.setDoOutput("POST".equals(requestMethod));
			conn.setRequestMethod(requestMethod);
			conn.setReadTimeout(readTimeout);
			conn.setConnectTimeout(connectTimeout);
			conn.setInstanceFollowRedirects(followRedirects);
			for (Map.Entry<String, String> entry : requestProperties.entrySet()) {
				conn.setRequestProperty(entry.getKey(), entry.getValue());
			}

			NotificationHelper helper = MyDocomoApplication.helper;
			String.valueOf(conn.getURL());

			boolean result1;
			try {
				Context context1 = this.context;
				// The connection is opened through OcspConnection after OcspUtil is set up with
				// the context; an OcspParameterException or IOException here marks the request as
				// failed.
				OcspUtil.init(context1);
				OcspConnection ocspConnection = new OcspConnection(conn);
				ocspConnection.connect();
				result1 = true;
			} catch (OcspParameterException | IOException ocspException) {
				result1 = false;
			}

            if (!result1) {

				// Because && binds tighter than ||, resultCode is left alone when errorCode is 0
				// or there is no repo, and otherwise takes errorCode.
				if (errorCode != null && errorCode == 0 || metadataRepo == null) {
				} else {
					metadataRepo.resultCode = errorCode;
				}

			    result = dispatchResult(this, ism, 0, conn, 3, errorCode, 7);

                return result;
            }

			// Request body
			if (body != null) {
				// The body is written as UTF-8 before the response code is read, because reading
				// the code sends the request.
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
				writer.write(body);
				writer.flush();
				writer.close();
			}

			int statusCode = conn.getResponseCode();
			// A 302 is handled here only when the connection doesn't follow redirects itself; with
			// followRedirects set, a 302 arriving here leaves ism null and ends in the
			// result-code-8 path.
			if (statusCode == 302) {
                if (!this.followRedirects) {
					// With maxRedirects 4 on a new object, the first three calls see redirectCount
					// 1 to 3 and recurse, and the fourth sees 4 and parses its own 302, so at most
					// four requests are sent.
					if (this.redirectCount < this.maxRedirects) {
						// A missing Location header leaves url null, so the next call rebuilds the
						// URL from the endpoint.
						url = conn.getHeaderField("Location");
						String headerValue = FileStorage.flattenHeaders(conn.getHeaderFields());
						String cookie = "";
						String cookieHeader;
						// When a repo exists, cookieHeader becomes its value or "" and is never
						// null, so the append below runs whenever there is a repo.
						if (metadataRepo != null) {
							cookieHeader = metadataRepo.cookieHeader;
							if (cookieHeader == null) {
								cookieHeader = cookie;
							}
						} else {
							cookieHeader = null;
						}

						if (cookieHeader != null) {
							String cookieHeader0 = metadataRepo.cookieHeader;
							// The flattened headers of this 302 are appended only if the stored
							// string doesn't already contain them (the match is case-sensitive),
							// so repeated redirects don't duplicate them.
							if (!StringsKt.contains(cookieHeader0 == null ? cookie : cookieHeader0, headerValue, false)) {
								cookieHeader0 = metadataRepo.cookieHeader;
								metadataRepo.cookieHeader = (new StringBuffer(cookieHeader0 != null ? cookieHeader0 : cookie)).append(headerValue).toString();
							}
						}

						// The redirected request's result is returned as this call's result.
						return this.execute();
					} else if (this.redirectCount == this.maxRedirects) {
						ism = conn.getInputStream();
						result = dispatchResult(this, ism, statusCode, conn, 0, null, 24);
						return result;
					}
				}
            } else if ((statusCode < 400 || statusCode >= 600)) {
                ism = conn.getInputStream();

                // With saveHeaders set, the flattened headers replace cookieHeader rather than
                // adding to it.
                if (saveHeaders && metadataRepo != null) {
					metadataRepo.cookieHeader = FileStorage.flattenHeaders(conn.getHeaderFields());
				}
			} else {
                ism = conn.getErrorStream();
            }

            if (ism == null) {

				if (metadataRepo != null)
					metadataRepo.resultCode = 8;

				// Mask 7 passes a null stream, code -1 and no connection, with status 3.
				result = dispatchResult(this, ism, 0, conn, 3, 8, 7);
				return result;
            }
	        // Mask 24 keeps the stream, code and connection and sets status to 0.
	        result = dispatchResult(this, ism, statusCode, conn, 0, null, 24);
		} catch (MalformedURLException e) {
	        result = dispatchResult(this, ism, 0, conn, 3, null, 23);

		} catch (IOException e) {
	        result = dispatchResult(this, ism, 0, conn, 3, null, 23);

		} finally {
            try {
                // This runs after parseResponse returns, and on the redirect path after the nested
                // call returns, so each level closes its own stream and connection.
                if (ism != null) {
                    ism.close();
                }

                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException ex) {
            }
		}
        return result;
	}
}
