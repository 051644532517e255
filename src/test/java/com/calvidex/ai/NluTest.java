package com.calvidex.ai;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;

public class NluTest extends SdkTest {
  INlu nlu;

  @Before
  public void createNlu() {
    nlu = UbicAI.createNlu("{}");
    nlu.attach(new INluCallback() {
      public void onError(int error, String msg) {
        events.add("error " + error + " " + msg);
      }

      public void onResult(int status, String result) {
        events.add("result " + status + " " + result);
      }
    });
  }

  @Test
  public void understandsTexts() {
    assertEquals(ErrorCode.UAI_ERR_NONE, nlu.start("{}"));
    assertEquals(ErrorCode.UAI_ERR_NONE, nlu.recog("play some music"));
    assertEquals(ErrorCode.UAI_ERR_NONE, nlu.recog("say \"hi\""));
    assertEquals(ErrorCode.UAI_ERR_NONE, nlu.stop());
    assertEquals(Arrays.asList("result 0 {\"text\":\"play some music\"}", "result 0 {\"text\":\"say \\\"hi\\\"\"}"), events);
  }

  @Test
  public void rules() {
    assertEquals(ErrorCode.UAI_ERR_NOT_INIT, nlu.recog("a"));
    assertEquals(ErrorCode.UAI_ERR_NOT_INIT, nlu.stop());
    nlu.start("{}");
    assertEquals(ErrorCode.UAI_ERR_PARAM_INVALID, nlu.recog(""));
    assertEquals(ErrorCode.UAI_ERR_PARAM_INVALID, nlu.recog(null));
    nlu.recog("a\\b\n\u00e9");
    String invalid = "error 2 " + UbicAI.errInfo(ErrorCode.UAI_ERR_PARAM_INVALID);
    assertEquals(Arrays.asList(invalid, invalid, "result 0 {\"text\":\"a\\\\b\\u000a\u00e9\"}"), events);
  }
}
