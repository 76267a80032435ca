package edu.quatadex.cs.madison.configuration;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.NoSuchElementException;
import java.util.Properties;

/**
 * Static access to settings layered from current.cfg over default.cfg, both resolved against the
 * process working directory. Values are loaded on first access and kept until load() is called
 * again.
 */
public class Configuration {
  /**
   * The properties we use for all configuration.
   * It is {@code null} until it is loaded.
   */
  private static Properties currentProperties;
  
  // Class constants
  /**
   * Name of file for currently configured properties.
   */
  private static final String CURRENT_NAME = "current.cfg";
  
  /**
   * Name of file for default configuration properties.
   */
  private static final String DEFAULT_NAME = "default.cfg";
  
  // /////////////////////////// ACCESS TO PROPERTY VALUES /////////////
  public static double getDouble(String key)
  throws NoSuchElementException, NumberFormatException {
    // Load configuration if it isn't loaded already.
    loadIfNecessary();
    
    // Get value and convert to requested type of result.
    String value = currentProperties.getProperty(key);
    // A missing key is reported rather than replaced by a default; callers that want a fallback
    // use the two-argument overload.
    if (value == null) {
      throw new NoSuchElementException("No property for " + key);
    }
    double result = Double.parseDouble(value);
    
    return result;
  }
  
  public static double getDouble(String key, double defaultValue) {
    // Any failure yields defaultValue, whether the key is missing or the value, such as "abc",
    // cannot be parsed.
    try {
      return getDouble(key);
    } catch (Exception e) {
      return defaultValue;
    }
  }
  
  public static int getInt(String key)
  throws NoSuchElementException, NumberFormatException {
    // Load configuration if it isn't loaded already.
    loadIfNecessary();
    
    // Get value and convert to requested type of result.
    String value = currentProperties.getProperty(key);
    if (value == null) {
      throw new NoSuchElementException("No property for " + key);
    }
    int result = Integer.parseInt(value);
    
    return result;
  }
  
  public static int getInt(String key, int defaultValue) {
    // As with getDouble, a missing key or a value Integer.parseInt rejects, such as "3.5", yields
    // defaultValue.
    try {
      return getInt(key);
    } catch (Exception e) {
      return defaultValue;
    }
  }
  
  public static String getString(String key) throws NoSuchElementException {
    // Load configuration if it isn't loaded already.
    loadIfNecessary();
    
    // Get value. It is already a string.
    String value = currentProperties.getProperty(key);
    if (value == null) {
      throw new NoSuchElementException("No property for " + key);
    }
    
    return value;
  }
  
  public static String getString(String key, String defaultValue) {
    // Load configuration if it isn't loaded already.
    loadIfNecessary();
    
    // Get value. It is already a string.
    return currentProperties.getProperty(key, defaultValue);
  }
  
  // /////////////////// INITIALIZATION //////////////////////////
  public static void load() {
    // Load default properties.
    Properties defaultProperties = new Properties();
    // A missing or unreadable default.cfg leaves the defaults empty.
    try (FileInputStream inputStream = new FileInputStream(Configuration.DEFAULT_NAME)) {
      defaultProperties.load(inputStream);
    } catch (Exception e) {
      // Don't worry if there is no default configuration file present.
      // Do nothing.
    }
    
    // Load configuration properties.
    currentProperties = new Properties(defaultProperties);
    // Keys absent from current.cfg fall through to the defaults table. If current.cfg cannot be
    // read, the defaults object itself becomes current, so setString writes into it and store()
    // then saves the defaults along with the change. When current.cfg does load, store() writes
    // only its own entries, not the chained defaults.
    try (FileInputStream inputStream = new FileInputStream(Configuration.CURRENT_NAME)) {
      currentProperties.load(inputStream);
    } catch (Exception e) {
      // Use defaults.
      currentProperties = defaultProperties;
    }
  }
  
  private static void loadIfNecessary() {
    if (currentProperties == null) {
      load();
    }
  }
  
  // Property setting
  public static void setString(String key, String value) {
    // Load configuration if it isn't loaded already.
    loadIfNecessary();
    
    // Set value. It is already a string.
    currentProperties.setProperty(key, value);
    
    // Every change rewrites current.cfg at once. Write failures are ignored, so the value may be
    // lost on restart.
    store();
  }
  
  // methods for storing the configuration
  public static void store() {
    // Nothing has been loaded yet, so there is nothing to save.
    if (currentProperties != null) {
      try (FileOutputStream outputStream = new FileOutputStream(CURRENT_NAME)) {
        currentProperties.store(outputStream, "Current Configuration");
      } catch (Exception e) {
        // Ignore IO exceptions so configuration update problems don't become a
        // big deal.
      }
    }
  }
}
