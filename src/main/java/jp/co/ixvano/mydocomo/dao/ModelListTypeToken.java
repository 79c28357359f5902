package jp.co.ixvano.mydocomo.dao;

import java.util.List;

import com.google.gson.reflect.TypeToken;
import jp.co.ixvano.mydocomo.model.StoredModel;

/**
 * Modelのリストを取得するためのタイプトークン
 *
 */
class ModelListTypeToken extends TypeToken<List<StoredModel>>{
}
