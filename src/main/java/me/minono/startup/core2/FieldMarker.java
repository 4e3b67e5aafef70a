/*
 * Marker annotation with no members, kept at runtime so that reflection can find the fields that
 * carry it.
 */
package me.minono.startup.core2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface FieldMarker {
}
