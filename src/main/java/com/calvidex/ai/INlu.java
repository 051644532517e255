/*
 * Handle to an NLU object returned by UbicAI.createNlu. start and stop take or need no config, and
 * recog submits text. Each passes the handle to UbicAIJNI. attach and detach send a callback's
 * handle while keeping the Java callback in a list, so it stays reachable as long as this object
 * is.
 */
package com.calvidex.ai;

import java.util.ArrayList;

public class INlu {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  /**
   * Holds one entry per attach call; duplicates are kept and removed one at a time by detach.
   */
  private ArrayList<INluCallback> callbacks = new ArrayList<INluCallback>();

  protected INlu(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(INlu obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees only an owned handle; clearing the flag first prevents a double free from a repeated
   * call or finalize.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        UbicAIJNI.delete_INlu(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  private long addRef(INluCallback p) {
    callbacks.add(p);
    return INluCallback.getCPtr(p);
  }

  /**
   * Removes the first equal entry, if any. The handle is returned either way, so detach is still
   * called.
   */
  private long delRef(INluCallback p) {
    callbacks.remove(p);
    return INluCallback.getCPtr(p);
  }

  public int start(String config) {
    return UbicAIJNI.INlu_start(swigCPtr, this, config);
  }

  public int stop() {
    return UbicAIJNI.INlu_stop(swigCPtr, this);
  }

  public int attach(INluCallback callback) {
    return UbicAIJNI.INlu_attach(swigCPtr, this, addRef(callback), callback);
  }

  public int detach(INluCallback callback) {
    return UbicAIJNI.INlu_detach(swigCPtr, this, delRef(callback), callback);
  }

  /**
   * The text is passed with the handle, and the int from UbicAIJNI is returned unchanged.
   */
  public int recog(String text) {
    return UbicAIJNI.INlu_recog(swigCPtr, this, text);
  }

}
