%module(directors="1") UbicAI

%{
#include "uai.h"
using namespace uai;
%}

%include "enumtypeunsafe.swg"
%include "various.i"
%javaconst(1);
%javaconst(0) UAI_VERSION_MAJOR;
%javaconst(0) UAI_VERSION_MINOR;
%javaconst(0) UAI_VERSION_PATCH;

// FilterData's byte arrays; unlike various.i's, these pass a null array on as a null pointer.
%typemap(in) char *BYTE {
  $1 = $input ? (char *)jenv->GetByteArrayElements($input, 0) : 0;
}
%typemap(argout) char *BYTE {
  if ($input) jenv->ReleaseByteArrayElements($input, (jbyte *)$1, 0);
}
%apply char *BYTE { char *input, char *output };

// init's context is the caller's Java object.
%typemap(jni) void *pContext "jobject"
%typemap(jtype) void *pContext "Object"
%typemap(jstype) void *pContext "Object"
%typemap(javain) void *pContext "$javainput"
%typemap(in) void *pContext "$1 = (void *)$input;"

%feature("director") IFilter;
%feature("director") IAsrRecorderCallback;
%feature("director") INluCallback;
%feature("director") ITtsPlayerCallback;

%include "uai.h"
