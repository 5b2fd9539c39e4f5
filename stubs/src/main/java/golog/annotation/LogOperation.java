package golog.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the operation log library's annotation: a call of the annotated method is recorded
 * in the operation log once it returns, with {@link #value()} as its note (see
 * {@link golog.plugin.LogOperationInterceptor}).
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface LogOperation {

    /** What the operation does, e.g. "规则修改". */
    String value() default "";
}
