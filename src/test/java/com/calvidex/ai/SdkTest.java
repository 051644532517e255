package com.calvidex.ai;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs each test on an initialised SDK. Callbacks and filters only record what they receive in
 * events, since a Java exception thrown inside one would end the JVM.
 */
abstract class SdkTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  final List<String> events = new ArrayList<String>();

  @Before
  public void initSdk() {
    assertEquals(ErrorCode.UAI_ERR_NONE, UbicAI.init("{}", null));
  }

  @After
  public void releaseSdk() {
    UbicAI.release();
  }

  static String audioConfig(File file) {
    return "{\"audioFile\":\"" + file.getPath() + "\"}";
  }

  /** Records start and stop, fails in the method named by failIn, and can silence its output. */
  class TestFilter extends IFilter {
    String failIn = "";
    boolean silence;

    int call(String method) {
      return method.equals(failIn) ? ErrorCode.UAI_ERR_FAILED : ErrorCode.UAI_ERR_NONE;
    }

    public int start(String config) {
      events.add("filter start");
      return call("start");
    }

    public int stop() {
      events.add("filter stop");
      return call("stop");
    }

    public int process(FilterData data) {
      return call("process");
    }

    /** Silencing keeps half of the bytes, all zero. */
    public int output(FilterData data) {
      if (silence) data.setData(new byte[data.getDataLength() / 2], data.getDataLength() / 2);
      return call("output");
    }
  }
}
