// Stand-in for the native speech SDK that the Java binding wraps. It does no real speech
// recognition, language understanding or synthesis: its microphone reads a file, its recogniser
// reports how much audio reached it, its NLU returns the text it was given, and its synthesiser
// writes a tone for each byte of the text into a file. All around those engines is done for real.
#include "uai.h"

#include <dirent.h>
#include <stdarg.h>
#include <sys/stat.h>
#include <time.h>
#include <algorithm>
#include <cmath>
#include <cstdio>
#include <cstdlib>
#include <cstring>
#include <map>
#include <vector>

namespace uai {

static bool initialized = false;
static FILE *logFile = nullptr;

// Skips one JSON value at p and returns the position after it, or null when it is malformed. A
// string's decoded text goes to out.
static const char *parseValue(const char *p, std::string *out);

static const char *skipSpace(const char *p) {
  while (*p == ' ' || *p == '\t' || *p == '\n' || *p == '\r') p++;
  return p;
}

static void putUtf8(std::string &out, unsigned c) {
  if (c < 0x80) {
    out += (char)c;
  } else if (c < 0x800) {
    out += (char)(0xc0 | c >> 6);
    out += (char)(0x80 | (c & 0x3f));
  } else {
    out += (char)(0xe0 | c >> 12);
    out += (char)(0x80 | (c >> 6 & 0x3f));
    out += (char)(0x80 | (c & 0x3f));
  }
}

static const char *parseString(const char *p, std::string &out) {
  static const char *escaped = "\"\\/bfnrt", *meant = "\"\\/\b\f\n\r\t";
  for (p++; *p != '"'; p++) {
    if ((unsigned char)*p < 0x20) return nullptr;
    if (*p != '\\') {
      out += *p;
      continue;
    }
    const char *simple = *++p ? strchr(escaped, *p) : nullptr;
    unsigned code;
    if (simple) {
      out += meant[simple - escaped];
    } else if (*p == 'u' && strspn(p + 1, "0123456789abcdefABCDEF") >= 4 && sscanf(p + 1, "%4x", &code) == 1) {
      putUtf8(out, code);
      p += 4;
    } else {
      return nullptr;
    }
  }
  return p + 1;
}

// Reads a JSON object's members into values: strings decoded, other values as their text.
static const char *parseObject(const char *p, std::map<std::string, std::string> *values) {
  p = skipSpace(p + 1);
  if (*p == '}') return p + 1;
  while (p && *p == '"') {
    std::string key, value;
    if (!(p = parseString(p, key)) || *(p = skipSpace(p)) != ':') return nullptr;
    const char *start = skipSpace(p + 1);
    if (!(p = parseValue(start, &value))) return nullptr;
    if (values) (*values)[key] = *start == '"' ? value : std::string(start, p - start);
    p = skipSpace(p);
    if (*p == '}') return p + 1;
    p = *p == ',' ? skipSpace(p + 1) : nullptr;
  }
  return nullptr;
}

static const char *parseValue(const char *p, std::string *out) {
  if (*p == '"') return parseString(p, *out);
  if (*p == '{') return parseObject(p, nullptr);
  if (*p == '[') {
    p = skipSpace(p + 1);
    if (*p == ']') return p + 1;
    for (std::string item; p && (p = parseValue(p, &item)); p = skipSpace(p + 1)) {
      p = skipSpace(p);
      if (*p == ']') return p + 1;
      if (*p != ',') return nullptr;
    }
    return nullptr;
  }
  for (const char *word : {"true", "false", "null"}) {
    if (!strncmp(p, word, strlen(word))) return p + strlen(word);
  }
  char *end;
  strtod(p, &end);
  return end == p ? nullptr : end;
}

// Reads config, JSON object text where null or empty stands for {}. False when it is not one.
static bool parseConfig(const char *config, std::map<std::string, std::string> &values) {
  const char *p = skipSpace(config ? config : "");
  if (!*p) return true;
  p = *p == '{' ? parseObject(p, &values) : nullptr;
  return p && !*skipSpace(p);
}

static std::string configValue(const char *config, const char *key) {
  std::map<std::string, std::string> values;
  parseConfig(config, values);
  return values[key];
}

static void logLine(const char *format, ...) {
  if (!logFile) return;
  char stamp[32];
  time_t now = time(nullptr);
  strftime(stamp, sizeof stamp, "%Y-%m-%d %H:%M:%S ", localtime(&now));
  fputs(stamp, logFile);
  va_list args;
  va_start(args, format);
  vfprintf(logFile, format, args);
  va_end(args);
  fputc('\n', logFile);
  fflush(logFile);
}

// Starts log file uai-N.log in dir, N one above the newest, and keeps at most keep of them.
static int openLog(const std::string &dir, int keep) {
  mkdir(dir.c_str(), 0755);
  DIR *folder = opendir(dir.c_str());
  if (!folder) return UAI_ERR_FILE_OPEN;
  std::vector<int> numbers;
  while (dirent *entry = readdir(folder)) {
    int number, end = 0;
    if (sscanf(entry->d_name, "uai-%d.log%n", &number, &end) == 1 && !entry->d_name[end]) numbers.push_back(number);
  }
  closedir(folder);
  std::sort(numbers.begin(), numbers.end());
  int next = numbers.empty() ? 1 : numbers.back() + 1;
  logFile = fopen((dir + "/uai-" + std::to_string(next) + ".log").c_str(), "w");
  if (!logFile) return UAI_ERR_FILE_OPEN;
  for (size_t i = 0; i + keep < numbers.size() + 1; i++) {
    remove((dir + "/uai-" + std::to_string(numbers[i]) + ".log").c_str());
  }
  return UAI_ERR_NONE;
}

int init(const char *config, void *pContext) {
  std::map<std::string, std::string> values;
  if (!parseConfig(config, values)) return UAI_ERR_CONFIG_INVALID;
  if (initialized) return UAI_ERR_ALREADY_INIT;
  std::string dir = values[CONFIG_LOG_FILE_DIR_NAME];
  if (!dir.empty()) {
    int error = openLog(dir, std::max(1, atoi(values[CONFIG_LOG_FILE_NUM_NAME].c_str())));
    if (error) return error;
  }
  initialized = true;
  logLine("init %d.%d.%d", UAI_VERSION_MAJOR, UAI_VERSION_MINOR, UAI_VERSION_PATCH);
  return UAI_ERR_NONE;
}

int release() {
  if (!initialized) return UAI_ERR_NOT_INIT;
  logLine("release");
  if (logFile) fclose(logFile);
  logFile = nullptr;
  initialized = false;
  return UAI_ERR_NONE;
}

int initOk() {
  return initialized ? UAI_ERR_NONE : UAI_ERR_NOT_INIT;
}

const char *errInfo(int errorCode) {
  switch (errorCode) {
    case UAI_ERR_NONE: return "no error";
    case UAI_ERR_OUT_OF_MEMEORY: return "out of memory";
    case UAI_ERR_PARAM_INVALID: return "invalid parameter";
    case UAI_ERR_CONFIG_INVALID: return "invalid configuration";
    case UAI_ERR_SERVICE_ERROR: return "service error";
    case UAI_ERR_FILE_OPEN: return "cannot open file";
    case UAI_ERR_FILE_READ: return "cannot read file";
    case UAI_ERR_FILE_WRITE: return "cannot write file";
    case UAI_ERR_NOT_INIT: return "not initialised";
    case UAI_ERR_ALREADY_INIT: return "already initialised";
    case UAI_ERR_NETWORK: return "network error";
    case UAI_ERR_MODULE_NO_OUTPUT: return "module gave no output";
    case UAI_ERR_UNSUPPORT: return "not supported";
    case UAI_ERR_FAILED: return "failed";
    case UAI_ERR_ASR_FAILED: return "speech recognition failed";
    case UAI_ERR_ASR_BUSY: return "recorder is busy";
    case UAI_ERR_ASR_NO_INPUT: return "recorder has no input";
    case UAI_ERR_ASR_NOT_WORKING: return "recorder is not recording";
    case UAI_ERR_ASR_NO_RESULT: return "no speech recognised";
    case UAI_ERR_NLU_FAILED: return "language understanding failed";
    case UAI_ERR_TTS_FAILED: return "speech synthesis failed";
    case UAI_ERR_TTS_BUSY: return "player is busy";
    case UAI_ERR_TTS_NO_OUTPUT: return "player has no output";
    case UAI_ERR_TTS_OUTPUT: return "cannot write player output";
    case UAI_ERR_TTS_NOT_WORKING: return "player is not working";
    case UAI_ERR_TTS_SYNTHESIZE_FAILED: return "synthesis of the text failed";
    case UAI_ERR_IR_FAILED: return "IR failed";
    default: return "unknown error code";
  }
}

int FilterData::setData(char *input, int length) {
  if (!input || length < 0) return UAI_ERR_PARAM_INVALID;
  bytes.assign(input, length);
  return UAI_ERR_NONE;
}

int FilterData::getData(char *output) {
  if (!output) return UAI_ERR_PARAM_INVALID;
  bytes.copy(output, bytes.size());
  return UAI_ERR_NONE;
}

int FilterData::getDataLength() {
  return (int)bytes.size();
}

// The callbacks attached to a recorder, NLU or player, in attach order.
template <class Callback> struct Callbacks {
  std::vector<Callback *> list;

  int attach(Callback *callback) {
    if (!callback) return UAI_ERR_PARAM_INVALID;
    list.push_back(callback);
    return UAI_ERR_NONE;
  }

  int detach(Callback *callback) {
    auto found = std::find(list.begin(), list.end(), callback);
    if (found == list.end()) return UAI_ERR_PARAM_INVALID;
    list.erase(found);
    return UAI_ERR_NONE;
  }

  // Calls each on a copy of the list, so a callback may attach or detach meanwhile.
  template <class Call> void each(Call call) {
    for (Callback *callback : std::vector<Callback *>(list)) call(callback);
  }

  void error(int code) {
    logLine("error %d: %s", code, errInfo(code));
    each([&](Callback *callback) { callback->onError(code, errInfo(code)); });
  }
};

// The stand-in microphone reads raw 16-bit little-endian mono PCM at 16 kHz from the start
// config's audioFile, in frames of 100 ms; the stand-in recogniser reports the audio's duration.
class AsrRecorder : public IAsrRecorder {
  int status = ASR_RECORDER_STATUS_IDLE;
  IFilter *filter = nullptr;
  Callbacks<IAsrRecorderCallback> callbacks;
  long keptBytes = 0;

  void setStatus(int next) {
    status = next;
    callbacks.each([&](IAsrRecorderCallback *callback) { callback->onEvent(next, 0); });
  }

  int fail(int error) {
    setStatus(ASR_RECORDER_STATUS_ERR);
    callbacks.error(error);
    if (filter) filter->stop();
    setStatus(ASR_RECORDER_STATUS_IDLE);
    return error;
  }

  static double volume(FilterData &data) {
    std::string frame(data.getDataLength(), 0);
    data.getData(&frame[0]);
    double sum = 0;
    size_t samples = frame.size() / 2;
    for (size_t i = 0; i < samples; i++) {
      double sample = (short)((unsigned char)frame[2 * i] | frame[2 * i + 1] << 8);
      sum += sample * sample;
    }
    return sum ? 20 * log10(sqrt(sum / samples)) : 0;
  }

public:
  int start(const char *config) override {
    if (status == ASR_RECORDER_STATUS_REC) return UAI_ERR_ASR_BUSY;
    std::string path = configValue(config, "audioFile");
    FILE *input = path.empty() ? nullptr : fopen(path.c_str(), "rb");
    if (!input) return UAI_ERR_ASR_NO_INPUT;
    keptBytes = 0;
    setStatus(ASR_RECORDER_STATUS_REC);
    int error = filter ? filter->start(config) : UAI_ERR_NONE;
    char frame[3200];
    FilterData data;
    for (size_t length; !error && (length = fread(frame, 1, sizeof frame, input)) > 0;) {
      data.setData(frame, (int)length);
      if (filter && !(error = filter->process(&data))) error = filter->output(&data);
      if (error) break;
      double db = volume(data);
      callbacks.each([&](IAsrRecorderCallback *callback) { callback->onVolume(db); });
      keptBytes += data.getDataLength();
    }
    fclose(input);
    return error ? fail(error) : UAI_ERR_NONE;
  }

  int cancel() override {
    if (status != ASR_RECORDER_STATUS_REC) return UAI_ERR_ASR_NOT_WORKING;
    setStatus(ASR_RECORDER_STATUS_CANCEL);
    if (filter) filter->stop();
    keptBytes = 0;
    setStatus(ASR_RECORDER_STATUS_IDLE);
    return UAI_ERR_NONE;
  }

  int stop() override {
    if (status != ASR_RECORDER_STATUS_REC) return UAI_ERR_ASR_NOT_WORKING;
    setStatus(ASR_RECORDER_STATUS_STOP);
    if (filter) filter->stop();
    setStatus(ASR_RECORDER_STATUS_ASR);
    if (keptBytes) {
      std::string result = "{\"duration\":" + std::to_string(keptBytes / 32) + "}";
      callbacks.each([&](IAsrRecorderCallback *callback) { callback->onResult(UAI_ERR_NONE, result.c_str()); });
    } else {
      callbacks.error(UAI_ERR_ASR_NO_RESULT);
    }
    setStatus(ASR_RECORDER_STATUS_IDLE);
    return UAI_ERR_NONE;
  }

  int setInputFilter(IFilter *next) override {
    filter = next;
    return UAI_ERR_NONE;
  }

  int attach(IAsrRecorderCallback *callback) override {
    return callbacks.attach(callback);
  }

  int detach(IAsrRecorderCallback *callback) override {
    return callbacks.detach(callback);
  }
};

IAsrRecorder *createAsrRecorder(const char *config) {
  return initialized ? new AsrRecorder() : nullptr;
}

// Escapes text as a JSON string, quotes included.
static std::string jsonQuote(const char *text) {
  std::string out = "\"";
  for (const char *p = text; *p; p++) {
    char escape[8];
    if (*p == '"' || *p == '\\') {
      out += '\\';
      out += *p;
    } else if ((unsigned char)*p < 0x20) {
      snprintf(escape, sizeof escape, "\\u%04x", *p);
      out += escape;
    } else {
      out += *p;
    }
  }
  return out + "\"";
}

// The stand-in NLU's result carries the text it was given.
class Nlu : public INlu {
  bool started = false;
  Callbacks<INluCallback> callbacks;

public:
  int start(const char *config) override {
    started = true;
    return UAI_ERR_NONE;
  }

  int stop() override {
    if (!started) return UAI_ERR_NOT_INIT;
    started = false;
    return UAI_ERR_NONE;
  }

  int attach(INluCallback *callback) override {
    return callbacks.attach(callback);
  }

  int detach(INluCallback *callback) override {
    return callbacks.detach(callback);
  }

  int recog(const char *text) override {
    if (!started) return UAI_ERR_NOT_INIT;
    if (!text || !*text) {
      callbacks.error(UAI_ERR_PARAM_INVALID);
      return UAI_ERR_PARAM_INVALID;
    }
    std::string result = "{\"text\":" + jsonQuote(text) + "}";
    callbacks.each([&](INluCallback *callback) { callback->onResult(UAI_ERR_NONE, result.c_str()); });
    return UAI_ERR_NONE;
  }
};

INlu *createNlu(const char *config) {
  return initialized ? new Nlu() : nullptr;
}

// The stand-in synthesiser makes 100 ms of a sine tone for each byte of the text, and its speaker
// appends that audio, raw 16-bit little-endian mono PCM at 16 kHz, to the start config's audioFile.
class TtsPlayer : public ITtsPlayer {
  int status = TTS_PLAYER_STATUS_INIT;
  IFilter *filter = nullptr;
  Callbacks<ITtsPlayerCallback> callbacks;
  std::string path, text;
  int offset = 0;

  void setStatus(int next, int para) {
    status = next;
    callbacks.each([&](ITtsPlayerCallback *callback) { callback->onEvent(next, para); });
  }

  static void tone(unsigned char byte, FilterData &data) {
    char samples[3200];
    for (int i = 0; i < 1600; i++) {
      short sample = (short)(8000 * sin(2 * M_PI * (200 + 4 * byte) * i / 16000));
      samples[2 * i] = (char)(sample & 0xff);
      samples[2 * i + 1] = (char)(sample >> 8);
    }
    data.setData(samples, sizeof samples);
  }

  // Plays the current text from offset on into output. A pause or stop from a callback ends it early.
  int playText(FILE *output) {
    FilterData data;
    for (int error; offset < (int)text.size(); offset++) {
      setStatus(TTS_PLAYER_STATUS_PLAY, offset);
      if (status != TTS_PLAYER_STATUS_PLAY) return UAI_ERR_NONE;
      tone(text[offset], data);
      if (filter && ((error = filter->process(&data)) || (error = filter->output(&data)))) return error;
      std::string audio(data.getDataLength(), 0);
      data.getData(&audio[0]);
      if (fwrite(audio.data(), 1, audio.size(), output) != audio.size()) return UAI_ERR_TTS_OUTPUT;
    }
    return UAI_ERR_NONE;
  }

public:
  int start(const char *config) override {
    if (status != TTS_PLAYER_STATUS_INIT && status != TTS_PLAYER_STATUS_STOP) return UAI_ERR_TTS_BUSY;
    path = configValue(config, "audioFile");
    if (path.empty()) return UAI_ERR_TTS_NO_OUTPUT;
    int error = filter ? filter->start(config) : UAI_ERR_NONE;
    if (error) return error;
    setStatus(TTS_PLAYER_STATUS_IDLE, 0);
    return UAI_ERR_NONE;
  }

  int stop() override {
    if (status == TTS_PLAYER_STATUS_INIT || status == TTS_PLAYER_STATUS_STOP) return UAI_ERR_TTS_NOT_WORKING;
    setStatus(TTS_PLAYER_STATUS_STOP, 0);
    if (filter) filter->stop();
    return UAI_ERR_NONE;
  }

  int play(const char *newText, int mode) override {
    if (status == TTS_PLAYER_STATUS_INIT || status == TTS_PLAYER_STATUS_STOP) return UAI_ERR_TTS_NOT_WORKING;
    if (status == TTS_PLAYER_STATUS_TTS || status == TTS_PLAYER_STATUS_PLAY) return UAI_ERR_TTS_BUSY;
    if (mode == TTS_PLAYER_MODE_NEW) {
      if (!newText || !*newText) return UAI_ERR_PARAM_INVALID;
      text = newText;
    } else if (mode == TTS_PLAYER_MODE_CONTINUE) {
      if (status != TTS_PLAYER_STATUS_PAUSE) return UAI_ERR_TTS_NOT_WORKING;
    } else if (mode != TTS_PLAYER_MODE_REPLAY || text.empty()) {
      return UAI_ERR_PARAM_INVALID;
    }
    if (mode != TTS_PLAYER_MODE_CONTINUE) offset = 0;
    setStatus(TTS_PLAYER_STATUS_TTS, offset);
    if (status != TTS_PLAYER_STATUS_TTS) return UAI_ERR_NONE;
    FILE *output = fopen(path.c_str(), mode == TTS_PLAYER_MODE_CONTINUE ? "ab" : "wb");
    int error = output ? playText(output) : UAI_ERR_TTS_OUTPUT;
    if (output && fclose(output) && !error) error = UAI_ERR_TTS_OUTPUT;
    if (error) {
      setStatus(TTS_PLAYER_STATUS_ERR, offset);
      callbacks.error(error);
      setStatus(TTS_PLAYER_STATUS_IDLE, offset);
      return error;
    }
    if (status != TTS_PLAYER_STATUS_PLAY && status != TTS_PLAYER_STATUS_TTS) return UAI_ERR_NONE;
    callbacks.each([&](ITtsPlayerCallback *callback) { callback->onResult(UAI_ERR_NONE, path.c_str()); });
    setStatus(TTS_PLAYER_STATUS_IDLE, (int)text.size());
    return UAI_ERR_NONE;
  }

  int pause() override {
    if (status != TTS_PLAYER_STATUS_PLAY) return UAI_ERR_TTS_NOT_WORKING;
    setStatus(TTS_PLAYER_STATUS_PAUSE, offset);
    return UAI_ERR_NONE;
  }

  int setOutputFilter(IFilter *next) override {
    filter = next;
    return UAI_ERR_NONE;
  }

  int attach(ITtsPlayerCallback *callback) override {
    return callbacks.attach(callback);
  }

  int detach(ITtsPlayerCallback *callback) override {
    return callbacks.detach(callback);
  }
};

ITtsPlayer *createTtsPlayer(const char *config) {
  return initialized ? new TtsPlayer() : nullptr;
}

} // namespace uai
