// Stand-in for the host's JDBC adaptor framework, which cannot be had here.
package com.ibm.norbevia.jdbc.adaptor;

import com.mchange.v2.sql.filter.FilterResultSet;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A ResultSet that passes every call to the one it wraps.
 */
public class BaseResultSetAdaptor extends FilterResultSet implements AbstractAdaptor {
  /** The driver's result set. */
  protected ResultSet rs;
  /** The factory that made this adaptor. */
  protected AdaptorFactory factory;

  /**
   * Creates an adaptor wrapping the provided ResultSet.
   */
  public BaseResultSetAdaptor(ResultSet rs, AdaptorFactory factory) {
    super(rs);
    this.rs = rs;
    this.factory = factory;
  }

  /**
   * Returns the column as a string, whatever the extended type code.
   */
  public String getExtendedData(int type, int column) throws SQLException {
    return rs.getString(column);
  }
}
