/*
 * Presents constructor arguments as a Map keyed by KParameter, backed by a key list and a parallel
 * values array. In that array, Absent.INSTANCE marks a parameter that has no value. get and
 * containsKey look up values by the key's KParameterImpl index. entrySet pairs keys with values by
 * list position and leaves out absent ones. put stores nothing, and keys that are not KParameter
 * are answered as if missing.
 */
package app.json.binding;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.reflect.KParameter;

import kotlin.reflect.jvm.internal.KParameterImpl;

import kotlin.jvm.internal.markers.KMutableMap;

public final class ParameterMap extends AbstractMap<KParameter, Object> implements Map<KParameter, Object>, KMutableMap {
   public final List<KParameter> parameterKeys;
   /**
    * Must hold an entry for every index used by a key; Absent.INSTANCE marks no value, while a
    * real null is a valid stored value.
    */
   public final Object[] values;

   @Override
   public Object remove(Object key) {
      // A key that is not a KParameter is treated as not present.
      if (!(key instanceof KParameter)) {
         return null;
      }
      return super.remove((KParameter) key);
   }

   @Override
   public boolean remove(Object key, Object value) {
      if (!(key instanceof KParameter)) {
         return false;
      }
      return super.remove((KParameter) key, value);
   }

   /**
    * get and containsKey index values by KParameterImpl.index, while entrySet uses list position.
    * Each key's index must therefore equal its position in parameterKeys.
    */
   public ParameterMap(List<? extends KParameter> parameterKeys, Object[] values) {
      Intrinsics.checkNotNullParameter(parameterKeys, "parameterKeys");
      this.parameterKeys = (List) parameterKeys;
      this.values = values;
   }

   @Override
   public boolean containsKey(Object key) {
      if (!(key instanceof KParameter)) {
         return false;
      }
      KParameter parameter = (KParameter) key;
      Intrinsics.checkNotNullParameter(parameter, "key");
      // Any key that is not a KParameterImpl throws ClassCastException here.
      return this.values[((KParameterImpl) parameter).getIndex()] != Absent.INSTANCE;
   }

   @Override
   public Set<Map.Entry<KParameter, Object>> entrySet() {
      Iterable<KParameter> keys = this.parameterKeys;
      // Presizes the list to the key count, or to 10 when the iterable's size is unknown.
      ArrayList<Map.Entry<KParameter, Object>> entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(keys, 10));
      int index = 0;

      for (KParameter parameter : keys) {
         int nextIndex = index + 1;
         // index only becomes negative after an int overflow, which is reported rather than
         // wrapping.
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
            throw null;
         }

         entries.add(new AbstractMap.SimpleEntry<>(parameter, this.values[index]));
         index = nextIndex;
      }

      // Only parameters that were given a value
      Set<Map.Entry<KParameter, Object>> presentEntries = new LinkedHashSet<>();
      // Builds a new set on every call, so later changes to values are not reflected in a set that
      // was already returned.
      for (Map.Entry<KParameter, Object> entry : entries) {
         if (entry.getValue() != Absent.INSTANCE) {
            presentEntries.add(entry);
         }
      }

      return presentEntries;
   }

   @Override
   public Object get(Object key) {
      if (!(key instanceof KParameter)) {
         return null;
      }
      KParameter parameter = (KParameter) key;
      Intrinsics.checkNotNullParameter(parameter, "key");
      Object value = this.values[((KParameterImpl) parameter).getIndex()];
      // Both an absent value and a stored null come back as null; use containsKey to tell them
      // apart.
      return value != Absent.INSTANCE ? value : null;
   }

   @Override
   public Object getOrDefault(Object key, Object defaultValue) {
      if (!(key instanceof KParameter)) {
         return defaultValue;
      }
      // Map's default getOrDefault returns defaultValue only when get gives null and containsKey
      // is false, so a stored null still returns null.
      return super.getOrDefault((KParameter) key, defaultValue);
   }

   @Override
   public Object put(KParameter key, Object value) {
      // Checks the key, then stores nothing and always returns null.
      Intrinsics.checkNotNullParameter(key, "key");
      return null;
   }
}
