package com.calvidex.ai;

/**
 * Seven player states numbered 0 to 6. Unlike the recorder statuses, 0 is INIT and idle is 1, and
 * STOP comes last at 6.
 */
public final class TtsPlayerStatus {
  public final static int TTS_PLAYER_STATUS_INIT = 0;
  public final static int TTS_PLAYER_STATUS_IDLE = 1;
  public final static int TTS_PLAYER_STATUS_TTS = 2;
  public final static int TTS_PLAYER_STATUS_PLAY = 3;
  public final static int TTS_PLAYER_STATUS_PAUSE = 4;
  public final static int TTS_PLAYER_STATUS_ERR = 5;
  public final static int TTS_PLAYER_STATUS_STOP = 6;
}
