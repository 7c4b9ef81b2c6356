package com.brameto.googlebigquery.jdbc41.norbevia.adaptor;

import com.ibm.norbevia.jdbc.adaptor.AbstractAdaptor;
import com.ibm.norbevia.jdbc.adaptor.AdaptorFactory;
import com.ibm.norbevia.jdbc.adaptor.AdaptorMethodOverride;
import com.ibm.norbevia.jdbc.adaptor.BaseResultSetAdaptor;
import com.ibm.norbevia.jdbc.adaptor.IWrapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * An adaptor which modifies data retrieved from the Compute Engine and returns
 * it to the framework.
 */
public class BigqueryResultSetAdaptor extends BaseResultSetAdaptor {
  /** Extended data type code for a Timestamp type. */
  private static final int TIMESTAMP = -1001;
  
  /** Milliseconds in an hour. */
  private static final int MILLISECONDS_PER_HOUR = 3600*1000;
  /** Milliseconds in a minute. */
  private static final int MILLISECONDS_PER_MINUTE = 60*1000;
  
  /**
   * Creates the class instance to wrap the provided ResultSet with an instance
   * of the adaptor.
   */
  public static class Wrapper implements IWrapper {

    @Override
    public AbstractAdaptor wrap(Object toWrap, AdaptorFactory factory) {
      return new BigqueryResultSetAdaptor((ResultSet)toWrap, factory);
    }
  }
  
  public BigqueryResultSetAdaptor(ResultSet rs, AdaptorFactory factory) {
    super(rs, factory);
  }

  /**
   * Gets the value for a given column as a String.
   * <P/>
   * Timestamps are returned with the calendar's time zone offset appended.
   */
  @AdaptorMethodOverride
  public String getExtendedData(int type, int column) throws SQLException {
    
    switch (type) {
      case TIMESTAMP:
        // The calendar picks up the default time zone; the same calendar supplies the offset
        // appended below.
        Calendar cal = new GregorianCalendar();
        Timestamp ts = this.getResultSet().getTimestamp(column, cal);
        if (ts == null) {
          return null;
        } else {
          // The offset is taken at the timestamp's own time.
          cal.setTime(ts);
          // For example, a zone offset of +5:30 produces a suffix of "+05:30".
          return ts.toString() + convertTimeZoneToString(cal);
        }
    }
    return super.getExtendedData(type, column);    
  }

 
  private ResultSet getResultSet() {
      return this.rs;
  }
  public String convertTimeZoneToString(Calendar value) {
  
    StringBuilder builder = new StringBuilder();

    // The offset in force at the calendar's time, daylight saving included.
    int offset = value.get(Calendar.ZONE_OFFSET) + value.get(Calendar.DST_OFFSET);
    // Integer division truncates toward zero, so -3.5 hours gives hour -3 and minute 30; the sign
    // comes from the whole offset.
    int hour = offset / MILLISECONDS_PER_HOUR;
    int minute = Math.abs(
        (offset % MILLISECONDS_PER_HOUR)
            / MILLISECONDS_PER_MINUTE);

    if (offset < 0) {
      hour = -hour;
      builder.append("-");
    } else {
      builder.append("+");
    }

    // Two-digit padding, so 5 hours and 0 minutes becomes "05:00".
    DecimalFormat formatter = new DecimalFormat("00");
    builder.append(formatter.format(hour) + ":"
        + formatter.format(minute));

    return builder.toString();
  }
}
