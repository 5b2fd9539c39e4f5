package mongor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the document library's field mark: sort direction (1, -1, or 0 for none) and
 * whether an update may overwrite the field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldDesc {

    int sort() default 0;

    When update() default When.ALWAYS;

    enum When {
        ALWAYS, NEVER
    }
}
