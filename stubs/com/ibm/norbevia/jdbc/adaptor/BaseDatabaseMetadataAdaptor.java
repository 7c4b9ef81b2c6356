// Stand-in for the host's JDBC adaptor framework, which cannot be had here.
package com.ibm.norbevia.jdbc.adaptor;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads a driver's metadata for the framework, passing each call to the driver.
 */
public class BaseDatabaseMetadataAdaptor implements AbstractAdaptor {
  /** The driver's metadata. */
  protected DatabaseMetaData dmd;
  /** The factory that made this adaptor. */
  protected AdaptorFactory factory;

  /**
   * Creates an adaptor wrapping the provided metadata.
   */
  public BaseDatabaseMetadataAdaptor(DatabaseMetaData dmd, AdaptorFactory factory) {
    this.dmd = dmd;
    this.factory = factory;
  }

  /**
   * Returns the driver's catalogs.
   */
  public ResultSet getCatalogsImpl() throws SQLException {
    return dmd.getCatalogs();
  }

  /**
   * Returns the driver's columns that match the patterns.
   */
  public ResultSet getColumnsImpl(String catalog, String schemaPattern,
      String tableNamePattern, String columnNamePattern) throws SQLException {
    return dmd.getColumns(catalog, schemaPattern, tableNamePattern, columnNamePattern);
  }
}
