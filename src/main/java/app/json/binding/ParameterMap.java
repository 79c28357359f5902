package app.json.binding;

import collections.AccountGroupUtils;
import collections.IterableHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import reflect.JsonParameter;

import reflectimpl.JsonPropertyRef;

import markers.MapLike;

/**
 * Read-only map over parameterKeys, backed by a parallel values array. Absent.INSTANCE marks a
 * parameter without a value; such keys are invisible to containsKey, get and entrySet.
 */
public final class ParameterMap extends AbstractMap<JsonParameter, Object> implements Map<JsonParameter, Object>, MapLike {
   public final List<JsonParameter> parameterKeys;
   public final Object[] values;

   @Override
   public Object remove(Object key) {
      // A key that is not a JsonParameter is treated as not present.
      if (!(key instanceof JsonParameter)) {
         return null;
      }
      return super.remove((JsonParameter) key);
   }

   @Override
   public boolean remove(Object key, Object value) {
      if (!(key instanceof JsonParameter)) {
         return false;
      }
      return super.remove((JsonParameter) key, value);
   }

   /**
    * get and containsKey index values by JsonPropertyRef.index, while entrySet uses list position.
    * Each key's index must therefore equal its position in parameterKeys.
    */
   public ParameterMap(List<? extends JsonParameter> parameterKeys, Object[] values) {
      Intrinsics.checkNotNullParameter(parameterKeys, "parameterKeys");
      this.parameterKeys = (List) parameterKeys;
      this.values = values;
   }

   @Override
   public boolean containsKey(Object key) {
      if (!(key instanceof JsonParameter)) {
         return false;
      }
      JsonParameter parameter = (JsonParameter) key;
      Intrinsics.checkNotNullParameter(parameter, "key");
      // Any key that is not a JsonPropertyRef throws ClassCastException here.
      return this.values[((JsonPropertyRef) parameter).index] != Absent.INSTANCE;
   }

   @Override
   public Set<Map.Entry<JsonParameter, Object>> entrySet() {
      Iterable<JsonParameter> keys = this.parameterKeys;
      ArrayList<Map.Entry<JsonParameter, Object>> entries = new ArrayList<>(IterableHelper.collectionSizeOrDefault(keys));
      int index = 0;

      for (JsonParameter parameter : keys) {
         int nextIndex = index + 1;
         // A negative index means the count wrapped past Integer.MAX_VALUE; the loop never
         // continues past this point.
         if (index < 0) {
            AccountGroupUtils.throwIndexOverflow();
            throw null;
         }

         entries.add(new AbstractMap.SimpleEntry<>(parameter, this.values[index]));
         index = nextIndex;
      }

      // Only parameters that were given a value
      Set<Map.Entry<JsonParameter, Object>> presentEntries = new LinkedHashSet<>();
      for (Map.Entry<JsonParameter, Object> entry : entries) {
         if (entry.getValue() != Absent.INSTANCE) {
            presentEntries.add(entry);
         }
      }

      return presentEntries;
   }

   @Override
   public Object get(Object key) {
      if (!(key instanceof JsonParameter)) {
         return null;
      }
      JsonParameter parameter = (JsonParameter) key;
      Intrinsics.checkNotNullParameter(parameter, "key");
      Object value = this.values[((JsonPropertyRef) parameter).index];
      // An explicit null value and an absent one both return null; use containsKey to tell them
      // apart.
      return value != Absent.INSTANCE ? value : null;
   }

   @Override
   public Object getOrDefault(Object key, Object defaultValue) {
      if (!(key instanceof JsonParameter)) {
         return defaultValue;
      }
      return super.getOrDefault((JsonParameter) key, defaultValue);
   }

   @Override
   public Object put(JsonParameter key, Object value) {
      Intrinsics.checkNotNullParameter(key, "key");
      // Nothing is stored; values changes only through the constructor.
      return null;
   }
}
