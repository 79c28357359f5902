/*
 * Holds one set of usage figures in four maps and moves it to and from encrypted JSON files.
 * buildJson and toJsonObject walk the maps in the same order to produce an object with data,
 * detail, use_year_month_info and others_data sections; buildJson keeps the string in json, while
 * toJsonObject returns the object, which ChildInfoCache collects. saveFile encrypts json and
 * writes it to a .tmp file, building it first only when json is empty. loadFile and loadTotalFile
 * decrypt "<prefix><suffix>" or its "_total" variant back into json without refilling the maps.
 * findSavedKeys lists an account's saved files by their six-digit key.
 */
package jp.co.ixvano.mydocomo.model;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.spec.SecretKeySpec;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

import app.dispatch.DpointComparator;
import app.security.TextCipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UsageCache {
    /**
     * Section "data": String keys whose values are put into the JSON as they are.
     */
    public final HashMap data = new HashMap();
    /**
     * Section "detail": String keys mapped to ArrayLists of FeeDetail; each item becomes a
     * key/value/extra object, and any other element type throws ClassCastException.
     */
    public final HashMap usageDataListItem = new HashMap();
    /**
     * Section "use_year_month_info": String keys whose values are put into the JSON as they are.
     */
    public final HashMap useYearMonthInfo = new HashMap();
    /**
     * Values must be JSONArrays of JSONObjects; the entry keys are not written, and each array is
     * emitted under the key fee_detail.
     */
    public final HashMap othersData = new HashMap();
    /**
     * prefix + suffix form the file name; saveFile does nothing while either is empty, and the
     * load methods set both only on success.
     */
    public String suffix = "";
    /**
     * Serialized form, filled by buildJson or a load method; saveFile writes it unchanged whenever
     * it is non-empty.
     */
    public String json = "";
    public String prefix = "";

    // Collects saved files named <dHash><six digits>[_...], keyed by those six digits
    public static ArrayList findSavedKeys(Context context, AccountStorage accountStorage) {
        // The ^ and $ anchors make find require the whole name to match; the optional "_..." tail
        // lets both "<dHash>123456" and "<dHash>123456_total" yield key "123456".
        Pattern savedFilePattern = Pattern.compile("^" + accountStorage.dHash + "([0-9]{6})(_(.*))?$");
        HashMap namesByKey = new HashMap();
        File filesDir = context.getFilesDir();
        if (filesDir != null) {
            File[] listFiles = filesDir.listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    Matcher matcher = savedFilePattern.matcher(file.getName());
                    if (matcher.find()) {
                        try {
                            // Keyed by the six digits, so when several files share them, such as a
                            // plain file and its _total file, only the one listed last is kept,
                            // and listFiles gives no fixed order.
                            namesByKey.put(matcher.group(1), file.getName());
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }
        }
        // Each element is a Map.Entry from the six-digit key to the file name, ordered by
        // DpointComparator(7); a missing files directory gives an empty list.
        ArrayList entries = new ArrayList(namesByKey.entrySet());
        Collections.sort(entries, new DpointComparator(7));
        return entries;
    }

    /**
     * The getters return the live maps, so callers fill them in place before calling buildJson or
     * toJsonObject.
     */
    public final HashMap getData() {
        return this.data;
    }

    public final HashMap getDetail() {
        return this.usageDataListItem;
    }

    public final HashMap getUseYearMonthInfo() {
        return this.useYearMonthInfo;
    }

    public final void buildJson() {
        JSONObject root = new JSONObject();
        try {
            JSONObject dataObject = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) this.data.entrySet()) {
                dataObject.put((String) entry.getKey(), entry.getValue());
            }
            root.put("data", dataObject);
            JSONObject detailObject = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) this.usageDataListItem.entrySet()) {
                JSONArray detailArray = new JSONArray();
                Iterator it = ((ArrayList) entry.getValue()).iterator();
                while (it.hasNext()) {
                    FeeDetail feeDetail = (FeeDetail) it.next();
                    JSONObject detailItem = new JSONObject();
                    detailItem.put("key", feeDetail.key);
                    detailItem.put("value", feeDetail.value);
                    detailItem.put("extra", feeDetail.extra);
                    detailArray.put(detailItem);
                }
                detailObject.put((String) entry.getKey(), detailArray);
            }
            root.put("detail", detailObject);
            JSONObject yearMonthObject = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) this.useYearMonthInfo.entrySet()) {
                yearMonthObject.put((String) entry.getKey(), entry.getValue());
            }
            root.put("use_year_month_info", yearMonthObject);
            JSONObject othersObject = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) this.othersData.entrySet()) {
                JSONArray sourceArray = (JSONArray) entry.getValue();
                JSONArray feeArray = new JSONArray();
                // Each item is rebuilt key by key: ArrayList values become a category_detail array
                // of key/value/extra objects, and every other value is copied unchanged. An empty
                // list adds nothing, and if an item holds more than one list, the later one
                // replaces category_detail.
                for (int i = 0; i < sourceArray.length(); i++) {
                    JSONObject sourceItem = sourceArray.getJSONObject(i);
                    Iterator<String> keys = sourceItem.keys();
                    JSONObject feeItem = new JSONObject();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        ArrayList categoryDetails = new ArrayList();
                        if (sourceItem.get(key) instanceof ArrayList) {
                            categoryDetails = (ArrayList) sourceItem.get(key);
                        } else {
                            feeItem.put(key, sourceItem.get(key));
                        }
                        JSONArray categoryArray = new JSONArray();
                        if (categoryDetails.size() > 0) {
                            Iterator categoryIterator = categoryDetails.iterator();
                            while (categoryIterator.hasNext()) {
                                JSONObject categoryItem = new JSONObject();
                                FeeDetail categoryDetail = (FeeDetail) categoryIterator.next();
                                categoryItem.put("key", categoryDetail.key);
                                categoryItem.put("value", categoryDetail.value);
                                categoryItem.put("extra", categoryDetail.extra);
                                categoryArray.put(categoryItem);
                            }
                            feeItem.put("category_detail", categoryArray);
                        }
                    }
                    // put(i, ...) keeps each rebuilt item at the index it had in the source array.
                    feeArray.put(i, feeItem);
                }
                othersObject.put("fee_detail", feeArray);
            }
            root.put("others_data", othersObject);
        } catch (JSONException ignored) {
        }
        // Runs after a JSONException too, so json can hold only the sections completed before the
        // failure.
        this.json = root.toString();
    }

    /**
     * Builds the same structure as buildJson but returns it and leaves json untouched; a
     * JSONException gives null instead of a partial object, and ChildInfoCache leaves such a null
     * out of its array.
     */
    public final JSONObject toJsonObject() {
        JSONObject root = new JSONObject();
        try {
            JSONObject dataObject = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) this.data.entrySet()) {
                dataObject.put((String) entry.getKey(), entry.getValue());
            }
            root.put("data", dataObject);
            JSONObject detailObject = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) this.usageDataListItem.entrySet()) {
                JSONArray detailArray = new JSONArray();
                Iterator it = ((ArrayList) entry.getValue()).iterator();
                while (it.hasNext()) {
                    FeeDetail feeDetail = (FeeDetail) it.next();
                    JSONObject detailItem = new JSONObject();
                    detailItem.put("key", feeDetail.key);
                    detailItem.put("value", feeDetail.value);
                    detailItem.put("extra", feeDetail.extra);
                    detailArray.put(detailItem);
                }
                detailObject.put((String) entry.getKey(), detailArray);
            }
            root.put("detail", detailObject);
            JSONObject yearMonthObject = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) this.useYearMonthInfo.entrySet()) {
                yearMonthObject.put((String) entry.getKey(), entry.getValue());
            }
            root.put("use_year_month_info", yearMonthObject);
            JSONObject othersObject = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) this.othersData.entrySet()) {
                JSONArray sourceArray = (JSONArray) entry.getValue();
                JSONArray feeArray = new JSONArray();
                for (int i = 0; i < sourceArray.length(); i++) {
                    JSONObject sourceItem = sourceArray.getJSONObject(i);
                    Iterator<String> keys = sourceItem.keys();
                    JSONObject feeItem = new JSONObject();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        ArrayList categoryDetails = new ArrayList();
                        if (sourceItem.get(key) instanceof ArrayList) {
                            categoryDetails = (ArrayList) sourceItem.get(key);
                        } else {
                            feeItem.put(key, sourceItem.get(key));
                        }
                        JSONArray categoryArray = new JSONArray();
                        if (categoryDetails.size() > 0) {
                            Iterator categoryIterator = categoryDetails.iterator();
                            while (categoryIterator.hasNext()) {
                                JSONObject categoryItem = new JSONObject();
                                FeeDetail categoryDetail = (FeeDetail) categoryIterator.next();
                                categoryItem.put("key", categoryDetail.key);
                                categoryItem.put("value", categoryDetail.value);
                                categoryItem.put("extra", categoryDetail.extra);
                                categoryArray.put(categoryItem);
                            }
                            feeItem.put("category_detail", categoryArray);
                        }
                    }
                    feeArray.put(i, feeItem);
                }
                othersObject.put("fee_detail", feeArray);
            }
            root.put("others_data", othersObject);
            return root;
        } catch (JSONException ignored) {
            return null;
        }
    }

    // Writes the encrypted JSON to "<prefix><suffix>[_total].tmp"
    public final void saveFile(Context context, SecretKeySpec secretKeySpec, boolean total) {
        // Both parts must be non-empty, or nothing is written; a new instance has both empty until
        // a load method or a caller sets them.
        if (!this.prefix.equals("") && !this.suffix.equals("")) {
            // json is built only when empty, so map changes made after an earlier build or load
            // are not saved until buildJson runs again.
            if (this.json.equals("")) {
                buildJson();
            }
            try {
                StringBuffer stringBuffer = new StringBuffer(this.prefix);
                stringBuffer.append(this.suffix);
                if (total) {
                    stringBuffer.append("_total");
                }
                // Example: prefix "p", suffix "123456", total true gives "p123456_total.tmp".
                // MODE_PRIVATE replaces any existing file.
                try (FileOutputStream outputStream = context.openFileOutput(stringBuffer.append(".tmp").toString(), Context.MODE_PRIVATE)) {
                    // The bytes written are the encryptBytes output for the UTF-8 JSON under the
                    // given key; IOExceptions are swallowed, so the caller gets no signal of a
                    // failed write.
                    TextCipher cipher = ((MyDocomoApplication) context.getApplicationContext()).dbHelper;
                    byte[] bytes = this.json.getBytes(StandardCharsets.UTF_8);
                    outputStream.write(cipher.encryptBytes(bytes, secretKeySpec));
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Reads all of "<prefix><suffix>" (no extension) from the app's files directory and decrypts
     * it into json without parsing it into the maps. An IOException, such as a missing file, or a
     * null decrypt result returns false and leaves json, prefix and suffix unchanged.
     */
    public final boolean loadFile(Context context, String prefix, String suffix) {
        try (FileInputStream inputStream = context.openFileInput(prefix + suffix)) {
            FileChannel channel = inputStream.getChannel();
            ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
            channel.read(buffer);
            ((Buffer) buffer).clear();
            // After the read, clear() moves the position back to 0 so get copies from the start;
            // the cast binds the call to Buffer.clear().
            byte[] bytes = new byte[buffer.capacity()];
            buffer.get(bytes);
            String decrypted = ((MyDocomoApplication) context.getApplicationContext()).dbHelper.decrypt(bytes);
            if (decrypted == null) {
                return false;
            }
            this.json = decrypted;
            this.suffix = suffix;
            this.prefix = prefix;
            return true;
        } catch (IOException ignored) {
            return false;
        }
    }

    /**
     * Works like loadFile but for "<prefix><suffix>_total": prefix "p" with suffix "123456" reads
     * "p123456_total". suffix is stored without "_total", so a later saveFile(..., true) appends
     * it again.
     */
    public final boolean loadTotalFile(Context context, String prefix, String suffix) {
        try (FileInputStream inputStream = context.openFileInput(new StringBuffer(prefix).append(suffix).append("_total").toString())) {
            FileChannel channel = inputStream.getChannel();
            ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
            channel.read(buffer);
            ((Buffer) buffer).clear();
            byte[] bytes = new byte[buffer.capacity()];
            buffer.get(bytes);
            String decrypted = ((MyDocomoApplication) context.getApplicationContext()).dbHelper.decrypt(bytes);
            if (decrypted == null) {
                return false;
            }
            this.json = decrypted;
            this.suffix = suffix;
            this.prefix = prefix;
            return true;
        } catch (IOException ignored) {
            return false;
        }
    }
}
