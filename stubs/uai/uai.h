// Stand-in for the native speech SDK that the Java binding wraps. It declares the C++ API that the
// Java implies. The stand-in does no real speech recognition, language understanding or synthesis.
#ifndef UAI_H
#define UAI_H

#include <string>

#define UAI_VERSION_MAJOR 1
#define UAI_VERSION_MINOR 0
#define UAI_VERSION_PATCH 0
#define CONFIG_LOG_FILE_DIR_NAME "logFileDir"
#define CONFIG_LOG_FILE_NUM_NAME "logFileNum"

namespace uai {

enum ErrorCode {
  UAI_ERR_NONE = 0,
  UAI_ERR_OUT_OF_MEMEORY,
  UAI_ERR_PARAM_INVALID,
  UAI_ERR_CONFIG_INVALID,
  UAI_ERR_SERVICE_ERROR,
  UAI_ERR_FILE_OPEN,
  UAI_ERR_FILE_READ,
  UAI_ERR_FILE_WRITE,
  UAI_ERR_NOT_INIT,
  UAI_ERR_ALREADY_INIT,
  UAI_ERR_NETWORK,
  UAI_ERR_MODULE_NO_OUTPUT,
  UAI_ERR_UNSUPPORT,
  UAI_ERR_FAILED,
  UAI_ERR_ASR_FAILED = 100,
  UAI_ERR_ASR_BUSY,
  UAI_ERR_ASR_NO_INPUT,
  UAI_ERR_ASR_NOT_WORKING,
  UAI_ERR_ASR_NO_RESULT,
  UAI_ERR_NLU_FAILED = 200,
  UAI_ERR_TTS_FAILED = 300,
  UAI_ERR_TTS_BUSY,
  UAI_ERR_TTS_NO_OUTPUT,
  UAI_ERR_TTS_OUTPUT,
  UAI_ERR_TTS_NOT_WORKING,
  UAI_ERR_TTS_SYNTHESIZE_FAILED,
  UAI_ERR_IR_FAILED = 400
};

enum AsrRecorderStatus {
  ASR_RECORDER_STATUS_IDLE,
  ASR_RECORDER_STATUS_REC,
  ASR_RECORDER_STATUS_STOP,
  ASR_RECORDER_STATUS_CANCEL,
  ASR_RECORDER_STATUS_ASR,
  ASR_RECORDER_STATUS_ERR
};

enum TtsPlayerStatus {
  TTS_PLAYER_STATUS_INIT,
  TTS_PLAYER_STATUS_IDLE,
  TTS_PLAYER_STATUS_TTS,
  TTS_PLAYER_STATUS_PLAY,
  TTS_PLAYER_STATUS_PAUSE,
  TTS_PLAYER_STATUS_ERR,
  TTS_PLAYER_STATUS_STOP
};

enum TtsPlayerMode { TTS_PLAYER_MODE_NEW, TTS_PLAYER_MODE_CONTINUE, TTS_PLAYER_MODE_REPLAY };

int init(const char *config, void *pContext);
int release();
int initOk();
const char *errInfo(int errorCode);

// A byte buffer that carries audio through a filter.
class FilterData {
public:
  int setData(char *input, int length);
  // output must hold getDataLength() bytes.
  int getData(char *output);
  int getDataLength();
private:
  std::string bytes;
};

class IFilter {
public:
  virtual ~IFilter() {}
  virtual int start(const char *config) = 0;
  virtual int stop() = 0;
  virtual int process(FilterData *data) = 0;
  virtual int output(FilterData *data) = 0;
};

class IAsrRecorderCallback {
public:
  virtual ~IAsrRecorderCallback() {}
  virtual void onEvent(int status, int para) = 0;
  virtual void onError(int error, const char *msg) = 0;
  virtual void onResult(int status, const char *result) = 0;
  virtual void onVolume(double db) = 0;
};

class IAsrRecorder {
public:
  virtual ~IAsrRecorder() {}
  virtual int start(const char *config) = 0;
  virtual int cancel() = 0;
  virtual int stop() = 0;
  virtual int setInputFilter(IFilter *filter) = 0;
  virtual int attach(IAsrRecorderCallback *callback) = 0;
  virtual int detach(IAsrRecorderCallback *callback) = 0;
};

IAsrRecorder *createAsrRecorder(const char *config);

class INluCallback {
public:
  virtual ~INluCallback() {}
  virtual void onError(int error, const char *msg) = 0;
  virtual void onResult(int status, const char *result) = 0;
};

class INlu {
public:
  virtual ~INlu() {}
  virtual int start(const char *config) = 0;
  virtual int stop() = 0;
  virtual int attach(INluCallback *callback) = 0;
  virtual int detach(INluCallback *callback) = 0;
  virtual int recog(const char *text) = 0;
};

INlu *createNlu(const char *config);

class ITtsPlayerCallback {
public:
  virtual ~ITtsPlayerCallback() {}
  virtual void onEvent(int status, int offset) = 0;
  virtual void onError(int error, const char *msg) = 0;
  virtual void onResult(int status, const char *path) {}
};

class ITtsPlayer {
public:
  virtual ~ITtsPlayer() {}
  virtual int start(const char *config) = 0;
  virtual int stop() = 0;
  virtual int play(const char *text, int mode) = 0;
  virtual int pause() = 0;
  virtual int setOutputFilter(IFilter *filter) = 0;
  virtual int attach(ITtsPlayerCallback *callback) = 0;
  virtual int detach(ITtsPlayerCallback *callback) = 0;
};

ITtsPlayer *createTtsPlayer(const char *config);

} // namespace uai

#endif
