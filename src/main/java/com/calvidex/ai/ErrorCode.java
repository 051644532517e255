/*
 * Integer error codes, grouped by name prefix: general codes run 0 to 13, ASR codes 100 to 104,
 * NLU 200, TTS 300 to 305 and IR 400. UbicAI.errInfo takes an int code and returns a string for
 * it.
 */
package com.calvidex.ai;

public final class ErrorCode {
  /**
   * Zero is the only code named as no error, so a result can be checked against UAI_ERR_NONE.
   */
  public final static int UAI_ERR_NONE = 0;
  /**
   * The spelling MEMEORY is part of the constant name, so references must use it exactly as
   * written.
   */
  public final static int UAI_ERR_OUT_OF_MEMEORY = 1;
  public final static int UAI_ERR_PARAM_INVALID = 2;
  public final static int UAI_ERR_CONFIG_INVALID = 3;
  public final static int UAI_ERR_SERVICE_ERROR = 4;
  public final static int UAI_ERR_FILE_OPEN = 5;
  public final static int UAI_ERR_FILE_READ = 6;
  public final static int UAI_ERR_FILE_WRITE = 7;
  public final static int UAI_ERR_NOT_INIT = 8;
  public final static int UAI_ERR_ALREADY_INIT = 9;
  public final static int UAI_ERR_NETWORK = 10;
  public final static int UAI_ERR_MODULE_NO_OUTPUT = 11;
  public final static int UAI_ERR_UNSUPPORT = 12;
  public final static int UAI_ERR_FAILED = 13;
  public final static int UAI_ERR_ASR_FAILED = 100;
  public final static int UAI_ERR_ASR_BUSY = 101;
  public final static int UAI_ERR_ASR_NO_INPUT = 102;
  public final static int UAI_ERR_ASR_NOT_WORKING = 103;
  public final static int UAI_ERR_ASR_NO_RESULT = 104;
  public final static int UAI_ERR_NLU_FAILED = 200;
  public final static int UAI_ERR_TTS_FAILED = 300;
  public final static int UAI_ERR_TTS_BUSY = 301;
  public final static int UAI_ERR_TTS_NO_OUTPUT = 302;
  public final static int UAI_ERR_TTS_OUTPUT = 303;
  public final static int UAI_ERR_TTS_NOT_WORKING = 304;
  public final static int UAI_ERR_TTS_SYNTHESIZE_FAILED = 305;
  public final static int UAI_ERR_IR_FAILED = 400;
}
