/*
 * Drives a TTS player that writes synthesized PCM into the file named by audioFile, and checks its
 * events, the bytes written and the return codes. play runs to the end before it returns, so each
 * assertion after it sees the full event list. Event 3 carries the index of the character about to
 * be written, and each character adds 3200 bytes. callOn and call let the callback re-enter the
 * player at a chosen event, which is how pause, a nested play and stop are tested in the middle of
 * speech. Each new play rewrites the file from its start.
 */
package com.calvidex.ai;

import static com.calvidex.ai.TtsPlayerMode.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;

public class TtsPlayerTest extends SdkTest {
  ITtsPlayer player;
  File output;
  /** A call the callback makes when it hears the event named here, such as "event 3 1". */
  String callOn = "";
  /**
   * call is only read when callOn matches, and no event string is empty, so it can stay null while
   * callOn is empty.
   */
  Runnable call;
  /**
   * Holds the code returned by a call made from inside the callback; it is read after play
   * returns.
   */
  int callResult;

  @Before
  public void createPlayer() throws Exception {
    player = UbicAI.createTtsPlayer("{}");
    output = folder.newFile();
    player.attach(new ITtsPlayerCallback() {
      public void onEvent(int status, int offset) {
        events.add("event " + status + " " + offset);
        // The test compares the line just added, so the call runs inside the player's own event
        // delivery, before play has returned.
        if (events.get(events.size() - 1).equals(callOn)) call.run();
      }

      public void onError(int error, String msg) {
        events.add("error " + error + " " + msg);
      }

      public void onResult(int status, String path) {
        events.add("result " + status + " " + path);
        super.onResult(status, path);
      }
    });
  }

  byte[] written() throws Exception {
    return Files.readAllBytes(output.toPath());
  }

  @Test
  public void speaksTextIntoFile() throws Exception {
    assertEquals(ErrorCode.UAI_ERR_NONE, player.start(audioConfig(output)));
    // start gave event 1 0. play then emits event 2, one event 3 per character, the result with
    // the path, and event 1 carrying the text length.
    assertEquals(ErrorCode.UAI_ERR_NONE, player.play("hi", TTS_PLAYER_MODE_NEW));
    assertEquals(Arrays.asList("event 1 0", "event 2 0", "event 3 0", "event 3 1", "result 0 " + output.getPath(),
        "event 1 2"), events);
    assertEquals(2 * 3200, written().length);
  }

  @Test
  public void pauseFromCallbackThenContinue() throws Exception {
    player.start(audioConfig(output));
    player.play("abc", TTS_PLAYER_MODE_NEW);
    // Reference bytes from an uninterrupted run of the same text.
    byte[] whole = written();
    callOn = "event 3 1";
    call = () -> callResult = player.pause();
    events.clear();
    // Pausing from the event for character 1 still lets play return NONE, and only character 0's
    // 3200 bytes are in the file.
    assertEquals(ErrorCode.UAI_ERR_NONE, player.play("abc", TTS_PLAYER_MODE_NEW));
    assertEquals(ErrorCode.UAI_ERR_NONE, callResult);
    assertEquals(3200, written().length);
    callOn = "";
    // The pause shows up as event 4 1. CONTINUE takes no text, resumes with event 2 1, and
    // finishes a file equal to whole.
    assertEquals(ErrorCode.UAI_ERR_NONE, player.play(null, TTS_PLAYER_MODE_CONTINUE));
    assertArrayEquals(whole, written());
    assertEquals(Arrays.asList("event 2 0", "event 3 0", "event 3 1", "event 4 1", "event 2 1", "event 3 1",
        "event 3 2", "result 0 " + output.getPath(), "event 1 3"), events);
    events.clear();
    // REPLAY ignores its text and speaks the last text again, ending with event 1 3 for the three
    // characters of abc.
    assertEquals(ErrorCode.UAI_ERR_NONE, player.play("ignored", TTS_PLAYER_MODE_REPLAY));
    assertArrayEquals(whole, written());
    assertEquals("event 1 3", events.get(events.size() - 1));
  }

  @Test
  public void stateErrors() throws Exception {
    // Before start, play and stop give NOT_WORKING, and start without audioFile gives NO_OUTPUT.
    // Once started, a second start is BUSY, and pause or CONTINUE with nothing playing give
    // NOT_WORKING.
    assertEquals(ErrorCode.UAI_ERR_TTS_NOT_WORKING, player.play("a", TTS_PLAYER_MODE_NEW));
    assertEquals(ErrorCode.UAI_ERR_TTS_NOT_WORKING, player.stop());
    assertEquals(ErrorCode.UAI_ERR_TTS_NO_OUTPUT, player.start("{}"));
    player.start(audioConfig(output));
    assertEquals(ErrorCode.UAI_ERR_TTS_BUSY, player.start(audioConfig(output)));
    assertEquals(ErrorCode.UAI_ERR_TTS_NOT_WORKING, player.pause());
    assertEquals(ErrorCode.UAI_ERR_TTS_NOT_WORKING, player.play("a", TTS_PLAYER_MODE_CONTINUE));
    // Mode 3, empty NEW text and a null REPLAY text are each rejected as invalid parameters.
    assertEquals(ErrorCode.UAI_ERR_PARAM_INVALID, player.play("a", 3));
    assertEquals(ErrorCode.UAI_ERR_PARAM_INVALID, player.play("", TTS_PLAYER_MODE_NEW));
    assertEquals(ErrorCode.UAI_ERR_PARAM_INVALID, player.play(null, TTS_PLAYER_MODE_REPLAY));
    callOn = "event 3 0";
    // A play started from the event for character 0 of a running play is refused with BUSY.
    call = () -> callResult = player.play("b", TTS_PLAYER_MODE_NEW);
    player.play("ab", TTS_PLAYER_MODE_NEW);
    assertEquals(ErrorCode.UAI_ERR_TTS_BUSY, callResult);
    // callOn is still event 3 0, so stop now runs before any character is written. play returns
    // NONE, event 6 marks the stop, and the file is left empty.
    call = () -> player.stop();
    events.clear();
    assertEquals(ErrorCode.UAI_ERR_NONE, player.play("ab", TTS_PLAYER_MODE_NEW));
    assertEquals(Arrays.asList("event 2 0", "event 3 0", "event 6 0"), events);
    assertEquals(0, written().length);
    // stop ended the session, so play needs a new start.
    assertEquals(ErrorCode.UAI_ERR_TTS_NOT_WORKING, player.play("a", TTS_PLAYER_MODE_NEW));
  }

  @Test
  public void unwritableOutputIsAnError() {
    // start accepts a directory as audioFile, but writing fails in play. Event 5 and error 303
    // follow, and the list ends with event 1 0, as it does after start.
    player.start(audioConfig(folder.getRoot()));
    assertEquals(ErrorCode.UAI_ERR_TTS_OUTPUT, player.play("a", TTS_PLAYER_MODE_NEW));
    assertEquals(Arrays.asList("event 1 0", "event 2 0", "event 5 0", "error 303 " + UbicAI.errInfo(303), "event 1 0"),
        events);
  }

  @Test
  public void outputFilterChangesWhatIsWritten() throws Exception {
    TestFilter filter = new TestFilter();
    filter.silence = true;
    player.setOutputFilter(filter);
    player.start(audioConfig(output));
    // Silencing halves the output, so the 6400 bytes of the two characters become 3200 zero bytes.
    // The filter starts inside start, before event 1, and stops inside stop, after event 6.
    player.play("ab", TTS_PLAYER_MODE_NEW);
    player.stop();
    assertArrayEquals(new byte[3200], written());
    assertEquals(Arrays.asList("filter start", "event 1 0", "event 2 0", "event 3 0", "event 3 1",
        "result 0 " + output.getPath(), "event 1 2", "event 6 0", "filter stop"), events);
  }

  @Test
  public void failingFilterEndsPlaying() {
    TestFilter filter = new TestFilter();
    filter.failIn = "process";
    player.setOutputFilter(filter);
    player.start(audioConfig(output));
    events.clear();
    // A filter that fails in process makes play return FAILED after event 3 0. Unlike the
    // recorder, the player ends with event 1 0 rather than event 0.
    assertEquals(ErrorCode.UAI_ERR_FAILED, player.play("ab", TTS_PLAYER_MODE_NEW));
    assertEquals(Arrays.asList("event 2 0", "event 3 0", "event 5 0", "error 13 " + UbicAI.errInfo(13), "event 1 0"),
        events);
  }
}
