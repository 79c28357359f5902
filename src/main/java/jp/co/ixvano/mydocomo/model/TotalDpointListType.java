/*
 * Captures the generic type List<TotalDpoint> so Gson can deserialize into it.
 */
package jp.co.ixvano.mydocomo.model;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import jp.co.ixvano.mydocomo.gson.TotalDpoint;

class TotalDpointListType extends TypeToken<List<TotalDpoint>> {
    public TotalDpointListType() {}
}
