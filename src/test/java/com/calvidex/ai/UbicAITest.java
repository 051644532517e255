/*
 * Tests the SDK's global functions and FilterData without the shared setup, so each test does its
 * own init and release. It covers the cycle of init, initOk and release, JSON validation of the
 * config, error texts and version constants, and how FilterData copies bytes and checks arguments.
 * It also covers the numbered log files written under the configured log folder, how they rotate,
 * and the errors they record.
 */
package com.calvidex.ai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UbicAITest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  String logConfig(File dir, String more) {
    // more is inserted just before the closing brace, so it must be empty or begin with a comma.
    return "{\"" + UbicAIConstants.CONFIG_LOG_FILE_DIR_NAME + "\":\"" + dir.getPath() + "\"" + more + "}";
  }

  @Test
  public void initOkReleaseCycleWritesLog() throws Exception {
    File logs = new File(folder.getRoot(), "logs");
    // init accepts a non-null second argument. In a fresh folder the first log is uai-1.log, which
    // holds an init line with version 1.0.0 and ends with a release line.
    assertEquals(ErrorCode.UAI_ERR_NONE, UbicAI.init(logConfig(logs, ""), new Object()));
    assertEquals(ErrorCode.UAI_ERR_NONE, UbicAI.initOk());
    assertEquals(ErrorCode.UAI_ERR_NONE, UbicAI.release());
    assertEquals(ErrorCode.UAI_ERR_NOT_INIT, UbicAI.initOk());
    String log = new String(Files.readAllBytes(new File(logs, "uai-1.log").toPath()));
    assertTrue(log, log.contains(" init 1.0.0\n") && log.endsWith(" release\n"));
  }

  @Test
  public void errInfoAndVersion() throws Exception {
    assertEquals(1, UbicAIConstants.UAI_VERSION_MAJOR);
    assertEquals(0, UbicAIConstants.UAI_VERSION_MINOR);
    assertEquals(0, UbicAIConstants.UAI_VERSION_PATCH);
    String unknown = UbicAI.errInfo(99);
    assertTrue(unknown.contains("unknown"));
    Set<String> texts = new HashSet<String>();
    // Every public field of ErrorCode is read as an int, so each must be an int constant. Each
    // must also map to a text other than the text for the unknown code 99.
    for (Field code : ErrorCode.class.getFields()) {
      String text = UbicAI.errInfo(code.getInt(null));
      assertNotEquals(code.getName(), unknown, text);
      texts.add(text);
    }
    // The sizes are equal only if no two codes share a text.
    assertEquals(ErrorCode.class.getFields().length, texts.size());
  }

  @Test
  public void filterDataCopiesBytes() {
    FilterData data = new FilterData();
    // Length 3 keeps only the first three of the four bytes, and getDataLength then reports 3.
    assertEquals(ErrorCode.UAI_ERR_NONE, data.setData(new byte[] {1, 2, 3, 4}, 3));
    byte[] out = new byte[data.getDataLength()];
    assertEquals(ErrorCode.UAI_ERR_NONE, data.getData(out));
    assertArrayEquals(new byte[] {1, 2, 3}, out);
    // delete may be called twice on the same object.
    data.delete();
    data.delete();
  }

  @Test
  public void filterDataRejectsNullAndNegativeLength() {
    FilterData data = new FilterData();
    assertEquals(ErrorCode.UAI_ERR_PARAM_INVALID, data.setData(null, 0));
    assertEquals(ErrorCode.UAI_ERR_PARAM_INVALID, data.setData(new byte[1], -1));
    assertEquals(ErrorCode.UAI_ERR_PARAM_INVALID, data.getData(null));
  }

  @Test
  public void initRules() {
    // Before init, release fails and every create method returns null.
    assertEquals(ErrorCode.UAI_ERR_NOT_INIT, UbicAI.release());
    assertNull(UbicAI.createAsrRecorder("{}"));
    assertNull(UbicAI.createNlu("{}"));
    assertNull(UbicAI.createTtsPlayer("{}"));
    // Rejected in turn are a top level that is not an object, an unclosed object, a missing value,
    // a trailing comma, text after the object and an unknown escape.
    for (String bad : new String[] {"[]", "{", "{\"a\":}", "{\"a\":1,}", "{} x", "{\"a\":\"\\q\"}"}) {
      assertEquals(bad, ErrorCode.UAI_ERR_CONFIG_INVALID, UbicAI.init(bad, null));
    }
    assertEquals(ErrorCode.UAI_ERR_NONE, UbicAI.init(" {\"a\":[1,{\"b\":null}],\"c\":\"\\u00e9\"} ", null));
    // While the SDK is initialised, init fails with ALREADY_INIT even when the config is null.
    assertEquals(ErrorCode.UAI_ERR_ALREADY_INIT, UbicAI.init(null, null));
    assertEquals(ErrorCode.UAI_ERR_NONE, UbicAI.release());
    assertEquals(ErrorCode.UAI_ERR_NONE, UbicAI.init("", null));
    assertEquals(ErrorCode.UAI_ERR_NONE, UbicAI.release());
  }

  /** Each init starts a log; the oldest go so that logFileNum stay, and errors are logged. */
  @Test
  public void logFilesAreRotatedAndRecordErrors() throws Exception {
    File logs = new File(folder.getRoot(), "logs");
    // Four cycles in one folder number the logs 1 to 4. After logFileNum 2 only uai-2 and uai-3
    // remain, and after 0 only the newest, uai-4, remains.
    for (String more : new String[] {"", "", ",\"logFileNum\":2", ",\"logFileNum\":0"}) {
      assertEquals(ErrorCode.UAI_ERR_NONE, UbicAI.init(logConfig(logs, more), null));
      UbicAI.release();
      if (more.contains("2")) assertEquals(Arrays.asList("uai-2.log", "uai-3.log"), sorted(logs.list()));
    }
    assertEquals(Arrays.asList("uai-4.log"), sorted(logs.list()));
    // The numbering continues with uai-5, even though only uai-4 was left.
    UbicAI.init(logConfig(logs, ""), null);
    INlu nlu = UbicAI.createNlu("{}");
    nlu.start("{}");
    // The empty text is rejected, and the rejection is written to the log as error 2 with its
    // text.
    nlu.recog("");
    UbicAI.release();
    String log = new String(Files.readAllBytes(new File(logs, "uai-5.log").toPath()));
    assertTrue(log, log.contains(" error 2: " + UbicAI.errInfo(ErrorCode.UAI_ERR_PARAM_INVALID) + "\n"));
    // A log folder path that names an existing file makes init fail with FILE_OPEN.
    assertEquals(ErrorCode.UAI_ERR_FILE_OPEN, UbicAI.init(logConfig(new File(logs, "uai-5.log"), ""), null));
  }

  static java.util.List<String> sorted(String[] names) {
    // File.list gives no fixed order, so the names are sorted in place before comparing.
    Arrays.sort(names);
    return Arrays.asList(names);
  }
}
