/*
 * Carries out one of the interpreter's builtin operations, chosen by the opcode fixed at
 * construction: statement forms (block, if, switch, for-in, return, assignment), array and object
 * literals, property reads and writes, arithmetic, and string methods. Opcodes 0 to 28 have their
 * own cases and any other value runs substring. Preconditions.checkArgument guards arity and
 * argument types, throwing IllegalArgumentException when a check fails. Break, continue and return
 * travel as ScriptSentinels values returned up the call chain, and blocks, loops and switch
 * inspect them to decide whether to stop. Variables live in the CallContext passed to every call,
 * which assignment and for-in read and update.
 */
package app.interp;

import com.google.android.gms.common.internal.Preconditions;
import dialog.DialogArgs;
import runtime.CallContext;
import text.StringHasher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class adds no state besides opcode, so one instance per opcode can serve every call.
 */
public final class BuiltinFunction extends ScriptFunction {
    // Selects which builtin operation this function performs.
    public final int opcode;

    /**
     * Any int is accepted; a value that matches none of the cases 0 to 28 makes the instance run
     * substring.
     */
    public BuiltinFunction(int i) {
        this.opcode = i;
    }

    @Override
    public final ScriptValue call(CallContext callContext, ScriptValue... args) {
        switch (this.opcode) {
            case 0:
                // Takes exactly two arguments and yields the first, discarding the second.
                Preconditions.checkArgument(args.length == 2);
                return args[0];
            case 1:
                // Takes exactly one argument and yields it unchanged.
                Preconditions.checkArgument(args.length == 1);
                return args[0];
            case 2:
                // typeof
                Preconditions.checkArgument(args.length == 1);
                // XOR with true negates the test, so a HostObject operand is rejected.
                Preconditions.checkArgument((args[0] instanceof HostObject) ^ true);
                Preconditions.checkArgument(!ScriptOps.isControlFlow(args[0]));
                ScriptValue operand = args[0];
                // The tests run in order: UNDEFINED is matched by identity, then the boolean,
                // number, string and callable types; any value matching none of them falls through
                // to "object".
                return new ScriptString(operand == ScriptSentinels.UNDEFINED ? "undefined" : operand instanceof ScriptBoolean ? "boolean" : operand instanceof ScriptNumber ? "number" : operand instanceof ScriptString ? "string" : operand instanceof ScriptCallable ? "function" : "object");
            case 3:
                // Method call: own callable property first, then a builtin method with the receiver prepended.
                Preconditions.checkArgument(args.length == 3);
                // args[1] names the method and args[2] holds its arguments.
                Preconditions.checkArgument(args[1] instanceof ScriptString);
                Preconditions.checkArgument(args[2] instanceof ScriptArray);
                ScriptValue target = args[0];
                String methodName = ((ScriptString) args[1]).value;
                ArrayList<ScriptValue> callArgs = ((ScriptArray) args[2]).elements;
                Map properties = target.properties;
                ScriptValue callResult;
                // Own properties are checked before builtin methods, so a property with the same
                // name shadows the builtin; a property that exists but is not callable throws
                // instead of falling back.
                if (properties != null && properties.containsKey(methodName)) {
                    ScriptValue property = target.getProperty(methodName);
                    if (!(property instanceof ScriptCallable)) {
                        throw new IllegalArgumentException(DialogArgs.concat("Apply TypeError: ", methodName, " is not a function"));
                    }
                    // The own-property function gets only the listed arguments; no receiver is
                    // passed.
                    callResult = ((ScriptCallable) property).invocable.invoke(callContext, (ScriptValue[]) callArgs.toArray(new ScriptValue[callArgs.size()]));
                } else {
                    if (!target.hasMethod(methodName)) {
                        throw new IllegalArgumentException(DialogArgs.concat("Apply TypeError: object has no ", methodName, " property"));
                    }
                    Invocable method = target.getMethod(methodName);
                    // Builtin methods take the receiver as their first argument; it is inserted at
                    // index 0 of args[2]'s own element list, so that array holds it afterwards.
                    callArgs.add(0, target);
                    callResult = method.invoke(callContext, (ScriptValue[]) callArgs.toArray(new ScriptValue[callArgs.size()]));
                }
                return callResult;
            case 4:
                // Assignment to an existing variable
                Preconditions.checkArgument(args.length == 2);
                Preconditions.checkArgument(args[0] instanceof ScriptString);
                String varName = ((ScriptString) args[0]).value;
                // Only names the context already knows can be assigned; an unknown name throws
                // IllegalStateException and never creates a variable.
                if (!callContext.isDefined(varName)) {
                    throw new IllegalStateException("Attempting to assign to undefined variable ".concat(String.valueOf(varName)));
                }
                callContext.assign(args[1], varName);
                // The assigned value is returned so that an assignment can be used as an
                // expression.
                return args[1];
            case 5:
                // Block: stops at break, continue or return
                Preconditions.checkArgument(args.length == 1);
                Preconditions.checkArgument(args[0] instanceof ScriptArray);
                Iterator statements = ((ScriptArray) args[0]).elements.iterator();
                while (statements.hasNext()) {
                    ScriptValue outcome = ScriptOps.evaluate(callContext, (ScriptValue) statements.next());
                    // The control sentinel is returned unchanged, so the enclosing loop, switch or
                    // function decides what to do with it; later statements are not run.
                    if ((outcome instanceof ScriptSentinels) && (outcome == ScriptSentinels.BREAK || outcome == ScriptSentinels.CONTINUE || ((ScriptSentinels) outcome).isReturn)) {
                        return outcome;
                    }
                }
                // A block that runs to the end, or an empty one, yields UNDEFINED rather than the
                // last statement's value.
                return ScriptSentinels.UNDEFINED;
            case 6:
                // Array literal
                ArrayList elements = new ArrayList();
                for (int index = 0; index < args.length; index++) {
                    ScriptValue element = args[index];
                    // UNDEFINED and NULL may be stored as elements, but any other sentinel, such
                    // as break or return, is rejected.
                    Preconditions.checkArgument(!(element instanceof ScriptSentinels) || element == ScriptSentinels.UNDEFINED || element == ScriptSentinels.NULL);
                    elements.add(element);
                }
                return new ScriptArray(elements);
            case 7:
                // Object literal from key/value pairs
                HashMap entries = new HashMap();
                // Arguments are read as key, value pairs; with an odd count the trailing key is
                // ignored (for 3 arguments only pair 0 runs, since 2 < 2 fails). A repeated key
                // keeps the later value because HashMap.put overwrites.
                for (int pair = 0; pair < args.length - 1; pair += 2) {
                    // Keys of any type are converted to their string form, so a numeric key and
                    // its string spelling name the same entry.
                    String key = ScriptOps.toStringValue(args[pair]);
                    ScriptValue value = args[pair + 1];
                    if ((value instanceof ScriptSentinels) && value != ScriptSentinels.NULL && value != ScriptSentinels.UNDEFINED) {
                        throw new IllegalStateException("Illegal InternalType found in CreateObject.");
                    }
                    entries.put(key, value);
                }
                return new ScriptSpecial(entries);
            case 8:
                // Takes one or more arguments and yields only the last, discarding the earlier
                // ones.
                int count = args.length;
                Preconditions.checkArgument(count > 0);
                return args[count - 1];
            case 9:
                // for-in loop over the keys of an object
                Preconditions.checkArgument(args.length == 3);
                Preconditions.checkArgument(args[0] instanceof ScriptString);
                String loopVar = ((ScriptString) args[0]).value;
                // The loop variable must already be defined, because each key is written with
                // assign.
                Preconditions.checkArgument(callContext.isDefined(loopVar));
                ScriptValue iterable = args[1];
                Preconditions.checkNotNull(iterable);
                Preconditions.checkArgument(args[2] instanceof ScriptArray);
                ArrayList<ScriptValue> loopBody = ((ScriptArray) args[2]).elements;
                Iterator keys = iterable.iterateKeys();
                while (keys.hasNext()) {
                    // Each key is stored in the loop variable before the body runs, so the body
                    // always sees the current key.
                    callContext.assign((ScriptValue) keys.next(), loopVar);
                    // BREAK ends the loop and a return outcome leaves the loop and is passed up;
                    // CONTINUE and any other outcome move on to the next key.
                    ScriptSentinels loopOutcome = ScriptOps.executeBlock(callContext, loopBody);
                    if (loopOutcome == ScriptSentinels.BREAK) {
                        break;
                    }
                    if (loopOutcome.isReturn) {
                        return loopOutcome;
                    }
                }
                // A finished or broken loop yields UNDEFINED.
                return ScriptSentinels.UNDEFINED;
            case 10:
                // Property read
                Preconditions.checkArgument(args.length == 2);
                ScriptValue receiver = args[0];
                // The receiver must be a string or a non-primitive, so a number or boolean
                // receiver fails this check.
                Preconditions.checkArgument((receiver instanceof ScriptString) || !ScriptOps.isPrimitive(receiver));
                Preconditions.checkArgument(!ScriptOps.isControlFlow(receiver));
                Preconditions.checkArgument(!ScriptOps.isControlFlow(args[1]));
                String propertyName = ScriptOps.toStringValue(args[1]);
                if (receiver instanceof ScriptArray) {
                    ScriptArray array = (ScriptArray) receiver;
                    // "length" is handled before any numeric parse, so it never reaches
                    // getProperty for arrays.
                    if ("length".equals(propertyName)) {
                        return new ScriptNumber(Double.valueOf(array.elements.size()));
                    }
                    double index = ScriptOps.toNumber(args[1]);
                    ScriptValue arrayElement;
                    // An index is used only when it is integral and its decimal form equals the
                    // property name exactly: "2" gives 2.0 and "2", which matches, while "02" or
                    // "2.0" do not and fall through to getProperty, as does an element read back
                    // as UNDEFINED.
                    if (index == Math.floor(index) && propertyName.equals(Integer.toString((int) index)) && (arrayElement = array.get((int) index)) != ScriptSentinels.UNDEFINED) {
                        return arrayElement;
                    }
                } else if (receiver instanceof ScriptString) {
                    ScriptString string = (ScriptString) receiver;
                    if (!"length".equals(propertyName)) {
                        double charIndex = ScriptOps.toNumber(args[1]);
                        ScriptValue character = ScriptSentinels.UNDEFINED;
                        // Strings use the same exact-form check. An index outside 0 to length-1 or
                        // a non-index name yields UNDEFINED, and a string receiver returns in this
                        // branch, so it never reaches getProperty.
                        if (charIndex == Math.floor(charIndex) && propertyName.equals(Integer.toString((int) charIndex))) {
                            int position = (int) charIndex;
                            if (position >= 0 && position < string.value.length()) {
                                character = new ScriptString(String.valueOf(string.value.charAt(position)));
                            }
                        }
                        return character;
                    }
                    return new ScriptNumber(Double.valueOf(string.value.length()));
                }
                // Reached by arrays whose name was not a usable index and by every other object
                // receiver.
                return receiver.getProperty(propertyName);
            case 11:
                // if / else
                Preconditions.checkArgument(args.length == 2 || args.length == 3);
                Preconditions.checkArgument(args[1] instanceof ScriptArray);
                // argCount always equals args.length, which is 2 or 3 here.
                int argCount;
                if (args.length != 3) {
                    argCount = 2;
                } else {
                    argCount = 3;
                }
                if (argCount == 3) {
                    Preconditions.checkArgument(args[2] instanceof ScriptArray);
                }
                // An empty list is the default, so a false test with no else branch runs an empty
                // block.
                ArrayList branch = new ArrayList();
                if (ScriptOps.isTruthy(args[0])) {
                    branch = ((ScriptArray) args[1]).elements;
                } else if (argCount > 2) {
                    branch = ((ScriptArray) args[2]).elements;
                }
                ScriptSentinels branchOutcome = ScriptOps.executeBlock(callContext, branch);
                // Only control sentinels from the chosen branch are passed up; any other outcome
                // is replaced by UNDEFINED.
                return ScriptOps.isControlFlow(branchOutcome) ? branchOutcome : ScriptSentinels.UNDEFINED;
            case 12:
                // return
                Preconditions.checkArgument(args.length <= 1);
                // The return value, or UNDEFINED when none is given, is wrapped in a new
                // ScriptSentinels that loops and blocks test through isReturn.
                return new ScriptSentinels(args.length > 0 ? args[0] : ScriptSentinels.UNDEFINED);
            case 13:
                // Property write; writes to primitives are ignored
                Preconditions.checkArgument(args.length == 3);
                ScriptValue object = args[0];
                ScriptValue keyValue = args[1];
                ScriptValue newValue = args[2];
                // Writes to NULL or UNDEFINED fail the check, while writes to other primitives are
                // accepted and ignored.
                Preconditions.checkArgument(object != ScriptSentinels.NULL);
                Preconditions.checkArgument(object != ScriptSentinels.UNDEFINED);
                Preconditions.checkArgument(!ScriptOps.isControlFlow(object));
                Preconditions.checkArgument(!ScriptOps.isControlFlow(keyValue));
                Preconditions.checkArgument(!ScriptOps.isControlFlow(newValue));
                // For values ScriptOps.isPrimitive accepts, nothing is stored but newValue is
                // still returned.
                if (!ScriptOps.isPrimitive(object)) {
                    String keyName = ScriptOps.toStringValue(keyValue);
                    if (object instanceof ScriptSpecial) {
                        ScriptSpecial special = (ScriptSpecial) object;
                        // A read-only ScriptSpecial drops the write silently and still returns
                        // newValue.
                        if (!special.readOnly) {
                            special.setProperty(newValue, keyName);
                        }
                    } else {
                        if (object instanceof ScriptArray) {
                            ScriptArray targetArray = (ScriptArray) object;
                            if ("length".equals(keyName)) {
                                double newLength = ScriptOps.toNumber(newValue);
                                // The new length must be a finite integer; NaN also fails, because
                                // NaN never equals Math.floor(NaN).
                                Preconditions.checkArgument(!Double.isInfinite(newLength) && newLength == Math.floor(newLength));
                                targetArray.setLength((int) newLength);
                                return newValue;
                            }
                            double slot = ScriptOps.toNumber(keyValue);
                            // The key counts as an index only when it is finite, non-negative and
                            // spelled exactly as its integer form; "3" writes slot 3, while "1e10"
                            // casts to Integer.MAX_VALUE, fails the spelling check and becomes a
                            // named property.
                            if (!Double.isInfinite(slot) && slot >= 0.0d) {
                                int slotIndex = (int) slot;
                                if (keyName.equals(Integer.toString(slotIndex))) {
                                    if (slotIndex < 0) {
                                        throw new IndexOutOfBoundsException();
                                    }
                                    ArrayList slots = targetArray.elements;
                                    // The array grows before the write because ArrayList.set
                                    // throws past the current size; writing "3" to a two-element
                                    // array first sets the length to 4.
                                    if (slotIndex >= slots.size()) {
                                        targetArray.setLength(1 + slotIndex);
                                    }
                                    slots.set(slotIndex, newValue);
                                    return newValue;
                                }
                            }
                        }
                        // Non-index keys on arrays and every key on other non-primitive objects
                        // are stored as named properties.
                        object.setProperty(newValue, keyName);
                    }
                }
                return newValue;
            case 14:
                // switch: case labels, case bodies and an optional trailing default body
                Preconditions.checkArgument(args.length == 3);
                Preconditions.checkArgument(args[1] instanceof ScriptArray);
                Preconditions.checkArgument(args[2] instanceof ScriptArray);
                ScriptValue discriminant = args[0];
                ArrayList caseLabels = ((ScriptArray) args[1]).elements;
                ArrayList caseBodies = ((ScriptArray) args[2]).elements;
                // At most one body more than there are labels; that extra body is the default and
                // sits last.
                Preconditions.checkArgument(caseBodies.size() <= caseLabels.size() + 1);
                boolean fallThrough = false;
                for (int caseIndex = 0; caseIndex < caseLabels.size(); caseIndex++) {
                    // Labels are evaluated in order only until one matches; after that fallThrough
                    // skips both evaluation and comparison. With labels 1, 2, 3 and discriminant
                    // 2, label 1 is evaluated, label 2 matches, body 2 runs, then body 3 runs
                    // without label 3 being evaluated.
                    if (fallThrough || ScriptOps.strictEquals(discriminant, ScriptOps.evaluate(callContext, (ScriptValue) caseLabels.get(caseIndex)))) {
                        ScriptValue caseOutcome = ScriptOps.evaluate(callContext, (ScriptValue) caseBodies.get(caseIndex));
                        fallThrough = true;
                        // CONTINUE and return outcomes leave the switch and are passed up; BREAK
                        // is consumed on the next check and ends the switch with UNDEFINED.
                        if ((caseOutcome instanceof ScriptSentinels) && (caseOutcome == ScriptSentinels.CONTINUE || ((ScriptSentinels) caseOutcome).isReturn)) {
                            return caseOutcome;
                        }
                        if (caseOutcome == ScriptSentinels.BREAK) {
                            return ScriptSentinels.UNDEFINED;
                        }
                    }
                }
                // The default body runs whenever the scan ends without a BREAK, both when no label
                // matched and when a matched case fell through to the end.
                if (caseLabels.size() < caseBodies.size()) {
                    ScriptValue defaultOutcome = ScriptOps.evaluate(callContext, (ScriptValue) caseBodies.get(caseBodies.size() - 1));
                    // A BREAK from the default body is not passed up; the switch yields UNDEFINED.
                    if ((defaultOutcome instanceof ScriptSentinels) && (defaultOutcome == ScriptSentinels.CONTINUE || ((ScriptSentinels) defaultOutcome).isReturn)) {
                        return defaultOutcome;
                    }
                }
                return ScriptSentinels.UNDEFINED;
            case 15:
                // Addition or string concatenation
                Preconditions.checkArgument(args.length == 2);
                ScriptValue left = args[0];
                ScriptValue right = args[1];
                // Only UNDEFINED and NULL are allowed among the sentinels; break, continue and
                // return values throw.
                if (((left instanceof ScriptSentinels) && left != ScriptSentinels.UNDEFINED && left != ScriptSentinels.NULL) || ((right instanceof ScriptSentinels) && right != ScriptSentinels.UNDEFINED && right != ScriptSentinels.NULL)) {
                    throw new IllegalArgumentException("Illegal InternalType passed to Add.");
                }
                // Objects, arrays and callables are turned into strings first, so adding an array
                // to a number takes the concatenation path.
                if (left instanceof ScriptSpecial || left instanceof ScriptArray || left instanceof ScriptCallable) {
                    left = new ScriptString(ScriptOps.toStringValue(left));
                }
                if (right instanceof ScriptSpecial || right instanceof ScriptArray || right instanceof ScriptCallable) {
                    right = new ScriptString(ScriptOps.toStringValue(right));
                }
                // If either side is a string after conversion, both are joined as strings, so "a"
                // + 1 concatenates; otherwise ScriptOps.addNumbers adds them, as for a boolean
                // plus a number.
                return left instanceof ScriptString ? new ScriptString(ScriptOps.toStringValue(left) + ScriptOps.toStringValue(right)) : right instanceof ScriptString ? new ScriptString(ScriptOps.toStringValue(left) + ScriptOps.toStringValue(right)) : new ScriptNumber(ScriptOps.addNumbers(left, right));
            case 16:
                // Division
                Preconditions.checkArgument(args.length == 2);
                double dividend = ScriptOps.toNumber(args[0]);
                double divisor = ScriptOps.toNumber(args[1]);
                // A NaN on either side skips all special cases and yields NaN.
                if (!Double.isNaN(dividend) && !Double.isNaN(divisor)) {
                    // Infinity divided by infinity has no defined value and yields NaN.
                    if (Double.isInfinite(dividend) && Double.isInfinite(divisor)) {
                        return new ScriptNumber(Double.valueOf(Double.NaN));
                    }
                    // Double.compare orders -0.0 below 0.0, so a negative zero counts as negative:
                    // 5 / -0.0 reaches the zero-divisor case with negative true and yields
                    // negative infinity.
                    boolean negative = (Double.compare(dividend, 0.0d) < 0) ^ (Double.compare(divisor, 0.0d) < 0);
                    if (Double.isInfinite(dividend) && !Double.isInfinite(divisor)) {
                        // An infinite dividend over a finite divisor keeps its infinity with the
                        // combined sign, so -infinity / 2 gives negative infinity.
                        return new ScriptNumber(Double.valueOf(negative ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY));
                    }
                    if (!Double.isInfinite(dividend) && Double.isInfinite(divisor)) {
                        // A finite value over infinity yields positive zero; the sign is not kept
                        // here.
                        return new ScriptNumber(Double.valueOf(0.0d));
                    }
                    if (dividend == 0.0d) {
                        // A zero dividend, including -0.0, gives 0.0 for any non-zero divisor and
                        // NaN for 0 / 0.
                        return divisor != 0.0d ? new ScriptNumber(Double.valueOf(0.0d)) : new ScriptNumber(Double.valueOf(Double.NaN));
                    }
                    if (!Double.isInfinite(dividend) && dividend != 0.0d && divisor == 0.0d) {
                        return new ScriptNumber(Double.valueOf(negative ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY));
                    }
                    // Only finite, non-zero operands reach the plain division.
                    return new ScriptNumber(Double.valueOf(dividend / divisor));
                }
                return new ScriptNumber(Double.valueOf(Double.NaN));
            case 17:
                // Remainder
                Preconditions.checkArgument(args.length == 2);
                double modDividend = ScriptOps.toNumber(args[0]);
                double modDivisor = ScriptOps.toNumber(args[1]);
                if (!Double.isNaN(modDividend) && !Double.isNaN(modDivisor)) {
                    // An infinite dividend or a zero divisor yields NaN.
                    if (Double.isInfinite(modDividend) || modDivisor == 0.0d) {
                        return new ScriptNumber(Double.valueOf(Double.NaN));
                    }
                    if (!Double.isInfinite(modDividend) && Double.isInfinite(modDivisor)) {
                        // A finite value modulo infinity is the value itself, so 7 % infinity
                        // gives 7.
                        return new ScriptNumber(Double.valueOf(modDividend));
                    }
                    // A zero dividend is returned as it is, keeping the sign of -0.0.
                    if (modDividend == 0.0d && modDivisor != 0.0d && !Double.isInfinite(modDivisor)) {
                        return new ScriptNumber(Double.valueOf(modDividend));
                    }
                    // Java's % truncates toward zero and the result takes the dividend's sign, so
                    // -7 % 3 gives -1.
                    return new ScriptNumber(Double.valueOf(modDividend % modDivisor));
                }
                return new ScriptNumber(Double.valueOf(Double.NaN));
            case 18:
                // Multiplication
                Preconditions.checkArgument(args.length == 2);
                double factor1 = ScriptOps.toNumber(args[0]);
                double factor2 = ScriptOps.toNumber(args[1]);
                if (!Double.isNaN(factor1) && !Double.isNaN(factor2)) {
                    // Infinity times zero, in either order, fails this test and yields NaN.
                    // Otherwise an infinite operand gives an infinity whose sign comes from the
                    // two Double.compare results, so -infinity times 2 gives negative infinity,
                    // and finite operands are multiplied directly.
                    if ((!Double.isInfinite(factor1) || factor2 != 0.0d) && (factor1 != 0.0d || !Double.isInfinite(factor2))) {
                        return (Double.isInfinite(factor1) || Double.isInfinite(factor2)) ? new ScriptNumber(Double.valueOf((Double.compare(factor1, 0.0d) < 0.0d) ^ (Double.compare(factor2, 0.0d) < 0.0d) ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY)) : new ScriptNumber(Double.valueOf(factor1 * factor2));
                    }
                    return new ScriptNumber(Double.valueOf(Double.NaN));
                }
                return new ScriptNumber(Double.valueOf(Double.NaN));
            case 19:
                // Subtraction
                Preconditions.checkArgument(args.length == 2);
                // Subtraction is addition of the negated right operand, so 5 - 3 is computed as
                // addNumbers(5, -3).
                return new ScriptNumber(ScriptOps.addNumbers(args[0], new ScriptNumber(Double.valueOf(-ScriptOps.toNumber(args[1])))));
            case 20:
                // charAt
                Preconditions.checkArgument(args.length == 1 || args.length == 2);
                Preconditions.checkArgument(args[0] instanceof ScriptString);
                String charSource = ((ScriptString) args[0]).value;
                int charArgCount = args.length != 2 ? 1 : 2;
                // Without a position argument the first character is taken.
                int charPosition = charArgCount == 2 ? (int) ScriptOps.toInteger(args[1]) : 0;
                String charText;
                // An out-of-range position yields an empty string, unlike the string index read in
                // case 10, which yields UNDEFINED.
                if (charPosition < 0 || charPosition >= charSource.length()) {
                    charText = "";
                } else {
                    charText = String.valueOf(charSource.charAt(charPosition));
                }
                return new ScriptString(charText);
            case 21:
                // concat
                Preconditions.checkArgument(args.length > 0);
                Preconditions.checkArgument(args[0] instanceof ScriptString);
                // The receiver must be a string; every later argument is converted to its string
                // form and appended in order.
                StringBuilder concatenated = new StringBuilder(((ScriptString) args[0]).value);
                for (int part = 1; part < args.length; part++) {
                    concatenated.append(ScriptOps.toStringValue(args[part]));
                }
                return new ScriptString(concatenated.toString());
            case 22:
                // indexOf
                Preconditions.checkArgument(args.length == 2 || args.length == 3);
                Preconditions.checkArgument(args[0] instanceof ScriptString);
                String haystack = ((ScriptString) args[0]).value;
                String needle = ScriptOps.toStringValue(args[1]);
                int indexArgCount = args.length;
                // The start position is clamped to 0 through the string length, so
                // indexOf("abcabc", "c", -5) searches from 0 and gives 2.
                double fromIndex = indexArgCount < 3 ? 0.0d : ScriptOps.toInteger(args[2]);
                return new ScriptNumber(Double.valueOf(haystack.indexOf(needle, (int) Math.min(Math.max(fromIndex, 0.0d), haystack.length()))));
            case 23:
                // lastIndexOf
                Preconditions.checkArgument(args.length == 2 || args.length == 3);
                Preconditions.checkArgument(args[0] instanceof ScriptString);
                String lastHaystack = ((ScriptString) args[0]).value;
                String lastNeedle = ScriptOps.toStringValue(args[1]);
                int lastArgCount = args.length;
                double lastFromIndex;
                // A missing or NaN position becomes infinity and is clamped to the length, so
                // lastIndexOf("abcabc", "c") searches from 6 and gives 5.
                if (lastArgCount != 3 || Double.isNaN(ScriptOps.toNumber(args[2]))) {
                    lastFromIndex = Double.POSITIVE_INFINITY;
                } else {
                    lastFromIndex = ScriptOps.toInteger(args[2]);
                }
                return new ScriptNumber(Double.valueOf(lastHaystack.lastIndexOf(lastNeedle, (int) Math.min(Math.max(lastFromIndex, 0.0d), lastHaystack.length()))));
            case 24:
                // match: first regex match, or null
                Preconditions.checkArgument(args.length == 1 || args.length == 2);
                Preconditions.checkArgument(args[0] instanceof ScriptString);
                String matchSource = ((ScriptString) args[0]).value;
                int matchArgCount = args.length != 2 ? 1 : 2;
                // The pattern uses java.util.regex syntax with no flags, and a malformed pattern
                // throws from Pattern.compile. With no pattern the empty regex matches at the
                // start and the result holds one empty string.
                Matcher matcher = Pattern.compile(matchArgCount >= 2 ? ScriptOps.toStringValue(args[1]) : "").matcher(matchSource);
                if (matcher.find()) {
                    ArrayList matches = new ArrayList();
                    // Only the whole match is returned; capture groups are not included.
                    matches.add(new ScriptString(matcher.group()));
                    return new ScriptArray(matches);
                }
                return ScriptSentinels.NULL;
            case 25:
                // replace: first occurrence, with a string or the result of a callback
                int replaceArgCount = args.length;
                Preconditions.checkArgument(replaceArgCount > 0 && replaceArgCount <= 3);
                Preconditions.checkArgument(args[0] instanceof ScriptString);
                String original = ((ScriptString) args[0]).value;
                // With no search argument the original text is returned unchanged.
                if (replaceArgCount == 1) {
                    return new ScriptString(original);
                }
                // The search text is matched literally with indexOf, not as a regex, and only its
                // first occurrence is replaced.
                String searchText = ScriptOps.toStringValue(args[1]);
                ScriptValue replacement;
                if (replaceArgCount >= 3) {
                    replacement = args[2];
                } else {
                    // With no replacement argument UNDEFINED is used, and it is later converted to
                    // its string form.
                    replacement = ScriptSentinels.UNDEFINED;
                }
                int found = original.indexOf(searchText);
                if (found == -1) {
                    return new ScriptString(original);
                }
                if (replacement instanceof ScriptCallable) {
                    // A callable replacement receives the matched text, its position and the whole
                    // original string, and its result is converted to text; replacing "-" in "a-b"
                    // calls it with "-", 1 and "a-b".
                    replacement = ((ScriptCallable) replacement).invocable.invoke(callContext, new ScriptString(searchText), new ScriptNumber(Double.valueOf(found)), new ScriptString(original));
                }
                // The three pieces are the text before the match, the replacement, and the text
                // after the match; for "a-b" and "-" they are "a", the replacement and "b".
                return new ScriptString(StringHasher.concat(original.substring(0, found), ScriptOps.toStringValue(replacement), original.substring(searchText.length() + found)));
            case 26:
                // search: start of the first regex match, or -1
                Preconditions.checkArgument(args.length == 1 || args.length == 2);
                Preconditions.checkArgument(args[0] instanceof ScriptString);
                String searchSource = ((ScriptString) args[0]).value;
                // The pattern rules are the same as for match; with no pattern the empty regex
                // matches at position 0.
                Matcher searchMatcher = Pattern.compile(args.length >= 2 ? ScriptOps.toStringValue(args[1]) : "").matcher(searchSource);
                if (searchMatcher.find()) {
                    return new ScriptNumber(Double.valueOf(searchMatcher.start()));
                }
                return new ScriptNumber(Double.valueOf(-1.0d));
            case 27:
                // slice: negative positions count from the end
                Preconditions.checkArgument(args.length > 0 && args.length <= 3);
                Preconditions.checkArgument(args[0] instanceof ScriptString);
                String sliceSource = ((ScriptString) args[0]).value;
                double start = 0.0d;
                if (args.length >= 2) {
                    start = ScriptOps.toInteger(args[1]);
                }
                double end = sliceSource.length();
                // An absent or UNDEFINED end stands for the full length.
                if (args.length == 3 && args[2] != ScriptSentinels.UNDEFINED) {
                    end = ScriptOps.toInteger(args[2]);
                }
                // A negative start counts back from the end and is clamped to 0, so "hello" with
                // start -3 begins at 2 and, with no end, yields "llo".
                int from = (int) (start < 0.0d ? Math.max(sliceSource.length() + start, 0.0d) : Math.min(start, sliceSource.length()));
                // The end is clamped the same way, and the max with 0 keeps to at least from, so
                // reversed bounds such as start 4, end 2 give an empty string.
                int to = from + Math.max(0, ((int) (end < 0.0d ? Math.max(sliceSource.length() + end, 0.0d) : Math.min(end, sliceSource.length()))) - from);
                return new ScriptString(sliceSource.substring(from, to));
            case 28:
                // split
                Preconditions.checkArgument(args.length == 1 || args.length == 2);
                Preconditions.checkArgument(args[0] instanceof ScriptString);
                ArrayList parts = new ArrayList();
                if (args.length == 1) {
                    // With no separator the result is a one-element array holding the original
                    // string.
                    parts.add(args[0]);
                } else {
                    String splitSource = ((ScriptString) args[0]).value;
                    String separator = ScriptOps.toStringValue(args[1]);
                    // The separator is used as a regex by String.split. Limit -1 keeps trailing
                    // empty pieces, so "a,b," split by "," gives "a", "b" and "".
                    String[] pieces = splitSource.split(separator, !separator.isEmpty() ? -1 : 0);
                    // An empty separator yields a leading empty piece, which is skipped
                    for (int piece = (!separator.isEmpty() || pieces.length <= 0 || !pieces[0].isEmpty()) ? 0 : 1; piece < pieces.length; piece++) {
                        parts.add(new ScriptString(pieces[piece]));
                    }
                }
                return new ScriptArray(parts);
            default:
                // substring: bounds are clamped and swapped if reversed
                int substringArgCount = args.length;
                Preconditions.checkArgument(substringArgCount > 0 && substringArgCount <= 3);
                Preconditions.checkArgument(args[0] instanceof ScriptString);
                String substringSource = ((ScriptString) args[0]).value;
                ScriptValue startValue;
                if (substringArgCount < 2) {
                    startValue = ScriptSentinels.UNDEFINED;
                } else {
                    startValue = args[1];
                }
                int startIndex = (int) ScriptOps.toInteger(startValue);
                int endIndex = substringSource.length();
                if (substringArgCount == 3 && args[2] != ScriptSentinels.UNDEFINED) {
                    // Unlike the start, the end argument is passed through ScriptOps.evaluate
                    // before conversion.
                    endIndex = (int) ScriptOps.toInteger(ScriptOps.evaluate(callContext, args[2]));
                }
                // Both bounds are clamped to 0 through the string length before comparison.
                int lower = Math.min(Math.max(startIndex, 0), substringSource.length());
                int upper = Math.min(Math.max(endIndex, 0), substringSource.length());
                // Reversed bounds are swapped, so "hello" with 4 and 1 gives substring(1, 4),
                // which is "ell".
                return new ScriptString(substringSource.substring(Math.min(lower, upper), Math.max(lower, upper)));
        }
    }
}
