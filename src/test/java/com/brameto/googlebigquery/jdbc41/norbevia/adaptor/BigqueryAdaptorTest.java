package com.brameto.googlebigquery.jdbc41.norbevia.adaptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ibm.norbevia.jdbc.adaptor.AbstractPropertyLoader;
import com.ibm.norbevia.jdbc.adaptor.AdaptorFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLDataException;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs each job through the factory as the host loads it, on H2 standing in for the driver.
 */
public class BigqueryAdaptorTest {
  /** The jdbc42 factory's class name. */
  private static final String JDBC42 =
      "com.brameto.googlebigquery.jdbc42.norbevia.adaptor.DriverBigqueryAdaptorFactory";

  /** The in-memory database. */
  private Connection conn;
  /** A statement on the database. */
  private Statement st;
  /** The factory, loaded as the host loads it. */
  private AdaptorFactory factory;

  /**
   * Opens a new in-memory database and loads the jdbc42 factory.
   */
  @Before
  public void setUp() throws Exception {
    // An unnamed in-memory H2 database is private to this connection, so every test starts empty.
    conn = DriverManager.getConnection("jdbc:h2:mem:");
    st = conn.createStatement();
    // Loaded by class name, as the host does, not through a constructor.
    factory = AdaptorFactory.load(JDBC42, new AbstractPropertyLoader() { });
  }

  /**
   * Closes the database.
   */
  @After
  public void tearDown() throws SQLException {
    conn.close();
  }

  /**
   * Reads the first column of every row with next() and getString(1).
   */
  private static List<String> read(ResultSet rs) throws SQLException {
    List<String> values = new ArrayList<String>();
    while (rs.next()) {
      values.add(rs.getString(1));
    }
    return values;
  }

  /**
   * Each factory hands back its property loader and wraps in the Bigquery adaptors.
   */
  @Test
  public void factoriesLoadAndWrap() throws Exception {
    for (String name : new String[] {JDBC42, DriverBigqueryAdaptorFactory.class.getName()}) {
      AbstractPropertyLoader loader = new AbstractPropertyLoader() { };
      AdaptorFactory loaded = AdaptorFactory.load(name, loader);
      assertEquals(name, loaded.getClass().getName());
      // The factory must keep the very loader it was handed.
      assertSame(loader, loaded.getPropertyLoader());
      assertTrue(loaded.wrap(conn.getMetaData()) instanceof BigqueryDatabaseMetadataAdaptor);
      assertTrue(loaded.wrap(st.executeQuery("SELECT 1")) instanceof BigqueryResultSetAdaptor);
    }
  }

  /**
   * Catalogs come from the schemas, each once and sorted, a null one first.
   */
  @Test
  public void catalogsOnceSorted() throws SQLException {
    st.execute("CREATE SCHEMA A");
    st.execute("CREATE SCHEMA B");
    // Every H2 schema reports the one database catalog, so A, B and the built-in schemas give a
    // single entry.
    assertEquals(Arrays.asList(conn.getCatalog()),
        read(factory.wrap(conn.getMetaData()).getCatalogsImpl()));
    // Hand-made rows named like getSchemas columns: C1 and C2 twice each, and one NULL catalog.
    ResultSet schemas = st.executeQuery("SELECT * FROM (VALUES ('S1', 'C2'), ('S2', 'C1'),"
        + " ('S3', 'C2'), ('S4', NULL), ('S5', 'C1')) AS T(TABLE_SCHEM, TABLE_CATALOG)");
    // Duplicates drop out and the rest sort with null first: five rows give three.
    assertEquals(Arrays.asList(null, "C1", "C2"), read(
        new BigqueryDatabaseMetadataAdaptor.BigqueryCatalogsResultSetAdaptor(schemas, factory)));
  }

  /**
   * DECIMAL_DIGITS reads as the driver gives it, or 0 when it is no int; other columns throw.
   */
  @Test
  public void columnsDecimalDigits() throws SQLException {
    st.execute("CREATE TABLE T (AMOUNT DECIMAL(10,2))");
    ResultSet columns = factory.wrap(conn.getMetaData()).getColumnsImpl(null, null, "T", null);
    assertTrue(columns.next());
    assertEquals(2, columns.getInt(9));
    ResultSet text = new BigqueryDatabaseMetadataAdaptor.BigqueryColumnsResultSetAdaptor(
        st.executeQuery("SELECT 'x', 2, 3, 4, 5, 6, 7, 8, 'x'"), factory);
    assertTrue(text.next());
    assertEquals(0, text.getInt(9));
    // Only column 9 falls back to 0; a bad int elsewhere still throws.
    assertThrows(SQLDataException.class, () -> text.getInt(1));
  }

  /**
   * Timestamps carry the default zone's offset at their time; NULL and other type codes read
   * plainly.
   */
  @Test
  public void timestampsWithZone() throws SQLException {
    TimeZone saved = TimeZone.getDefault();
    // The default zone is JVM-wide, so it is restored in the finally block; a half-hour zone
    // checks the minutes.
    TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
    try {
      BigqueryResultSetAdaptor rs = (BigqueryResultSetAdaptor) factory.wrap(st.executeQuery(
          "SELECT * FROM (VALUES (1, TIMESTAMP '2026-01-02 03:04:05'), (2, NULL)) ORDER BY 1"));
      assertTrue(rs.next());
      assertEquals("2026-01-02 03:04:05.0+05:30", rs.getExtendedData(-1001, 2));
      // 12 is java.sql.Types.VARCHAR, which reads without an offset.
      assertEquals("2026-01-02 03:04:05", rs.getExtendedData(12, 2));
      assertTrue(rs.next());
      assertNull(rs.getExtendedData(-1001, 2));
      assertFalse(rs.next());
      // New York is on daylight time on this date, so the offset is -04:00, not -05:00: it is
      // taken at the value's own instant.
      TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
      rs = (BigqueryResultSetAdaptor) factory.wrap(
          st.executeQuery("SELECT TIMESTAMP '2026-06-30 12:00:00'"));
      assertTrue(rs.next());
      assertEquals("2026-06-30 12:00:00.0-04:00", rs.getExtendedData(-1001, 1));
      assertEquals("-03:30",
          rs.convertTimeZoneToString(new GregorianCalendar(TimeZone.getTimeZone("GMT-03:30"))));
      // The hour part here is 0, so the minus sign must come from the whole offset, not from the
      // hours.
      assertEquals("-00:30",
          rs.convertTimeZoneToString(new GregorianCalendar(TimeZone.getTimeZone("GMT-00:30"))));
    } finally {
      TimeZone.setDefault(saved);
    }
  }
}
