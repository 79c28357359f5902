/*
 * Turns an HTTP response into an ApiResult and, on success, unpacks the zip body into downloadDir.
 * parseResponse maps the error code and HTTP status to a result status. It reads the body only for
 * non-error statuses, and first gunzips it when the Content-Encoding header says gzip. extractZip
 * writes each entry flat under downloadDir, dropping any folders in its name, and skips entries
 * whose resolved path would fall outside that directory. downloadDir must be set before a response
 * is parsed.
 */
package api;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

import common.MetadataRepo;
import app.screen.ScreenResource;

public final class ZipExtractor extends ApiRequest {
  /**
   * Target folder for extracted files. If it is null, extraction throws, and parseResponse turns
   * that into status 3.
   */
  public File downloadDir;

  public ZipExtractor(Context context, MetadataRepo metadataRepo, ScreenResource screenResource, String urlString, String method, int timeOutRead, int timeOutConnect, boolean isProtected, Map<String, String> propValues) {
    super(context, metadataRepo, screenResource, urlString, method, timeOutRead, timeOutConnect, isProtected, propValues);
  }

  @Override
  public final Object parseResponse(InputStream in, int httpStatus, HttpsURLConnection connection, int errorCode) {
    ApiResult result = new ApiResult();
    result.status = errorCode;
    // The checks run in this order: error code 3 becomes 9; a null stream keeps the error code;
    // 503 gives 26; any other 400–599 gives 9. Everything else is extracted, and any failure
    // during extraction gives 3.
    if (errorCode == 3) result.status = 9;
    else if (in != null)
      if (httpStatus == HttpURLConnection.HTTP_UNAVAILABLE) result.status = 26;
      else if (httpStatus >= HttpURLConnection.HTTP_BAD_REQUEST && httpStatus < 600) result.status = 9;
      else
        try {
          final String contentEncoding = connection != null ? connection.getHeaderField("Content-Encoding") : null;
          if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")) in = new GZIPInputStream(in);
          extractZip(in);
        } catch (Exception exception) { result.status = 3; }
    return result;
  }

  /**
   * Any exception ends extraction and is thrown on to the caller, and files already written stay on disk.
   */
  public final void extractZip(InputStream in) throws IOException {
    ZipInputStream zipInputStream = null;
    FileOutputStream outputStream = null;
    try {
      zipInputStream = new ZipInputStream(in);
      ZipEntry entry;
      int count;
      byte[] buffer = new byte[2048];

      while ((entry = zipInputStream.getNextEntry()) != null) {
        String onlyFileName = entry.getName();
        // Only the part after the last slash is kept, so "a/b/c.txt" becomes "/c.txt". A folder
        // entry "a/" becomes "/", which resolves to downloadDir itself and fails the check below.
        if (onlyFileName != null) onlyFileName = "/" + onlyFileName.substring(onlyFileName.lastIndexOf("/") + 1);
        // write the files to the disk
        File outputFile = new File(new StringBuffer(downloadDir.getPath()).append(onlyFileName).toString());
        // Entries that resolve outside downloadDir, such as a name ending in "..", are skipped
        // without writing anything.
        if (!isInsideDownloadDir(outputFile)) {
          zipInputStream.closeEntry();
          continue;
        }
        outputStream = new FileOutputStream(outputFile);
        // This wrapper reads only until the current entry ends. It is left unclosed because
        // closing it would close the zip stream and end the loop.
        BufferedInputStream bufferedInputStream = new BufferedInputStream(zipInputStream);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream, buffer.length);
        while ((count = bufferedInputStream.read(buffer, 0, buffer.length)) != -1) {
          bufferedOutputStream.write(buffer, 0, count);
        }
        bufferedOutputStream.flush();
        bufferedOutputStream.close();
        zipInputStream.closeEntry();
        outputStream.close();
      }
    } catch (FileNotFoundException fileNotFoundException){ throw fileNotFoundException; }
      catch (IOException ioException) { throw ioException;
    } catch (Exception ze) { throw ze;
    } finally {
      // Also runs after an error, closing the last file and the zip stream. Close failures here
      // are ignored, so the exception from the try block still reaches the caller.
      try {
        if (outputStream != null) outputStream.close();
        if (zipInputStream != null) zipInputStream.close();
      } catch (Exception exception) { }
    }
  }

  private boolean isInsideDownloadDir(File file) throws IOException {
    String basePath = downloadDir.getCanonicalPath();
    // Adding the trailing separator stops a sibling such as "/data/dl2" from matching the base
    // "/data/dl".
    if (!basePath.endsWith(File.separator)) basePath = basePath + File.separator;
    return file.getCanonicalPath().startsWith(basePath);
  }
}
