package com.brameto.googlebigquery.jdbc41.norbevia.adaptor;

import com.ibm.norbevia.jdbc.adaptor.AbstractAdaptor;
import com.ibm.norbevia.jdbc.adaptor.AdaptorFactory;
import com.ibm.norbevia.jdbc.adaptor.BaseDatabaseMetadataAdaptor;
import com.ibm.norbevia.jdbc.adaptor.BaseResultSetAdaptor;
import com.ibm.norbevia.jdbc.adaptor.IWrapper;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLDataException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * This adaptor adjusts the query and the reading of results for the metadata
 * API's used during schema retrieval for the framework.
 */
public class BigqueryDatabaseMetadataAdaptor extends BaseDatabaseMetadataAdaptor {

  /**
   * Creates the wrapper class for this adaptor.
   */
  public static final class Wrapper implements IWrapper {

    /**
     * Wraps the provided object in an instance of the adaptor.
     */
    @Override
    public AbstractAdaptor wrap(Object toWrap, AdaptorFactory factory) {
      return new BigqueryDatabaseMetadataAdaptor(toWrap, factory);
    }
  }


  /**
   * Adaptor for the ResultSet returned by DatabaseMetaData.getColumns.
   */
  public static class BigqueryColumnsResultSetAdaptor
  extends BaseResultSetAdaptor {
    /** Column number for DECIMAL_DIGITS column in getColumns ResultSet. */
    private static final int DECIMAL_DIGITS = 9;

    /**
     * Creates an adaptor wrapping the provided ResultSet.
     */
    BigqueryColumnsResultSetAdaptor(ResultSet rs, AdaptorFactory factory) {
      super(rs, factory);
    }

    /**
     * Retrieves an int value from the ResultSet. For the DECIMAL_DIGITS
     * column, a value that cannot be read as an integer (SQLDataException)
     * is returned as 0.
     */
    @Override
    public int getInt(int colNo) throws SQLException { 
      
      
      // Only DECIMAL_DIGITS gets the fallback; other columns propagate every SQLException
      // unchanged.
      if (colNo == DECIMAL_DIGITS) { 
        try {
          return rs.getInt(colNo);
        } catch (SQLDataException e) {
          // A DECIMAL_DIGITS value that cannot be read as an int is reported as 0 rather than
          // failing the metadata read.
          return 0;
        }
      } 
      return rs.getInt(colNo);
    }
  }

  /**
   * Creates an instance of the adaptor wrapping the provided object.
   */
  public BigqueryDatabaseMetadataAdaptor(Object metaData, AdaptorFactory factory) {
    super((DatabaseMetaData)metaData, factory);
  }


  /**
   * Adaptor for the ResultSet returned by DatabaseMetaData.getCatalogs.
   */
  public static class BigqueryCatalogsResultSetAdaptor
  extends BaseResultSetAdaptor {
    
    ArrayList<String> catalogs = new ArrayList<String>();
    Iterator<String> itr = null;

    /**
     * Creates an adaptor wrapping the provided ResultSet.
     */
    BigqueryCatalogsResultSetAdaptor(ResultSet rs, AdaptorFactory factory) {
      super(rs, factory);
      // Any SQLException while reading stops collection silently; the catalogs read so far are
      // still returned.
      try {
        while (rs.next()) {
          // Only the TABLE_CATALOG column of the schemas result is kept; a null name is stored
          // like any other value.
          catalogs.add(rs.getString("TABLE_CATALOG"));
        }
      } catch (SQLException e) {
      }
      
      // Sorting first (a null name ahead of the others) and then copying through a LinkedHashSet
      // drops duplicate catalog names while keeping the sorted order, so each catalog appears once.
      Collections.sort(catalogs, Comparator.nullsFirst(Comparator.<String>naturalOrder()));
      
      catalogs = new ArrayList<String>(new LinkedHashSet<String>(catalogs));
      
    }

    /**
     * Retrieves the Catalog from the ResultSet. 
     */
    @Override
    public String getString(int colNo) throws SQLException {
    
      // Ignores colNo and consumes the next catalog, so getString must be called exactly once per
      // successful next(); a second call moves to the following entry or throws if none remain.
      return itr.next();
    }    
    
    @Override
    public boolean next() {
      // The iterator is created lazily on the first next(), so the list built in the constructor
      // is the only source of rows.
      if (itr == null) {
        itr = catalogs.iterator();
      }
      // This only reports whether another catalog exists; the cursor itself advances in getString.
      return itr.hasNext();
    }   
  }
  
  /**
   * Get the distinct, sorted catalogs from the schemas ResultSet
   * 
   * @return ResultSet Catalogs
   */
  public ResultSet getCatalogsImpl() throws SQLException {
    // Catalogs are derived from the schemas result instead of getCatalogs.
    ResultSet rs = dmd.getSchemas();
    
    return new BigqueryCatalogsResultSetAdaptor(rs, factory);
  }

  
  public ResultSet getColumnsImpl(
      String catalog,
      String schemaPattern,
      String tableNamePattern,
      String columnNamePattern)
      throws SQLException {
    
    ResultSet rs =
    dmd.getColumns(
            catalog,
            schemaPattern,
            tableNamePattern,
            columnNamePattern);
    
    // Wraps the driver result so DECIMAL_DIGITS reads tolerate unreadable values.
    return new BigqueryColumnsResultSetAdaptor(rs, factory);
  }
  
}
