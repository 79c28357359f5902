/*
 * Runtime-retained annotation giving a name in value, plus optional alternate names.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NameAlias {
    String[] alternate() default {};

    String value();
}
