/*
 * Marks a class with one string that stays readable through reflection at run time and is
 * inherited by subclasses.
 */
package com.fenrilio.helper.sign;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE )
public @interface Sign {
    /**
     * Used when the annotation is written without an argument.
     */
    String value() default "YOUR_SIGN_KEY";
}
