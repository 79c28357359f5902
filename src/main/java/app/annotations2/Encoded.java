/*
 * Runtime-visible annotation carrying a string value plus an encoding name that defaults to
 * binary.
 */
package app.annotations2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Encoded {
    String value() default "";
    String encoding() default "binary";
}
