/*
 * Drives a recorder that reads 16-bit PCM from the file named by audioFile. Each callback becomes
 * a string in events, and the tests check the exact order of events, volumes, filter calls and
 * results, plus the codes returned for calls made in the wrong state. The inherited setup
 * initialises the SDK first, then each test gets a fresh recorder with one callback attached.
 * start reads the audio and reports volumes at once; stop adds the closing events and the result,
 * while cancel closes without one. The expected numbers fit 16 samples per duration unit and one
 * volume event per started block of 1600 samples.
 */
package com.calvidex.ai;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;

public class AsrRecorderTest extends SdkTest {
  IAsrRecorder recorder;
  /**
   * Volume is formatted to one decimal, so 60 dB reads as volume 60.0.
   */
  IAsrRecorderCallback callback = new IAsrRecorderCallback() {
    public void onEvent(int status, int para) {
      events.add("event " + status + " " + para);
    }

    public void onError(int error, String msg) {
      events.add("error " + error + " " + msg);
    }

    public void onResult(int status, String result) {
      events.add("result " + status + " " + result);
    }

    public void onVolume(double db) {
      events.add(String.format("volume %.1f", db));
    }
  };

  @Before
  public void createRecorder() {
    recorder = UbicAI.createAsrRecorder("{}");
    assertEquals(ErrorCode.UAI_ERR_NONE, recorder.attach(callback));
  }

  /** Writes samples of the given value: 1000 is 60 dB. */
  String audio(int samples, int value) throws Exception {
    File file = folder.newFile();
    // Each sample takes two bytes, low byte first, so -1000 is written as 0x18, 0xFC.
    byte[] pcm = new byte[2 * samples];
    for (int i = 0; i < pcm.length; i += 2) {
      pcm[i] = (byte) value;
      pcm[i + 1] = (byte) (value >> 8);
    }
    Files.write(file.toPath(), pcm);
    return audioConfig(file);
  }

  @Test
  public void recordsAndRecognises() throws Exception {
    // -1000 reports 60.0 just as 1000 does, so the sign does not count. 4000 samples give three
    // volume events and a duration of 250.
    assertEquals(ErrorCode.UAI_ERR_NONE, recorder.start(audio(4000, -1000)));
    assertEquals(ErrorCode.UAI_ERR_NONE, recorder.stop());
    assertEquals(Arrays.asList("event 1 0", "volume 60.0", "volume 60.0", "volume 60.0", "event 2 0",
        "event 4 0", "result 0 {\"duration\":250}", "event 0 0"), events);
  }

  @Test
  public void stateAndInputErrors() throws Exception {
    // Before start, both stop and cancel fail with NOT_WORKING. start without audioFile, or with a
    // missing file, fails with NO_INPUT and emits nothing.
    assertEquals(ErrorCode.UAI_ERR_ASR_NOT_WORKING, recorder.stop());
    assertEquals(ErrorCode.UAI_ERR_ASR_NOT_WORKING, recorder.cancel());
    assertEquals(ErrorCode.UAI_ERR_ASR_NO_INPUT, recorder.start("{}"));
    assertEquals(ErrorCode.UAI_ERR_ASR_NO_INPUT, recorder.start(audioConfig(new File(folder.getRoot(), "none"))));
    assertEquals(Arrays.asList(), events);
    assertEquals(ErrorCode.UAI_ERR_NONE, recorder.start(audio(10, 0)));
    // A second start while recording is refused with BUSY and adds no events; even 10 samples
    // produce one volume event.
    assertEquals(ErrorCode.UAI_ERR_ASR_BUSY, recorder.start(audio(10, 0)));
    assertEquals(Arrays.asList("event 1 0", "volume 0.0"), events);
  }

  @Test
  public void emptyInputGivesNoResult() throws Exception {
    // Zero samples produce no volume events. stop then reports error 104 instead of a result and
    // still closes with event 0.
    recorder.start(audio(0, 0));
    recorder.stop();
    assertEquals(Arrays.asList("event 1 0", "event 2 0", "event 4 0",
        "error 104 " + UbicAI.errInfo(ErrorCode.UAI_ERR_ASR_NO_RESULT), "event 0 0"), events);
  }

  @Test
  public void cancelDropsTheAudio() throws Exception {
    TestFilter filter = new TestFilter();
    recorder.setInputFilter(filter);
    recorder.start(audio(100, 1000));
    // cancel emits event 3, stops the filter and closes with event 0, but sends no result. The
    // recorder is idle afterwards, so stop fails.
    assertEquals(ErrorCode.UAI_ERR_NONE, recorder.cancel());
    assertEquals(ErrorCode.UAI_ERR_ASR_NOT_WORKING, recorder.stop());
    assertEquals(Arrays.asList("event 1 0", "filter start", "volume 60.0", "event 3 0", "filter stop", "event 0 0"), events);
  }

  @Test
  public void attachAndDetachRules() throws Exception {
    // Attaching the same callback again keeps both entries, so event 1 arrives twice; attaching
    // null is rejected.
    assertEquals(ErrorCode.UAI_ERR_NONE, recorder.attach(callback));
    assertEquals(ErrorCode.UAI_ERR_PARAM_INVALID, recorder.attach(null));
    recorder.start(audio(0, 0));
    assertEquals(Arrays.asList("event 1 0", "event 1 0"), events);
    events.clear();
    // Each detach removes one entry. After the first, cancel reports once; after the second none
    // is left, so a third detach fails and the next start is silent.
    assertEquals(ErrorCode.UAI_ERR_NONE, recorder.detach(callback));
    recorder.cancel();
    assertEquals(ErrorCode.UAI_ERR_NONE, recorder.detach(callback));
    assertEquals(ErrorCode.UAI_ERR_PARAM_INVALID, recorder.detach(callback));
    recorder.start(audio(0, 0));
    assertEquals(Arrays.asList("event 3 0", "event 0 0"), events);
  }

  @Test
  public void filterOutputIsWhatIsHeard() throws Exception {
    TestFilter filter = new TestFilter();
    filter.silence = true;
    recorder.setInputFilter(filter);
    // Silencing halves the bytes of each block and zeroes them, so 3200 samples become 1600 silent
    // ones: volume reads 0.0 and duration reads 100. The filter stops after event 2 and before
    // event 4.
    recorder.start(audio(3200, 1000));
    recorder.stop();
    assertEquals(Arrays.asList("event 1 0", "filter start", "volume 0.0", "volume 0.0", "event 2 0",
        "filter stop", "event 4 0", "result 0 {\"duration\":100}", "event 0 0"), events);
    events.clear();
    // Passing null removes the filter. 1600 unfiltered samples also give duration 100, and the
    // result is at index 4, after event 1, one volume, event 2 and event 4.
    recorder.setInputFilter(null);
    recorder.start(audio(1600, 1000));
    recorder.stop();
    assertEquals("result 0 {\"duration\":100}", events.get(4));
  }

  @Test
  public void failingFilterEndsRecording() throws Exception {
    TestFilter filter = new TestFilter();
    filter.failIn = "output";
    recorder.setInputFilter(filter);
    // A filter that fails in output makes start itself return FAILED. Event 5 and error 13 follow,
    // the filter is stopped, event 0 closes, and the recorder is idle again.
    assertEquals(ErrorCode.UAI_ERR_FAILED, recorder.start(audio(100, 1000)));
    assertEquals(Arrays.asList("event 1 0", "filter start", "event 5 0", "error 13 " + UbicAI.errInfo(13),
        "filter stop", "event 0 0"), events);
    assertEquals(ErrorCode.UAI_ERR_ASR_NOT_WORKING, recorder.stop());
  }
}
