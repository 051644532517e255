/*
 * Declares the Java side of a bridge to the native library "uai-jni", covering version numbers,
 * global init and release, filter data buffers, filters, a speech recorder, language understanding
 * and a speech player. Loading the class loads the library, and ends the JVM if loading fails.
 * Each native method that acts on an object takes that object's native address as a long, together
 * with its Java wrapper. The static SwigDirector_ methods at the end run the other way: native
 * code calls them with a Java target, and they forward to that target's overridden method, so
 * native events reach Java subclasses.
 */
package com.calvidex.ai;

public class UbicAIJNI {

    static {
        // The library must be loaded before any native method runs, and that includes
        // swig_module_init below.
        try {
            java.lang.System.loadLibrary("uai-jni");
        } catch (UnsatisfiedLinkError e) {
            java.lang.System.err.println("failed to load library.");
            // Exiting here stops the whole JVM. Class initialisation therefore never completes
            // without the library, and no caller gets an exception it could catch.
            java.lang.System.exit(1);
        }
        // Runs only after the library has loaded. The SWIG module init resolves the SwigDirector_
        // static methods in this class by name and signature, so renaming them or changing their
        // parameters breaks native-to-Java callbacks.
        swig_module_init();
    }

    public final static native int UAI_VERSION_MAJOR_get();

    public final static native int UAI_VERSION_MINOR_get();

    public final static native int UAI_VERSION_PATCH_get();

    /**
     * Global setup taking a String and an Object and returning an int status. release and initOk
     * are its counterparts, and errInfo maps an int to a String.
     */
    public final static native int init(String jarg1, Object jarg2);

    public final static native int release();

    public final static native int initOk();

    public final static native String errInfo(int jarg1);

    //FilterData
    public final static native int FilterData_setData(long jarg1, FilterData jarg1_, byte[] jarg2, int jarg3);

    /**
     * Fills the caller's byte array from the native buffer. FilterData_getDataLength reports the
     * size, so it can be called first to size the array.
     */
    public final static native int FilterData_getData(long jarg1, FilterData jarg1_, byte[] jarg2);

    public final static native int FilterData_getDataLength(long jarg1, FilterData jarg1_);
    /**
     * Returns the address of a new native FilterData. delete_FilterData frees memory at such an
     * address, so each address should be passed to it at most once.
     */
    public final static native long new_FilterData();

    public final static native void delete_FilterData(long jarg1);

    //IFilter
    public final static native void delete_IFilter(long jarg1);

    public final static native int IFilter_start(long jarg1, IFilter jarg1_, String jarg2);

    public final static native int IFilter_stop(long jarg1, IFilter jarg1_);

    /**
     * The second address and wrapper pair names the FilterData buffer that the filter reads from
     * in process and writes to in output.
     */
    public final static native int IFilter_process(long jarg1, IFilter jarg1_, long jarg2, FilterData jarg2_);

    public final static native int IFilter_output(long jarg1, IFilter jarg1_, long jarg2, FilterData jarg2_);
    /**
     * Creates a native filter that a Java IFilter subclass can be bound to through
     * director_connect.
     */
    public final static native long new_IFilter();

    /**
     * Binds a Java subclass instance to its native object, so native virtual calls are routed back
     * through the SwigDirector_IFilter_ methods. mem_own and weak_global set the memory ownership
     * and how strongly native code holds the Java object.
     */
    public final static native void IFilter_director_connect(IFilter obj, long cptr, boolean mem_own, boolean weak_global);

    /**
     * Passes ownership of the native object to the Java wrapper or away from it, according to
     * take_or_release.
     */
    public final static native void IFilter_change_ownership(IFilter obj, long cptr, boolean take_or_release);

    //IAsrRecorderCallback
    public final static native void delete_IAsrRecorderCallback(long jarg1);

    public final static native void IAsrRecorderCallback_onEvent(long jarg1, IAsrRecorderCallback jarg1_, int jarg2, int jarg3);

    public final static native void IAsrRecorderCallback_onError(long jarg1, IAsrRecorderCallback jarg1_, int jarg2, String jarg3);

    public final static native void IAsrRecorderCallback_onResult(long jarg1, IAsrRecorderCallback jarg1_, int jarg2, String jarg3);

    public final static native void IAsrRecorderCallback_onVolume(long jarg1, IAsrRecorderCallback jarg1_, double jarg2);

    public final static native long new_IAsrRecorderCallback();

    public final static native void IAsrRecorderCallback_director_connect(IAsrRecorderCallback obj, long cptr, boolean mem_own, boolean weak_global);

    public final static native void IAsrRecorderCallback_change_ownership(IAsrRecorderCallback obj, long cptr, boolean take_or_release);

   //IAsrRecorder
    public final static native void delete_IAsrRecorder(long jarg1);

    /**
     * Recorder methods act on an address returned by createAsrRecorder. attach and detach register
     * or remove a callback object, which is also passed as an address and wrapper pair.
     */
    public final static native int IAsrRecorder_start(long jarg1, IAsrRecorder jarg1_, String jarg2);

    public final static native int IAsrRecorder_cancel(long jarg1, IAsrRecorder jarg1_);

    public final static native int IAsrRecorder_stop(long jarg1, IAsrRecorder jarg1_);

    /**
     * Installs a filter, given by its address and wrapper, on the recorder's input.
     */
    public final static native int IAsrRecorder_setInputFilter(long jarg1, IAsrRecorder jarg1_, long jarg2, IFilter jarg2_);

    public final static native int IAsrRecorder_attach(long jarg1, IAsrRecorder jarg1_, long jarg2, IAsrRecorderCallback jarg2_);

    public final static native int IAsrRecorder_detach(long jarg1, IAsrRecorder jarg1_, long jarg2, IAsrRecorderCallback jarg2_);

    public final static native long createAsrRecorder(String jarg1);

    public final static native void delete_INluCallback(long jarg1);

    public final static native void INluCallback_onError(long jarg1, INluCallback jarg1_, int jarg2, String jarg3);

    public final static native void INluCallback_onResult(long jarg1, INluCallback jarg1_, int jarg2, String jarg3);

    public final static native long new_INluCallback();

    public final static native void INluCallback_director_connect(INluCallback obj, long cptr, boolean mem_own, boolean weak_global);

    public final static native void INluCallback_change_ownership(INluCallback obj, long cptr, boolean take_or_release);

    //INlu
    public final static native void delete_INlu(long jarg1);

    /**
     * The NLU object comes from createNlu. recog submits a String, and results arrive through the
     * attached INluCallback.
     */
    public final static native int INlu_start(long jarg1, INlu jarg1_, String jarg2);

    public final static native int INlu_stop(long jarg1, INlu jarg1_);
    public final static native int INlu_attach(long jarg1, INlu jarg1_, long jarg2, INluCallback jarg2_);

    public final static native int INlu_detach(long jarg1, INlu jarg1_, long jarg2, INluCallback jarg2_);

    public final static native int INlu_recog(long jarg1, INlu jarg1_, String jarg2);

    public final static native long createNlu(String jarg1);

    public final static native void delete_ITtsPlayerCallback(long jarg1);

    public final static native void ITtsPlayerCallback_onEvent(long jarg1, ITtsPlayerCallback jarg1_, int jarg2, int jarg3);

    public final static native void ITtsPlayerCallback_onError(long jarg1, ITtsPlayerCallback jarg1_, int jarg2, String jarg3);

    public final static native void ITtsPlayerCallback_onResult(long jarg1, ITtsPlayerCallback jarg1_, int jarg2, String jarg3);

    /**
     * Of the callback bindings here, only onResult of the TTS callback has this explicit variant.
     * It calls the native implementation directly instead of dispatching to a Java override.
     */
    public final static native void ITtsPlayerCallback_onResultSwigExplicitITtsPlayerCallback(long jarg1, ITtsPlayerCallback jarg1_, int jarg2, String jarg3);

    public final static native long new_ITtsPlayerCallback();

    public final static native void ITtsPlayerCallback_director_connect(ITtsPlayerCallback obj, long cptr, boolean mem_own, boolean weak_global);

    public final static native void ITtsPlayerCallback_change_ownership(ITtsPlayerCallback obj, long cptr, boolean take_or_release);

    //ITtsPlayer
    public final static native void delete_ITtsPlayer(long jarg1);

    public final static native int ITtsPlayer_start(long jarg1, ITtsPlayer jarg1_, String jarg2);

    public final static native int ITtsPlayer_stop(long jarg1, ITtsPlayer jarg1_);

    /**
     * Plays a String with an int argument on a player obtained from createTtsPlayer. Events and
     * results are delivered to any ITtsPlayerCallback registered through ITtsPlayer_attach.
     */
    public final static native int ITtsPlayer_play(long jarg1, ITtsPlayer jarg1_, String jarg2, int jarg3);

    public final static native int ITtsPlayer_pause(long jarg1, ITtsPlayer jarg1_);

    public final static native int ITtsPlayer_setOutputFilter(long jarg1, ITtsPlayer jarg1_, long jarg2, IFilter jarg2_);

    public final static native int ITtsPlayer_attach(long jarg1, ITtsPlayer jarg1_, long jarg2, ITtsPlayerCallback jarg2_);

    public final static native int ITtsPlayer_detach(long jarg1, ITtsPlayer jarg1_, long jarg2, ITtsPlayerCallback jarg2_);

    public final static native long createTtsPlayer(String jarg1);


    /**
     * Private and called only from the static initialiser above.
     */
    private static final native void swig_module_init();



    /**
     * Entry point native code uses when a director-bound filter's start is invoked. It simply
     * calls the Java override and returns its int result to native code.
     */
    public static int SwigDirector_IFilter_start(IFilter target, String config) {
        return target.start(config);
    }

    public static int SwigDirector_IFilter_stop(IFilter target) {
        return target.stop();
    }

    /**
     * A zero native address becomes null. Any other address gets a fresh FilterData wrapper for
     * this one call, constructed with false as its ownership argument.
     */
    public static int SwigDirector_IFilter_process(IFilter target, long input) {
        return target.process((input == 0) ? null : new FilterData(input, false));
    }

    /**
     * Applies the same zero-to-null and wrapping rule as process, this time for the output buffer.
     */
    public static int SwigDirector_IFilter_output(IFilter target, long output) {
        return target.output((output == 0) ? null : new FilterData(output, false));
    }


    /**
     * This callback and the ones below return nothing to native code. They only forward the
     * primitive and String arguments to the Java override unchanged.
     */
    public static void SwigDirector_IAsrRecorderCallback_onEvent(IAsrRecorderCallback target, int status, int param) {
        target.onEvent(status, param);
    }

    public static void SwigDirector_IAsrRecorderCallback_onError(IAsrRecorderCallback target, int errorCode, String msg) {
        target.onError(errorCode, msg);
    }

    public static void SwigDirector_IAsrRecorderCallback_onResult(IAsrRecorderCallback target, int status, String result) {
        target.onResult(status, result);
    }

    public static void SwigDirector_IAsrRecorderCallback_onVolume(IAsrRecorderCallback target, double volume) {
        target.onVolume(volume);
    }

    public static void SwigDirector_INluCallback_onError(INluCallback target, int errorCode, String msg) {
        target.onError(errorCode, msg);
    }

    public static void SwigDirector_INluCallback_onResult(INluCallback target, int status, String result) {
        target.onResult(status, result);
    }

    public static void SwigDirector_ITtsPlayerCallback_onEvent(ITtsPlayerCallback target, int status, int offset) {
        target.onEvent(status, offset);
    }

    public static void SwigDirector_ITtsPlayerCallback_onError(ITtsPlayerCallback target, int errorCode, String msg) {
        target.onError(errorCode, msg);
    }

    /**
     * Last forwarder. It passes the status and the path String to the player callback's onResult.
     */
    public static void SwigDirector_ITtsPlayerCallback_onResult(ITtsPlayerCallback target, int status, String path) {
        target.onResult(status, path);
    }

}
