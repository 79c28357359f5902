/*
 * Implements a family of script built-ins in one ScriptFunction: the opcode chosen at construction
 * picks, inside call, either an array method or a comparison, negation or logical-not operator.
 * The array methods take the target array as the first argument. Callback methods pass element,
 * index and array to ScriptCallable.target.invoke with the shared CallContext. Pop, push, reverse,
 * shift, sort, splice and unshift change the array's elements list in place, while concat, filter,
 * map and slice build new arrays.
 */
package app.interp;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import runtime.CallContext;
import com.google.android.gms.common.internal.Preconditions;

public final class ArrayBuiltins extends ScriptFunction {

  /**
   * Shared instance for opcode 0, the property-existence test.
   */
  public static final ArrayBuiltins HAS_PROPERTY = new ArrayBuiltins(0);

  // Selects which built-in operation this instance performs.
  public final int opcode;
  /**
   * Any int is accepted; an opcode with no case of its own, including a negative one, runs the
   * default branch.
   */
  public ArrayBuiltins(int opcode) {
    this.opcode = opcode;
  }
  @Override
  public final ScriptValue call(CallContext context, ScriptValue... args) {
    // Each branch first checks argument count and types with Preconditions, so a bad call throws
    // IllegalArgumentException before any array is touched; checkState failures inside a branch
    // throw IllegalStateException instead.
    switch (opcode) {
      case 0:
        String key;
        Preconditions.checkArgument(args.length == 2);

        ScriptValue arr = args[0];
        ScriptValue p1 = args[1];
        Preconditions.checkArgument(!AnalyticsUtils.isInvalid(arr));
        Preconditions.checkArgument(!AnalyticsUtils.isInvalid(p1));

        key = AnalyticsUtils.toStringValue(p1);
        // For arrays, a key that is neither length nor a valid index falls through to the
        // own-property lookup at the end, unlike strings.
        if (arr instanceof ScriptArray) {
          if ("length".equals(key))
            return new ScriptBoolean(true);
          
          double n = AnalyticsUtils.toNumber(p1);
          if (n == Math.floor(n)) {
            int index = (int) n;
            // Both tests are needed: 1.5 fails the floor check, and the key text must read exactly
            // as the decimal form of the int index, so a number too large for int cannot pass as
            // an index.
            if (key.equals(Integer.toString(index))
                && index >= 0 && index < ((ScriptArray) arr).elements.size()) {
              return new ScriptBoolean(true);
            }
          }
        } else if (arr instanceof ScriptString) {
          if ("length".equals(key))
            return new ScriptBoolean(true);

          double n = AnalyticsUtils.toNumber(p1);
          if (n == Math.floor(n)) {
            int index = (int) n;
            if (key.equals(Integer.toString(index))) {
              return new ScriptBoolean(
                  index >= 0 && index < ((ScriptString) arr).value.length());
            }
          }
          // Strings have no own-property lookup, so any other key answers false here.
          return new ScriptBoolean(false);
        }
        // Otherwise look the key up among the value's own properties.
        return new ScriptBoolean(arr.properties != null && arr.properties.containsKey(key));
        
      // Concatenates into a fresh list, leaving the first array and every argument unchanged.
      case 1:
        Preconditions.checkArgument(args.length > 0);
        Preconditions.checkArgument(args[0] instanceof ScriptArray);

        ScriptArray result1 = (ScriptArray) args[0];
        List<ScriptValue> vs1 = new ArrayList();
        for (ScriptValue v: result1.elements)
          vs1.add(v);

        // Array arguments are flattened one level; any other value is appended as a single
        // element.
        for (int i = 1; i < args.length; i++) {
          ScriptValue p = args[i];
          if (p instanceof ScriptArray) {
            for (ScriptValue v: ((ScriptArray) p).elements)
              vs1.add(v);
          } else {
            vs1.add(p);
          }
        }
        return new ScriptArray(vs1);

      case 2:
        Preconditions.checkArgument(args.length == 2);

        Preconditions.checkArgument(args[0] instanceof ScriptArray);
        ScriptArray arr2 = (ScriptArray) args[0];
        Preconditions.checkArgument(args[1] instanceof ScriptCallable);
        ScriptCallable c2 = (ScriptCallable) args[1];

        List<ScriptValue> vs2 = arr2.elements;
        int size2 = vs2.size();
        boolean result2 = true;
        // The size is captured before the loop but the live size is also checked, so a callback
        // that shrinks the array ends the scan early and elements it appends are never visited.
        // Holes count as passing, and an empty array yields true.
        for (int i = 0; result2 && i < size2 && i < arr2.elements.size(); i++) {
          result2 = !arr2.hasElement(i)
              || AnalyticsUtils.toBoolean(c2.target.invoke(context, vs2.get(i), new ScriptNumber((double) i), arr2));
        }
        return new ScriptBoolean(result2);

      case 3:
        Preconditions.checkArgument(args.length == 2);

        Preconditions.checkArgument(args[0] instanceof ScriptArray);
        ScriptArray arr2a = (ScriptArray) args[0];
        Preconditions.checkArgument(args[1] instanceof ScriptCallable);
        ScriptCallable c2a = (ScriptCallable) args[1];

        List<ScriptValue> vs2a = arr2a.elements;
        int size2a = vs2a.size();
        List<ScriptValue> result2a = new ArrayList();
        for (int i = 0; i < size2a; i++) {
          // The element is read again after the callback returns, so the value kept is whatever
          // sits at i at that moment; holes are never kept.
          boolean r = i < arr2a.elements.size()
              && (arr2a.hasElement(i) && AnalyticsUtils.toBoolean(c2a.target.invoke(context, vs2a.get(i), new ScriptNumber((double) i), arr2a)));
          if (r)
            result2a.add(vs2a.get(i));
        }
        return new ScriptArray(result2a);

      case 4:
        Preconditions.checkArgument(args.length == 2);

        Preconditions.checkArgument(args[0] instanceof ScriptArray);
        ScriptArray arr3 = (ScriptArray) args[0];
        Preconditions.checkArgument(args[1] instanceof ScriptCallable);
        ScriptCallable c3 = (ScriptCallable) args[1];

        List<ScriptValue> vs3 = arr3.elements;
        int size3 = vs3.size();
        // Calls the callback for each present element in order and returns undefined; holes are
        // skipped.
        for (int i = 0; i < size3; i++)
          if (i < arr3.elements.size() && (arr3.hasElement(i))) {
            c3.target.invoke(context, vs3.get(i), new ScriptNumber((double) i), arr3);
          }
        return ScriptSentinels.UNDEFINED;

      case 5:
        int n5 = args.length;
        Preconditions.checkArgument(n5 > 0 && n5 <= 3);

        Preconditions.checkArgument(args[0] instanceof ScriptArray);
        ScriptArray arr4 = (ScriptArray) args[0];
        ScriptValue v4 = (n5 < 2) ? ScriptSentinels.UNDEFINED : args[1];
        ScriptValue fromV4 = (n5 < 3) ? ScriptSentinels.UNDEFINED : args[2];

        List<ScriptValue> vs4 = arr4.elements;
        int size4 = arr4.elements.size();
        // A negative start counts back from the end and is clamped at 0: with 5 elements, -2
        // starts at 3 and -9 at 0. A start of 5 or more skips the loop and returns -1.
        int from4 = 0;
        if (fromV4 != ScriptSentinels.UNDEFINED) {
          from4 = (int) AnalyticsUtils.toInteger(fromV4);
          if (from4 < 0)
            from4 = Math.max(size4 - Math.abs(from4), 0);
        }
        int result4 = -1;
        for (int i = from4; i < size4; i++) {
          // Holes are skipped and matching uses strict equality.
          if (arr4.hasElement(i) && AnalyticsUtils.strictEquals(v4, vs4.get(i))) {
            result4 = i;
            break;
          }
        }
        return new ScriptNumber((double) result4);

      case 6:
        int n6 = args.length;
        Preconditions.checkArgument(n6 == 1 || n6 == 2);

        Preconditions.checkArgument(args[0] instanceof ScriptArray);
        ScriptArray arr5 = (ScriptArray) args[0];
        ScriptValue v5 = (n6 < 2) ? ScriptSentinels.UNDEFINED : args[1];

        List<ScriptValue> vs5 = arr5.elements;
        // Without a separator the elements are joined with commas; null and undefined elements
        // contribute empty text, so [1, null, 2] gives "1,,2".
        String d5 = v5 == ScriptSentinels.UNDEFINED ? "," : AnalyticsUtils.toStringValue(v5);
        List<String> strs5 = new ArrayList();
        for (ScriptValue sv: vs5)
          strs5.add(sv == ScriptSentinels.NULL || sv == ScriptSentinels.UNDEFINED ? "" : AnalyticsUtils.toStringValue(sv));
        return new ScriptString(TextUtils.join(d5, strs5));
        
      case 7:
        int n7 = args.length;
        Preconditions.checkArgument(n7 > 0 && n7 <= 3);

        Preconditions.checkArgument(args[0] instanceof ScriptArray);
        ScriptArray arr7 = (ScriptArray) args[0];
        ScriptValue v7 = (n7 < 2) ? ScriptSentinels.UNDEFINED : args[1];

        List<ScriptValue> vs7 = arr7.elements;
        int size7 = arr7.elements.size();

        // Searches backwards from the last index by default. A negative start counts from the end
        // without clamping, so with 5 elements -2 starts at 3 and -7 gives -2, which skips the
        // loop and returns -1; a positive start is capped at the last index.
        int from7 = size7 - 1;
        if (n7 == 3) {
          int fromArg = (int) AnalyticsUtils.toInteger(args[2]);
          if (fromArg < 0)
            from7 = size7 - Math.abs(fromArg);
          else
            from7 = Math.min(fromArg, from7);
        }
        int result7 = -1;
        for (int i = from7; i >= 0; i--) {
          if (arr7.hasElement(i) && AnalyticsUtils.strictEquals(v7, vs7.get(i))) {
            result7 = i;
            break;
          }
        }
        return new ScriptNumber((double) result7);

      case 8:
        Preconditions.checkArgument(args.length == 2);

        Preconditions.checkArgument(args[0] instanceof ScriptArray);
        ScriptArray arr8 = (ScriptArray) args[0];
        Preconditions.checkArgument(args[1] instanceof ScriptCallable);
        ScriptCallable c8 = (ScriptCallable) args[1];

        List<ScriptValue> vs8 = arr8.elements;
        int size8 = vs8.size();
        List<ScriptValue> r8 = new ArrayList();
        for (int i = 0; i < size8 && i < arr8.elements.size(); i++) {
          // Holes stay as Java null in the result so indices line up with the source; a callback
          // returning an invalid value fails checkState.
          ScriptValue v = null;
          if (arr8.hasElement(i)) {
            v = c8.target.invoke(context, vs8.get(i), new ScriptNumber((double) i), arr8);
            Preconditions.checkState(!AnalyticsUtils.isInvalid(v));
          }
          r8.add(v);
        }
        return new ScriptArray(r8);

      case 9:
        Preconditions.checkArgument(args.length == 1);
        Preconditions.checkArgument(args[0] instanceof ScriptArray);
        ScriptArray arr9 = (ScriptArray) args[0];

        List<ScriptValue> vs9 = arr9.elements;
        // Removes and returns the last element in place; an empty array yields undefined rather
        // than throwing.
        return vs9.isEmpty() ? ScriptSentinels.UNDEFINED : vs9.remove(vs9.size() - 1);
        
      case 10:
        int n10 = args.length;
        Preconditions.checkArgument(n10 > 0);
        Preconditions.checkArgument(args[0] instanceof ScriptArray);
        ScriptArray arr10 = (ScriptArray) args[0];

        int length = arr10.elements.size();
        // The array is grown once to fit every pushed value, then values are written from the old
        // length: pushing two values onto 3 elements sets length 5, fills slots 3 and 4 and
        // returns 5.
        arr10.setLength(length + n10 - 1);
        int index = length;
        for (int i = 1; i < args.length; i++) {
          ScriptValue arg = args[i];
          if (index < 0)
            throw new IndexOutOfBoundsException();
          List<ScriptValue> vs10 = arr10.elements;
          if (index >= vs10.size())
            arr10.setLength(index + 1);
          vs10.set(index, arg);
          index++;
        }
        return new ScriptNumber((double) index);

      case 11:
        int n11 = args.length;
        Preconditions.checkArgument(n11 == 2 || n11 == 3);

        Preconditions.checkArgument(args[0] instanceof ScriptArray);
        ScriptArray arr11 = (ScriptArray) args[0];
        Preconditions.checkArgument(args[1] instanceof ScriptCallable);
        ScriptCallable c11 = (ScriptCallable) args[1];

        int index11;
        List<ScriptValue> vs11 = arr11.elements;
        int size11 = vs11.size();
        ScriptValue accu = null;
        // Without an initial value the array must be non-empty and hold at least one present
        // element, or checkState throws; for [hole, 4, 5] the seed is 4 and folding starts at
        // index 2. With an initial value folding starts at index 0.
        if (n11 != 3) {
          Preconditions.checkState(size11 > 0);
          accu = arr11.getElement(0);

          // Without an initial value, the first present element seeds the accumulator.
          int i = 0;
          while (i < size11) {
            if (arr11.hasElement(i)) {
              accu = arr11.getElement(i);
              break;
            }
            i++;
          }
          index11 = i + 1;
          Preconditions.checkState(i < size11);
        } else {
          accu = args[2];
          index11 = 0;
        }
        // The callback gets accumulator, element, index and array, and its return replaces the
        // accumulator; holes and indices beyond a shrunken array are skipped.
        for (int i = index11; i < size11; i++) {
          if (i < arr11.elements.size() && (arr11.hasElement(i)))
            accu = c11.target.invoke(context, accu, vs11.get(i), new ScriptNumber((double) i), arr11);
        }
        return accu;

      case 12:
        int n12 = args.length;
        Preconditions.checkArgument(n12 == 2 || n12 == 3);

        Preconditions.checkArgument(args[0] instanceof ScriptArray);
        ScriptArray arr12 = (ScriptArray) args[0];
        Preconditions.checkArgument(args[1] instanceof ScriptCallable);
        ScriptCallable c12 = (ScriptCallable) args[1];

        List<ScriptValue> vs12 = arr12.elements;
        int size12 = vs12.size();
        ScriptValue accu2 = null;
        int index12 = size12 - 1;
        // Mirrors the left fold from the right end: without an initial value, for [1, 2, hole] the
        // seed is 2 and folding continues from index 0, so the callback sees (2, 1).
        if (n12 != 3) {
          Preconditions.checkState(size12 > 0);
          accu2 = arr12.getElement(index12);

          // Without an initial value, the last present element seeds the accumulator.
          while (index12 >= 0 && !arr12.hasElement(index12))
            index12--;
          Preconditions.checkState(index12 >= 0);
          accu2 = arr12.getElement(index12);
          index12--;
        } else {
          accu2 = args[2];
        }
        for (int i = index12; i >= 0; i--) {
          if (arr12.hasElement(i)) {
            accu2 = c12.target.invoke(context, accu2, vs12.get(i), new ScriptNumber((double) i), arr12);
          }
        }
        return accu2;

      case 13:
        Preconditions.checkArgument(args.length == 1);
        Preconditions.checkArgument(args[0] instanceof ScriptArray);
        ScriptArray arr13; arr13 = (ScriptArray) args[0];

        List<ScriptValue> vs13 = arr13.elements;
        // Reverses the live list in place and returns the same array object, not a copy.
        Collections.reverse(vs13);
        return args[0];

      case 14:
        Preconditions.checkArgument(args.length == 1);
        Preconditions.checkArgument(args[0] instanceof ScriptArray);
        ScriptArray o; o = (ScriptArray) args[0];

        List<ScriptValue> vs14 = o.elements;
        // Removes and returns the first element, shifting the rest down; an empty array yields
        // undefined.
        return vs14.isEmpty() ? ScriptSentinels.UNDEFINED : vs14.remove(0);

      case 15:
        int n15 = args.length;
        Preconditions.checkArgument(n15 == 2 || n15 == 3);

        Preconditions.checkArgument(args[0] instanceof ScriptArray);
        ScriptArray array = (ScriptArray) args[0];

        // Begin and end are clamped into 0..size, negatives counting from the end: with 5
        // elements, begin -2 and no end select indices 3 and 4. An end before begin is raised to
        // begin, giving an empty result.
        int iBegin = (int) AnalyticsUtils.toInteger(args[1]);
        if (iBegin < 0)
          iBegin = Math.max(array.elements.size() + iBegin, 0);
        else
          iBegin = Math.min(iBegin, array.elements.size());

        int iEnd = array.elements.size();
        List<ScriptValue> array5b = array.elements;
        if (n15 == 3) {
          iEnd = (int) AnalyticsUtils.toInteger(args[2]);
          if (iEnd < 0)
            iEnd = Math.max(array5b.size() + iEnd, 0);
          else 
            iEnd = Math.min(iEnd, array5b.size());
        }
        iEnd = Math.max(iBegin, iEnd);
        // subList is a view, so it is copied into a new list, keeping the slice independent of
        // later changes to the source.
        return new ScriptArray(new ArrayList(array5b.subList(iBegin, iEnd)));

      case 16:
        Preconditions.checkArgument(args.length == 2);

        Preconditions.checkArgument(args[0] instanceof ScriptArray);
        ScriptArray arr16 = (ScriptArray) args[0];
        Preconditions.checkArgument(args[1] instanceof ScriptCallable);
        ScriptCallable c16 = (ScriptCallable) args[1];

        List<ScriptValue> vs16 = arr16.elements;
        int size16 = vs16.size();
        boolean result16 = false;
        // Stops at the first truthy callback result; holes count as failing, and an empty array
        // yields false.
        for (int i = 0; !result16 && i < size16 && i < arr16.elements.size(); i++) {
          result16 = arr16.hasElement(i)
            && AnalyticsUtils.toBoolean(c16.target.invoke(context, vs16.get(i), new ScriptNumber((double) i), arr16));
        }
        return new ScriptBoolean(result16);

      case 17:
        int n17 = args.length;
        Preconditions.checkArgument(n17 == 1 || n17 == 2);

        Preconditions.checkArgument(args[0] instanceof ScriptArray);
        ScriptArray arr17 = (ScriptArray) args[0];

        ScriptCallable c17;
        if (n17 == 2) {
          Preconditions.checkArgument(args[1] instanceof ScriptCallable);
          c17 = (ScriptCallable) args[1];
        } else {
          // Without a comparator argument, a default callable built from DefaultComparatorFactory
          // orders the elements.
          c17 = new ScriptCallable(new DefaultComparatorFactory(0));
        }

        List<ScriptValue> vs17 = arr17.elements;
        // Sorts the live elements list in place through ComparatorAdapter and returns the same
        // array object.
        Collections.sort(vs17, new ComparatorAdapter(c17, 0, context));
        return args[0];

      case 18:
        // Start and delete count are required; any further arguments are values to insert.
        Preconditions.checkArgument(args.length >= 3);

        Preconditions.checkArgument(args[0] instanceof ScriptArray);
        ScriptArray arr18 = (ScriptArray) args[0];
        int start18 = (int) AnalyticsUtils.toInteger(args[1]);
        if (start18 < 0)
          start18 = Math.max(arr18.elements.size() + start18, 0);
        else 
          start18 = Math.min(start18, arr18.elements.size());
        int dc18 = (int) AnalyticsUtils.toInteger(args[2]);
        // The delete count is clamped to what remains after start: with 5 elements, start -2
        // becomes 3 and a count of 10 becomes 2.
        dc18 = Math.min(Math.max(dc18, 0), arr18.elements.size() - start18);

        List<ScriptValue> vs18 = arr18.elements;
        int end18 = start18 + dc18;

        // The removed elements are copied before the subList view is cleared, since clearing
        // empties the view too.
        List<ScriptValue> dropped18 = new ArrayList(vs18.subList(start18, end18));
        vs18.subList(start18, end18).clear();
        List<ScriptValue> adds18 = new ArrayList();
        for (int i = 3; i < args.length; i++) {
          adds18.add(args[i]);
        }
        // Inserted values keep their argument order at start; the removed elements come back as a
        // new array.
        vs18.addAll(start18, adds18);
        return new ScriptArray(dropped18);

      case 19:
        Preconditions.checkArgument(args.length > 0);

        Preconditions.checkArgument(args[0] instanceof ScriptArray);
        ScriptArray arr19 = (ScriptArray) args[0];

        List<ScriptValue> adds19 = new ArrayList();
        for (int i = 1; i < args.length; i++) {
          adds19.add(args[i]);
        }
        // Inserted as one block so the arguments keep their order at the front; returns the new
        // length.
        arr19.elements.addAll(0, adds19);
        return new ScriptNumber((double) arr19.elements.size());

      case 20:
        Preconditions.checkArgument(args.length == 2);
        return new ScriptBoolean(AnalyticsUtils.looseEquals(args[0], args[1]));
      case 21:
        Preconditions.checkArgument(args.length == 2);
        // Operands are swapped, so this answers whether args[0] is greater than args[1].
        return new ScriptBoolean(AnalyticsUtils.lessThan(args[1], args[0]));
      case 22:
        Preconditions.checkArgument(args.length == 2);
        ScriptValue v1 = args[0];
        // Arrays, callables and ScriptSpecial values are converted to strings first so they
        // compare as text.
        if (v1 instanceof ScriptSpecial || v1 instanceof ScriptArray || v1 instanceof ScriptCallable)
          v1 = new ScriptString(AnalyticsUtils.toStringValue(v1));

        ScriptValue v2 = args[1];
        if (v2 instanceof ScriptSpecial || v2 instanceof ScriptArray || v2 instanceof ScriptCallable)
          v2 = new ScriptString(AnalyticsUtils.toStringValue(v2));

        boolean b;
        // Only two strings or two values with non-NaN numbers are compared, giving args[0] >=
        // args[1]; otherwise the answer is false, so a NaN operand never makes the negated
        // less-than come out true.
        if ((v1 instanceof ScriptString && v2 instanceof ScriptString)
            || (!Double.isNaN(AnalyticsUtils.toNumber(v1)) && !Double.isNaN(AnalyticsUtils.toNumber(v2)))) {
          b = !AnalyticsUtils.lessThan(v1, v2);
        } else
          b = false;
        return new ScriptBoolean(b);

      case 23:
        Preconditions.checkArgument(args.length == 2);
        // Strict equality of the two arguments; opcode 24 returns its negation.
        return new ScriptBoolean(AnalyticsUtils.strictEquals(args[1], args[0]));

      case 24:
        Preconditions.checkArgument(args.length == 2);
        return new ScriptBoolean(!AnalyticsUtils.strictEquals(args[1], args[0]));

      case 25:
        Preconditions.checkArgument(args.length == 2);
        return new ScriptBoolean(AnalyticsUtils.lessThan(args[0], args[1]));

      case 26:
        Preconditions.checkArgument(args.length == 2);
        ScriptValue v1a = args[0];
        if (v1a instanceof ScriptSpecial || v1a instanceof ScriptArray || v1a instanceof ScriptCallable)
          v1a = new ScriptString(AnalyticsUtils.toStringValue(v1a));

        ScriptValue v2a = args[1];
        if (v2a instanceof ScriptSpecial || v2a instanceof ScriptArray || v2a instanceof ScriptCallable)
          v2a = new ScriptString(AnalyticsUtils.toStringValue(v2a));

        boolean b2;
        if ((v1a instanceof ScriptString && v2a instanceof ScriptString)
            || (!Double.isNaN(AnalyticsUtils.toNumber(v1a)) && !Double.isNaN(AnalyticsUtils.toNumber(v2a)))) {
          // Swapping operands in the negated less-than gives args[0] <= args[1], under the same
          // string and NaN rule as opcode 22.
          b2 = !AnalyticsUtils.lessThan(v2a, v1a);
        } else
          b2 = false;
        return new ScriptBoolean(b2);

      case 27:
        Preconditions.checkArgument(args.length == 1);
        // Numeric negation after conversion to a number.
        return new ScriptNumber(-AnalyticsUtils.toNumber(args[0]));

      case 28:
        Preconditions.checkArgument(args.length == 1);
        return new ScriptBoolean(!AnalyticsUtils.toBoolean(args[0]));

      // Loose inequality of the two arguments, the negation of opcode 20.
      default:
        Preconditions.checkArgument(args.length == 2);
        return new ScriptBoolean(!AnalyticsUtils.looseEquals(args[1], args[0]));
    }
  }
}
