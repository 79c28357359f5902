package app.codes;

/**
 * An enum constant that carries its own numeric code, independent of its ordinal.
 */
public interface CodedEnum {
    int getCode();
}
