/*
 * Stand-in for the native GPS helper library OMS_HYBRID_ENGINE_JNIUTILS that
 * module/location/NativeGpsEncryptor loads (only on the "ttx" platform). The helper's encoding
 * of fixes is not rebuilt: GpsEncryptRequest.encrypt encodes nothing, leaves both arrays as they
 * are and answers false.
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_com_fenvovel_localproxy_request_GpsEncryptRequest_encrypt(JNIEnv *env, jobject self, jintArray main, jintArray sub)
{
    return JNI_FALSE;
}
