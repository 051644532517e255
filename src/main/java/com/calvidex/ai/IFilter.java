/*
 * Filter that can be set on a recorder for input or on a TTS player for output. start and stop
 * control it with a config string. process and output exchange FilterData with it by handle. Like
 * the callbacks, it registers itself with director_connect and can hand over or take back
 * ownership.
 */
package com.calvidex.ai;

public class IFilter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IFilter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IFilter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        UbicAIJNI.delete_IFilter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clearing ownership first makes delete zero the handle without freeing it.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Once released, delete and finalize leave the object alive and only zero the handle.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    UbicAIJNI.IFilter_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    UbicAIJNI.IFilter_change_ownership(this, swigCPtr, true);
  }

  public int start(String config) {
    return UbicAIJNI.IFilter_start(swigCPtr, this, config);
  }

  public int stop() {
    return UbicAIJNI.IFilter_stop(swigCPtr, this);
  }

  /**
   * Passes both the data handle and the data object; null data gives handle 0.
   */
  public int process(FilterData data) {
    return UbicAIJNI.IFilter_process(swigCPtr, this, FilterData.getCPtr(data), data);
  }

  public int output(FilterData data) {
    return UbicAIJNI.IFilter_output(swigCPtr, this, FilterData.getCPtr(data), data);
  }

  /**
   * The handle is set by this(...) before director_connect uses it.
   */
  public IFilter() {
    this(UbicAIJNI.new_IFilter(), true);
    UbicAIJNI.IFilter_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
