/*
 * Initialises the SDK with a log folder, speaks Hello into a PCM file through a filter that halves
 * the volume, records that same file back through the same filter, sends one sentence to
 * understanding, and releases the SDK. Each engine is created only after init. It then gets a
 * callback that prints, is started with a JSON config, is used, and is stopped. The player and the
 * recorder share one audioFile config, so the recorder reads what the player wrote.
 */
import com.calvidex.ai.*;
import java.io.File;

/** Speaks a sentence into a file, records that file, and understands a sentence. */
public class Example {
  /** Halves the volume of the 16-bit samples that pass through it. */
  static class HalfVolume extends IFilter {
    public int start(String config) { return ErrorCode.UAI_ERR_NONE; }
    public int stop() { return ErrorCode.UAI_ERR_NONE; }
    public int process(FilterData data) { return ErrorCode.UAI_ERR_NONE; }
    public int output(FilterData data) {
      byte[] pcm = new byte[data.getDataLength()];
      data.getData(pcm);
      // Steps over pairs of bytes; a trailing odd byte is left as it is.
      for (int i = 0; i + 1 < pcm.length; i += 2) {
        // Rebuilds each little-endian signed 16-bit sample and halves it, with division truncating
        // toward zero. For example, bytes 0x18, 0xFC give -1000, which halves to -500 and is
        // written back as 0x0C, 0xFE.
        int half = (short) ((pcm[i] & 0xff) | pcm[i + 1] << 8) / 2;
        pcm[i] = (byte) half;
        pcm[i + 1] = (byte) (half >> 8);
      }
      // The code that setData returns becomes the filter's result, so a rejected write reaches the
      // caller.
      return data.setData(pcm, pcm.length);
    }
  }

  public static void main(String[] args) {
    // The first argument names the folder, else example-out; it holds both the logs and the audio
    // file.
    String dir = new File(args.length > 0 ? args[0] : "example-out").getAbsolutePath();
    new File(dir).mkdirs();
    // init must come before any create call, because the create methods return null before it.
    UbicAI.init("{\"" + UbicAIConstants.CONFIG_LOG_FILE_DIR_NAME + "\":\"" + dir + "/logs\"}", null);
    System.out.println("uai " + UbicAIConstants.UAI_VERSION_MAJOR + "." + UbicAIConstants.UAI_VERSION_MINOR + "."
        + UbicAIConstants.UAI_VERSION_PATCH + ", initOk " + UbicAI.initOk());
    String audio = "{\"audioFile\":\"" + dir + "/speech.pcm\"}";
    // HalfVolume keeps no state between calls, so one instance serves both the player's output and
    // the recorder's input.
    IFilter filter = new HalfVolume();

    ITtsPlayer player = UbicAI.createTtsPlayer("{}");
    ITtsPlayerCallback spoken = new ITtsPlayerCallback() {
      public void onEvent(int status, int offset) { System.out.println("tts event " + status + " at " + offset); }
      public void onError(int error, String msg) { System.out.println("tts error " + error + ": " + msg); }
      public void onResult(int status, String path) { System.out.println("tts result " + status + ": " + path); }
    };
    player.attach(spoken);
    player.setOutputFilter(filter);
    // play only works after start, which names the file that the synthesized PCM goes to.
    player.start(audio);
    player.play("Hello", TtsPlayerMode.TTS_PLAYER_MODE_NEW);
    player.stop();

    IAsrRecorder recorder = UbicAI.createAsrRecorder("{}");
    IAsrRecorderCallback heard = new IAsrRecorderCallback() {
      public void onEvent(int status, int para) { System.out.println("asr event " + status); }
      public void onError(int error, String msg) { System.out.println("asr error " + error + ": " + msg); }
      public void onResult(int status, String result) { System.out.println("asr result " + status + ": " + result); }
      public void onVolume(double db) { System.out.printf("asr volume %.1f dB%n", db); }
    };
    recorder.attach(heard);
    recorder.setInputFilter(filter);
    // start reads the file and reports volumes; stop then delivers the recognition result through
    // onResult.
    recorder.start(audio);
    recorder.stop();

    INlu nlu = UbicAI.createNlu("{}");
    INluCallback understood = new INluCallback() {
      public void onError(int error, String msg) { System.out.println("nlu error " + error + ": " + msg); }
      public void onResult(int status, String result) { System.out.println("nlu result " + status + ": " + result); }
    };
    nlu.attach(understood);
    nlu.start("{}");
    nlu.recog("turn on the light");
    nlu.stop();

    System.out.println("release " + UbicAI.release());
  }
}
