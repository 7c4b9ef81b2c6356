package com.brameto.googlebigquery.jdbc41.norbevia.adaptor;

import com.ibm.norbevia.jdbc.adaptor.AbstractPropertyLoader;
import com.ibm.norbevia.jdbc.adaptor.AdaptorFactory;

public class DriverBigqueryAdaptorFactory extends AdaptorFactory {
  /** The property loader that returns values for the driver. */
  private static volatile AbstractPropertyLoader propertyLoader;
  
  /**
   * Sets the property loader.
   */
  protected void setPropertyLoader(AbstractPropertyLoader loader) {
    propertyLoader = loader;
  }
  
  /**
   * Returns the system-wide property loader.
   */
  public AbstractPropertyLoader getPropertyLoader() {
    return propertyLoader;
  }
  
  @Override
  protected void registerWrappers() {
    // Default wrappers are registered first so these two calls replace only the metadata and
    // result set wrappers.
    super.registerWrappers();
    
    this.setDatabaseMetadataWrapper(new BigqueryDatabaseMetadataAdaptor.Wrapper());
    this.setResultSetWrapper(new BigqueryResultSetAdaptor.Wrapper());    
  }
}
