/*
 * Stand-in for the StructField annotation of the JavaStruct library (package struct), which no
 * registry serves. Marks a field that is packed; fields go on the wire sorted by order.
 */
package struct;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface StructField {
    /**
     * Position of the field in the packed record. The orders of one class run 0..n-1.
     */
    int order();
}
