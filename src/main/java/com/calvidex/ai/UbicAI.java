/*
 * Static entry points that forward init, release, initOk and errInfo to UbicAIJNI. The create
 * methods turn a returned handle into an owning wrapper, or null when the handle is zero.
 * Implementing UbicAIConstants makes the version and config-key constants reachable through this
 * class.
 */
package com.calvidex.ai;

public class UbicAI implements UbicAIConstants {

  /**
   * pContext is passed on as a plain Object without any check or conversion.
   */
  public static int init(String config, Object pContext) {
    return UbicAIJNI.init(config, pContext);
  }

  public static int release() {
    return UbicAIJNI.release();
  }

  public static int initOk() {
    return UbicAIJNI.initOk();
  }

  public static String errInfo(int errorCode) {
    return UbicAIJNI.errInfo(errorCode);
  }

  /**
   * Check the result for null: a zero handle yields no recorder, and a non-zero one is owned and
   * freed by delete or finalize.
   */
  public static IAsrRecorder createAsrRecorder(String config) {
    long cPtr = UbicAIJNI.createAsrRecorder(config);
    return (cPtr == 0) ? null : new IAsrRecorder(cPtr, true);
  }

  public static INlu createNlu(String config) {
    long cPtr = UbicAIJNI.createNlu(config);
    return (cPtr == 0) ? null : new INlu(cPtr, true);
  }

  public static ITtsPlayer createTtsPlayer(String config) {
    long cPtr = UbicAIJNI.createTtsPlayer(config);
    return (cPtr == 0) ? null : new ITtsPlayer(cPtr, true);
  }


}
