/*
 * Parses a zip response body into text keyed by screen request. parseResponse gunzips the stream
 * when the header asks for it. readZipEntries then walks the entries and keeps those whose names
 * KeyResolver maps to a request, and readText decodes each kept entry as UTF-8. A read failure, or
 * a zip with no recognised entries, yields status 3 and no entries.
 */
package api;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.EnumMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

import common.MetadataRepo;
import app.screen.ScreenRequest;
import app.screen.ScreenResource;
import app.screen.KeyResolver;

public final class ZipResponseParser extends ApiRequest {

  public ZipResponseParser(Context context, MetadataRepo metadataRepo, ScreenResource screenResource, String urlString, String method, int timeOutRead, int timeOutConnect, boolean isProtected, Map<String, String> propValues) {
    super(context, metadataRepo, screenResource, urlString, method, timeOutRead, timeOutConnect, isProtected, propValues);
  }

  /**
   * Reads to the end of the given stream; when that stream wraps a ZipInputStream, this is the end
   * of the current entry, not the whole archive.
   */
  public static String readText(BufferedInputStream in) throws IOException {
    BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
    StringBuilder sb = new StringBuilder();
    char[] buff = new char[2048];
    int count;
    while ((count = reader.read(buff, 0, buff.length)) != -1) sb.append(buff, 0, count);
    return sb.toString();
  }

  public static EnumMap<ScreenRequest, String> readZipEntries(InputStream in) {
    EnumMap<ScreenRequest, String> map = new EnumMap<>(ScreenRequest.class);
    try {
      ZipInputStream zis = new ZipInputStream(in);
      ZipEntry zipEntry;
      while ((zipEntry = zis.getNextEntry()) != null) {
        ScreenRequest screenRequest = KeyResolver.resolve(zipEntry.getName());
        // Entries with unrecognised names are skipped, and a later entry that resolves to the same
        // request replaces the earlier text.
        if (screenRequest != null) map.put(screenRequest, readText(new BufferedInputStream(zis)));
      }
      zis.close();
    } catch (Exception exception) { map.clear(); }
    return map;
  }

  @Override
  public final Object parseResponse(InputStream in, int httpStatus, HttpsURLConnection connection, int errorCode) {
    MapResult result = new MapResult();
    result.status = errorCode;
    result.responseCode = httpStatus;
    // For a 503, the body is not read: the status stays at the passed error code and entries stays
    // null.
    if (in == null) result.status = 3;
    else if (httpStatus != HttpURLConnection.HTTP_UNAVAILABLE)
      try {
        final String contentEncoding = connection != null ? connection.getHeaderField("Content-Encoding") : null;
        EnumMap<ScreenRequest, String> map = readZipEntries(contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip") ? new GZIPInputStream(in) : in);
        if (map.isEmpty()) result.status = 3;
        else result.entries = map;
      } catch (Exception exception) { result.status = 3; }
    return result;
  }
}
