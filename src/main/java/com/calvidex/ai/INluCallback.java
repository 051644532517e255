/*
 * Callback for NLU errors and results. The public constructor creates the object and registers
 * this Java object through director_connect. The base onError and onResult forward to UbicAIJNI
 * with the handle. Ownership calls change both the local flag and UbicAIJNI's record, and that
 * decides whether delete frees the handle.
 */
package com.calvidex.ai;

public class INluCallback  {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected INluCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(INluCallback obj) {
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
        UbicAIJNI.delete_INluCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Ownership is dropped first, so delete zeroes the handle without freeing it.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * delete will no longer free the handle once this has run.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    UbicAIJNI.INluCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    UbicAIJNI.INluCallback_change_ownership(this, swigCPtr, true);
  }

  public void onError(int error, String msg) {
    UbicAIJNI.INluCallback_onError(swigCPtr, this, error, msg);
  }

  public void onResult(int status, String result) {
    UbicAIJNI.INluCallback_onResult(swigCPtr, this, status, result);
  }

  /**
   * swigCPtr must be assigned by this(...) before director_connect reads it.
   */
  public INluCallback() {
    this(UbicAIJNI.new_INluCallback(), true);
    UbicAIJNI.INluCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
