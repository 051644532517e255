/*
 * Callback for TTS player events, errors and results. The public constructor creates the object
 * and registers it through director_connect. Base methods forward to UbicAIJNI with the handle.
 * onResult picks between two entry points by runtime class. Ownership calls decide whether delete
 * frees the handle.
 */
package com.calvidex.ai;

public class ITtsPlayerCallback  {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ITtsPlayerCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ITtsPlayerCallback obj) {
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
        UbicAIJNI.delete_ITtsPlayerCallback(swigCPtr);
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
   * After release, delete and finalize no longer free the handle.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    UbicAIJNI.ITtsPlayerCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    UbicAIJNI.ITtsPlayerCallback_change_ownership(this, swigCPtr, true);
  }

  public void onEvent(int status, int offset) {
    UbicAIJNI.ITtsPlayerCallback_onEvent(swigCPtr, this, status, offset);
  }

  public void onError(int error, String msg) {
    UbicAIJNI.ITtsPlayerCallback_onError(swigCPtr, this, error, msg);
  }

  /**
   * Only an object whose class is exactly ITtsPlayerCallback uses ITtsPlayerCallback_onResult. For
   * any subclass, even one whose override calls super.onResult, the call goes to the SwigExplicit
   * entry instead.
   */
  public void onResult(int status, String path) {
    if (getClass() == ITtsPlayerCallback.class) UbicAIJNI.ITtsPlayerCallback_onResult(swigCPtr, this, status, path); else UbicAIJNI.ITtsPlayerCallback_onResultSwigExplicitITtsPlayerCallback(swigCPtr, this, status, path);
  }

  /**
   * The handle is set by this(...) before director_connect reads swigCPtr and swigCMemOwn.
   */
  public ITtsPlayerCallback() {
    this(UbicAIJNI.new_ITtsPlayerCallback(), true);
    UbicAIJNI.ITtsPlayerCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
