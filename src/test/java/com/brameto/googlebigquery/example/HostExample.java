package com.brameto.googlebigquery.example;

import com.ibm.norbevia.jdbc.adaptor.AbstractPropertyLoader;
import com.ibm.norbevia.jdbc.adaptor.AdaptorFactory;
import com.ibm.norbevia.jdbc.adaptor.BaseDatabaseMetadataAdaptor;
import com.ibm.norbevia.jdbc.adaptor.BaseResultSetAdaptor;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Does the host's part: loads the adaptor factory and reads an in-memory H2
 * database, standing in for the BigQuery driver, through it.
 */
public class HostExample {
  /** The host's extended type code for a timestamp. */
  private static final int TIMESTAMP = -1001;

  /**
   * Runs the example with the factory class named by the first argument.
   */
  public static void main(String[] args) throws Exception {
    // With no argument, the jdbc42 factory is loaded, as in the tests.
    String name = args.length > 0 ? args[0]
        : "com.brameto.googlebigquery.jdbc42.norbevia.adaptor.DriverBigqueryAdaptorFactory";
    // AbstractPropertyLoader is abstract, so an empty anonymous subclass serves as the loader.
    AdaptorFactory factory = AdaptorFactory.load(name, new AbstractPropertyLoader() { });
    System.out.println("Factory: " + factory.getClass().getName());
    // The named in-memory database lasts only while this connection is open.
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:example");
        Statement st = conn.createStatement()) {
      st.execute("CREATE SCHEMA SALES");
      st.execute("CREATE TABLE SALES.ORDERS (AMOUNT DECIMAL(10,2), PLACED TIMESTAMP)");
      st.execute("INSERT INTO SALES.ORDERS VALUES (12.50, TIMESTAMP '2026-01-02 03:04:05'),"
          + " (7.25, TIMESTAMP '2026-06-30 23:59:59'), (1.00, NULL)");

      BaseDatabaseMetadataAdaptor dmd = factory.wrap(conn.getMetaData());
      ResultSet catalogs = dmd.getCatalogsImpl();
      while (catalogs.next()) {
        System.out.println("Catalog: " + catalogs.getString(1));
      }
      ResultSet columns = dmd.getColumnsImpl(null, "SALES", "ORDERS", null);
      while (columns.next()) {
        // Column 9 of a getColumns row is DECIMAL_DIGITS: 2 for AMOUNT, from DECIMAL(10,2).
        System.out.println("Column: " + columns.getString("COLUMN_NAME")
            + " DECIMAL_DIGITS=" + columns.getInt(9));
      }
      BaseResultSetAdaptor rows = factory.wrap(st.executeQuery("SELECT PLACED FROM SALES.ORDERS"));
      while (rows.next()) {
        // Type code -1001 appends the default zone's offset, e.g. "2026-01-02 03:04:05.0+05:30"
        // under GMT+05:30; the NULL row prints null.
        System.out.println("Timestamp: " + rows.getExtendedData(TIMESTAMP, 1));
      }
    }
  }
}
