/*
 * Handle to a TTS player returned by UbicAI.createTtsPlayer. start, stop, play and pause pass the
 * handle to UbicAIJNI. setOutputFilter, attach and detach also pass the handle of the given
 * object. Java references to the latest output filter and to attached callbacks are kept so those
 * objects stay reachable while the player is.
 */
package com.calvidex.ai;

import java.util.ArrayList;

public class ITtsPlayer {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  /**
   * Holds only the most recent output filter; a null filter clears it and sends handle 0.
   */
  private IFilter filterReference;
  /**
   * One entry per attach call, so attaching a callback twice needs two detach calls to clear it.
   */
  private ArrayList<ITtsPlayerCallback> callbacks = new ArrayList<ITtsPlayerCallback>();

  protected ITtsPlayer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ITtsPlayer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The owned flag is cleared before the free call, so only the first delete frees anything.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        UbicAIJNI.delete_ITtsPlayer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  private long addRef(ITtsPlayerCallback p) {
    callbacks.add(p);
    return ITtsPlayerCallback.getCPtr(p);
  }

  /**
   * Removes the first equal entry. A callback that was never attached still has its handle passed
   * to detach.
   */
  private long delRef(ITtsPlayerCallback p) {
    callbacks.remove(p);
    return ITtsPlayerCallback.getCPtr(p);
  }

  private long addRef(IFilter p) {
    filterReference = p;
    return IFilter.getCPtr(p);
  }

  public int start(String config) {
    return UbicAIJNI.ITtsPlayer_start(swigCPtr, this, config);
  }

  public int stop() {
    return UbicAIJNI.ITtsPlayer_stop(swigCPtr, this);
  }

  /**
   * mode is passed through as a plain int. TtsPlayerMode declares the values 0 to 2.
   */
  public int play(String text, int mode) {
    return UbicAIJNI.ITtsPlayer_play(swigCPtr, this, text, mode);
  }

  public int pause() {
    return UbicAIJNI.ITtsPlayer_pause(swigCPtr, this);
  }

  /**
   * The filter is recorded before its handle reaches UbicAIJNI.
   */
  public int setOutputFilter(IFilter filter) {
    return UbicAIJNI.ITtsPlayer_setOutputFilter(swigCPtr, this, addRef(filter), filter);
  }

  public int attach(ITtsPlayerCallback callback) {
    return UbicAIJNI.ITtsPlayer_attach(swigCPtr, this, addRef(callback), callback);
  }

  public int detach(ITtsPlayerCallback callback) {
    return UbicAIJNI.ITtsPlayer_detach(swigCPtr, this, delRef(callback), callback);
  }

}
