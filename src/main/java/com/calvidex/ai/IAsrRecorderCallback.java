/*
 * Callback for recorder events. The public constructor creates the object through UbicAIJNI and
 * then registers this Java object with director_connect. The base onEvent, onError, onResult and
 * onVolume methods forward their arguments with the handle to UbicAIJNI. Ownership can be handed
 * over or taken back, and that decides whether delete frees the handle.
 */
package com.calvidex.ai;

public class IAsrRecorderCallback  {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IAsrRecorderCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IAsrRecorderCallback obj) {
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
        UbicAIJNI.delete_IAsrRecorderCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clears ownership before delete, so the handle is zeroed without being freed.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * After this call delete no longer frees the handle; the same change is also reported to
   * UbicAIJNI.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    UbicAIJNI.IAsrRecorderCallback_change_ownership(this, swigCPtr, false);
  }

  /**
   * Marks this wrapper as owner again, so a later delete or finalize frees the handle.
   */
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    UbicAIJNI.IAsrRecorderCallback_change_ownership(this, swigCPtr, true);
  }

  public void onEvent(int status, int para) {
    UbicAIJNI.IAsrRecorderCallback_onEvent(swigCPtr, this, status, para);
  }

  public void onError(int error, String msg) {
    UbicAIJNI.IAsrRecorderCallback_onError(swigCPtr, this, error, msg);
  }

  public void onResult(int status, String result) {
    UbicAIJNI.IAsrRecorderCallback_onResult(swigCPtr, this, status, result);
  }

  public void onVolume(double db) {
    UbicAIJNI.IAsrRecorderCallback_onVolume(swigCPtr, this, db);
  }

  /**
   * this(...) must set swigCPtr first, because director_connect reads the handle and the owned
   * flag.
   */
  public IAsrRecorderCallback() {
    this(UbicAIJNI.new_IAsrRecorderCallback(), true);
    UbicAIJNI.IAsrRecorderCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
