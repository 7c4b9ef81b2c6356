// Stand-in for the host's JDBC adaptor framework, which cannot be had here.
package com.ibm.norbevia.jdbc.adaptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an adaptor method that replaces the framework's own.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AdaptorMethodOverride {
}
