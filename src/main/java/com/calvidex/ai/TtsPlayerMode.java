package com.calvidex.ai;

/**
 * Integer play modes numbered 0 to 2; ITtsPlayer.play takes its mode as a plain int.
 */
public final class TtsPlayerMode {
  public final static int TTS_PLAYER_MODE_NEW = 0;
  public final static int TTS_PLAYER_MODE_CONTINUE = 1;
  public final static int TTS_PLAYER_MODE_REPLAY = 2;
}
