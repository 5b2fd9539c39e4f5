package com.calvatro.soa.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the SOA framework's export mark: the bean serves the given interface to other
 * programs (over HTTP, see {@code com.calvatro.soa.SoaExportController}) and to SoaSdk calls.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SoaServiceRegister {

    Class<?> interfaceClass();
}
