package com.brameto.googlebigquery.jdbc42.norbevia.adaptor;

/**
 * JDBC 4.2 implementation of AdaptorFactory which handles the decision of which
 * adaptor to use.
 */
public class DriverBigqueryAdaptorFactory
    extends com.brameto.googlebigquery.jdbc41.norbevia.adaptor.DriverBigqueryAdaptorFactory {
  
}
