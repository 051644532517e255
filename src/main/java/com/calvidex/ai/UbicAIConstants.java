/*
 * Version numbers are read from UbicAIJNI when the interface is initialized. The config key names
 * are fixed strings.
 */
package com.calvidex.ai;

public interface UbicAIConstants {
  public final static int UAI_VERSION_MAJOR = UbicAIJNI.UAI_VERSION_MAJOR_get();
  public final static int UAI_VERSION_MINOR = UbicAIJNI.UAI_VERSION_MINOR_get();
  public final static int UAI_VERSION_PATCH = UbicAIJNI.UAI_VERSION_PATCH_get();
  /**
   * These string constants are compile-time constants copied into callers, so reading them does
   * not initialize the interface or call UbicAIJNI.
   */
  public final static String CONFIG_LOG_FILE_DIR_NAME = "logFileDir";
  public final static String CONFIG_LOG_FILE_NUM_NAME = "logFileNum";
}
