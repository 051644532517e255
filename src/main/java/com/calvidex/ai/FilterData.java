/*
 * Wraps a data buffer held behind a long handle. setData, getData and getDataLength each pass the
 * handle and this object to UbicAIJNI along with their arguments. IFilter.process and
 * IFilter.output take one of these objects and read its handle through getCPtr.
 */
package com.calvidex.ai;

public class FilterData {
  /**
   * Handle to the wrapped object; zero after delete, and getCPtr reports zero for a null wrapper.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected FilterData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FilterData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The owned flag is cleared before the free call, so a second delete or a later finalize finds
   * the handle zero and frees nothing twice. A wrapper that does not own its handle only zeroes
   * it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        UbicAIJNI.delete_FilterData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int setData(byte[] input, int length) {
    return UbicAIJNI.FilterData_setData(swigCPtr, this, input, length);
  }

  public int getData(byte[] output) {
    return UbicAIJNI.FilterData_getData(swigCPtr, this, output);
  }

  public int getDataLength() {
    return UbicAIJNI.FilterData_getDataLength(swigCPtr, this);
  }

  /**
   * Creates a new object and marks it owned, so delete or finalize frees it.
   */
  public FilterData() {
    this(UbicAIJNI.new_FilterData(), true);
  }

}
