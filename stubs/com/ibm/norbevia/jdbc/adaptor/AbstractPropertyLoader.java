// Stand-in for the host's JDBC adaptor framework, which cannot be had here.
package com.ibm.norbevia.jdbc.adaptor;

/**
 * Returns property values for a driver; the host hands one to each factory.
 */
public abstract class AbstractPropertyLoader {
}
