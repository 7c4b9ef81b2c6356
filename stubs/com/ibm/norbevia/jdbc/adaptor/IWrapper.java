// Stand-in for the host's JDBC adaptor framework, which cannot be had here.
package com.ibm.norbevia.jdbc.adaptor;

/**
 * Wraps a driver object in an adaptor.
 */
public interface IWrapper {
  /**
   * Wraps the provided object in an adaptor made for the given factory.
   */
  AbstractAdaptor wrap(Object toWrap, AdaptorFactory factory);
}
