/*
 * Handle to a recorder returned by UbicAI.createAsrRecorder. start, stop and cancel pass the
 * handle to UbicAIJNI. attach, detach and setInputFilter also pass the handle of the Java object
 * they receive. The recorder keeps Java references to attached callbacks and to the latest input
 * filter, so those objects stay reachable, and are not finalized, while this recorder is.
 */
package com.calvidex.ai;

import java.util.ArrayList;

public class IAsrRecorder {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  /**
   * Only the latest filter is kept: a second setInputFilter replaces it, and passing null clears
   * it and sends handle 0.
   */
  private IFilter filterReference;
  /**
   * One entry per attach call, so attaching the same callback twice keeps two entries and one
   * detach removes only one of them.
   */
  private ArrayList<IAsrRecorderCallback> callbacks = new ArrayList<IAsrRecorderCallback>();

  protected IAsrRecorder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IAsrRecorder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the recorder only when this wrapper owns it; the flag is cleared first so a repeated
   * call cannot free it twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        UbicAIJNI.delete_IAsrRecorder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The callback is recorded before its handle is returned, so the reference already exists when
   * the attach call runs.
   */
  private long addRef(IAsrRecorderCallback p) {
    callbacks.add(p);
    return IAsrRecorderCallback.getCPtr(p);
  }

  /**
   * ArrayList.remove drops the first equal entry. A callback that was never attached leaves the
   * list unchanged, but its handle is still passed to detach.
   */
  private long delRef(IAsrRecorderCallback p) {
    callbacks.remove(p);
    return IAsrRecorderCallback.getCPtr(p);
  }

  private long addRef(IFilter p) {
    filterReference = p;
    return IFilter.getCPtr(p);
  }

  public int start(String config) {
    return UbicAIJNI.IAsrRecorder_start(swigCPtr, this, config);
  }

  public int cancel() {
    return UbicAIJNI.IAsrRecorder_cancel(swigCPtr, this);
  }

  public int stop() {
    return UbicAIJNI.IAsrRecorder_stop(swigCPtr, this);
  }

  public int setInputFilter(IFilter filter) {
    return UbicAIJNI.IAsrRecorder_setInputFilter(swigCPtr, this, addRef(filter), filter);
  }

  public int attach(IAsrRecorderCallback callback) {
    return UbicAIJNI.IAsrRecorder_attach(swigCPtr, this, addRef(callback), callback);
  }

  public int detach(IAsrRecorderCallback callback) {
    return UbicAIJNI.IAsrRecorder_detach(swigCPtr, this, delRef(callback), callback);
  }

}
