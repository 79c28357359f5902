/*
 * Immutable record that binds a JSON name to its Moshi JsonAdapter, a Kotlin property, an optional
 * constructor parameter and a property index. toString, equals and hashCode each cover all five
 * fields.
 */
package app.json.binding;

import com.squareup.moshi.JsonAdapter;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KParameter;
import kotlin.reflect.KProperty1;

public final class PropertyBinding {
   public final String jsonName;
   public final JsonAdapter adapter;
   public final KProperty1 property;
   public final KParameter parameter;
   public final int propertyIndex;

   public PropertyBinding(String jsonName, JsonAdapter adapter, KProperty1 property, KParameter parameter, int propertyIndex) {
      // Only jsonName is checked here, but hashCode dereferences adapter and property, so those
      // two must also be non-null before hashing.
      Intrinsics.checkNotNullParameter(jsonName, "jsonName");
      this.jsonName = jsonName;
      this.adapter = adapter;
      this.property = property;
      this.parameter = parameter;
      this.propertyIndex = propertyIndex;
   }

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("Binding(jsonName=");
      sb.append(this.jsonName);
      sb.append(", adapter=");
      sb.append(this.adapter);
      sb.append(", property=");
      sb.append(this.property);
      sb.append(", parameter=");
      sb.append(this.parameter);
      sb.append(", propertyIndex=");
      sb.append(this.propertyIndex);
      sb.append(')');
      return sb.toString();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PropertyBinding)) {
         return false;
      } else {
         PropertyBinding binding = (PropertyBinding) other;
         if (!Intrinsics.areEqual(this.jsonName, binding.jsonName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.adapter, binding.adapter)) {
            return false;
         } else if (!Intrinsics.areEqual(this.property, binding.property)) {
            return false;
         } else if (!Intrinsics.areEqual(this.parameter, binding.parameter)) {
            return false;
         } else {
            // Compared last, after the four reference fields have matched.
            return this.propertyIndex == binding.propertyIndex;
         }
      }
   }

   @Override
   public int hashCode() {
      int result = this.jsonName.hashCode() * 31;
      int adapterHash = this.adapter.hashCode();
      result = (result + adapterHash) * 31;
      int propertyHash = this.property.hashCode();
      result = (result + propertyHash) * 31;
      KParameter parameter = this.parameter;
      // A null parameter contributes 0 to the hash, which equals treats as matching only another
      // null.
      int parameterHash = 0;
      if (parameter != null) {
         parameterHash = parameter.hashCode();
      }

      // Integer.hashCode returns the int itself, so the result is (((j*31+a)*31+p)*31+k)*31+i;
      // with every hash 1 and index 2, that gives 30785.
      return (result + parameterHash) * 31 + Integer.hashCode(this.propertyIndex);
   }
}
