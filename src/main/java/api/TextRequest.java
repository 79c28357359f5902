/*
 * Reads an ApiRequest response as text into a StringApiResult. The constructor maps a bit mask
 * onto ApiRequest's arguments. parseResponse unwraps gzip when the Content-Encoding header asks
 * for it, joins the lines through readText, and marks a failure or an empty body with status 3
 * while copying errorCode into the shared repo.
 */
package api;

import common.MetadataRepo;
import app.screen.ScreenResource;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * Text request class
 */
public final class TextRequest extends ApiRequest {
	public final String characterCode;
	public final boolean zipped;

	// Each bit set in mask replaces the matching argument by its default value.
	public TextRequest(
					   Context context,
					   MetadataRepo state,
					   ScreenResource endpoint,
					   String a_urlString,
					   String a_requestMethod,
					   int a_readTimeout,
					   int a_connectTimeout,
					   LinkedHashMap<String, String> a_requestProperty,
                       String a_httpBody,
					   String a_characterCode,
					   boolean enableGZIP,
					   Integer errorCode,
					   int mask) {
		// Bit 0x80 sets followRedirects directly rather than replacing an argument. For example,
		// mask 0x70 sends GET with 20000 ms read and connect timeouts. Redirects are capped at 4
		// and headers are never saved.
		super(context,
				state,
				(mask & 0x04) != 0 ? null : endpoint,
				(mask & 0x08) != 0 ? null : a_urlString,
				(mask & 0x10) != 0 ? "GET" : a_requestMethod,
				(mask & 0x20) != 0 ? 20000 : a_readTimeout,
				(mask & 0x40) != 0 ? 20000 : a_connectTimeout,
				(mask & 0x80) != 0,
				(mask & 0x100) != 0 ? new LinkedHashMap<String, String>() : a_requestProperty,
				(mask & 0x200) != 0 ? null : a_httpBody,
				4, false,
				(mask & 0x4000) != 0 ? false : enableGZIP,
				(mask & 0x8000) != 0 ? Integer.valueOf(0) : errorCode);
		// This charset name is later passed to InputStreamReader; bit 0x400 forces UTF-8.
		this.characterCode = (mask & 0x400) != 0 ? "UTF-8" : a_characterCode;
		this.zipped = false;
	}

	@Override
	public final Object parseResponse(final InputStream is, int a_statusCode, HttpsURLConnection a_httpsUrlConnection, int a_status) {
		StringApiResult result = new StringApiResult();
		// The result starts from execute's status and code; reading the stream below may still
		// turn the status into 3.
		result.status = a_status;
		result.responseCode = a_statusCode;
		Integer errorCode = this.errorCode;
		MetadataRepo responseState = this.responseState;
		String body;
		InputStream localis = is;

		try {
			String headerEncoding = a_httpsUrlConnection != null ? a_httpsUrlConnection.getHeaderField("Content-Encoding") : null;
			// Failure paths pass a null connection, so gzip is unwrapped only for real responses;
			// a null stream makes the InputStreamReader constructor throw, which lands in the
			// catch below.
			if ("gzip".equals(headerEncoding)) {
				localis = new GZIPInputStream(localis);
			}
			if (this.zipped) {
				ZipInputStream zipStream = new ZipInputStream(localis);
				zipStream.getNextEntry();
				body = readText(zipStream);
			} else {
				body = readText(localis);
			}
		} catch (Exception ex) {
			// Any read or decode error, including an unknown charset name, fails with status 3.
			result.status = 3;
			if (responseState != null)
				responseState.resultCode = errorCode;

			return result;
		}

		result.body = body;
		// An empty body also counts as a failure: status 3, and the repo gets errorCode.
		result.status = TextUtils.isEmpty(body) ? 3 : 0;
		Objects.toString(a_httpsUrlConnection != null ? a_httpsUrlConnection.getHeaderFields() : null);

		if (result.status == 3 && responseState != null)
			responseState.resultCode = errorCode;

		return result;
	}

	public final String readText(InputStream is) throws IOException {
		try {
            InputStreamReader isr = new InputStreamReader(is, characterCode);
            BufferedReader br = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line breaks, so "a\nb" comes back as "ab".
            while((line  = br.readLine()) != null)
                sb.append(line);

            br.close();
            return sb.toString();

        } finally {
			// The caller's stream is closed even when reading fails.
			if (is != null) is.close();
		}
	}
}
