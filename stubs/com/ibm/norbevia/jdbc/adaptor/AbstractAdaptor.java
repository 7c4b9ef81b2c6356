// Stand-in for the host's JDBC adaptor framework, which cannot be had here.
package com.ibm.norbevia.jdbc.adaptor;

/**
 * Marks an object that an IWrapper makes to adapt a driver object.
 */
public interface AbstractAdaptor {
}
