/*
 * Integer recorder status values, numbered from idle at 0 through recording, stop, cancel and ASR
 * to error at 5.
 */
package com.calvidex.ai;

public final class AsrRecorderStatus {
  public final static int ASR_RECORDER_STATUS_IDLE = 0;
  public final static int ASR_RECORDER_STATUS_REC = 1;
  public final static int ASR_RECORDER_STATUS_STOP = 2;
  public final static int ASR_RECORDER_STATUS_CANCEL = 3;
  public final static int ASR_RECORDER_STATUS_ASR = 4;
  public final static int ASR_RECORDER_STATUS_ERR = 5;
}
