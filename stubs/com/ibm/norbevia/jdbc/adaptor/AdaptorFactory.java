// Stand-in for the host's JDBC adaptor framework, which cannot be had here.
package com.ibm.norbevia.jdbc.adaptor;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;

/**
 * Holds the wrappers that adapt a driver's metadata and result sets.
 */
public abstract class AdaptorFactory {
  /** The wrapper for DatabaseMetaData objects. */
  private IWrapper databaseMetadataWrapper;
  /** The wrapper for ResultSet objects. */
  private IWrapper resultSetWrapper;

  /**
   * Creates the factory and registers its wrappers.
   */
  protected AdaptorFactory() {
    registerWrappers();
  }

  /**
   * Loads the factory with the given class name and hands it the property loader.
   */
  public static AdaptorFactory load(String className, AbstractPropertyLoader loader)
      throws ReflectiveOperationException {
    AdaptorFactory factory = (AdaptorFactory) Class.forName(className)
        .getDeclaredConstructor().newInstance();
    factory.setPropertyLoader(loader);
    return factory;
  }

  /**
   * Registers the default wrappers.
   */
  protected void registerWrappers() {
    setDatabaseMetadataWrapper(
        (toWrap, factory) -> new BaseDatabaseMetadataAdaptor((DatabaseMetaData) toWrap, factory));
    setResultSetWrapper(
        (toWrap, factory) -> new BaseResultSetAdaptor((ResultSet) toWrap, factory));
  }

  /**
   * Sets the wrapper for DatabaseMetaData objects.
   */
  protected void setDatabaseMetadataWrapper(IWrapper wrapper) {
    databaseMetadataWrapper = wrapper;
  }

  /**
   * Sets the wrapper for ResultSet objects.
   */
  protected void setResultSetWrapper(IWrapper wrapper) {
    resultSetWrapper = wrapper;
  }

  /**
   * Sets the property loader.
   */
  protected abstract void setPropertyLoader(AbstractPropertyLoader loader);

  /**
   * Returns the property loader.
   */
  public abstract AbstractPropertyLoader getPropertyLoader();

  /**
   * Wraps the driver's metadata with the registered wrapper.
   */
  public BaseDatabaseMetadataAdaptor wrap(DatabaseMetaData dmd) {
    return (BaseDatabaseMetadataAdaptor) databaseMetadataWrapper.wrap(dmd, this);
  }

  /**
   * Wraps a driver's result set with the registered wrapper.
   */
  public BaseResultSetAdaptor wrap(ResultSet rs) {
    return (BaseResultSetAdaptor) resultSetWrapper.wrap(rs, this);
  }
}
