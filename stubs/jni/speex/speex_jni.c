/*
 * JNI glue for com.fenvovel.app.android.jni.NativeSpeexEncoder: the encoder's native methods,
 * implemented over Debian's libspeex (libspeex-dev). Each handle owns a Speex encoder state,
 * its bit buffer and the encoded bytes gathered since the last getEncodedAudio call.
 * Input is 16-bit little endian mono PCM, one frame per encodeFrame call.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <speex/speex.h>

typedef struct {
    void *state;
    SpeexBits bits;
    int frameSize;
    char *out;
    int outLength;
    int outCapacity;
} Encoder;

#define ENCODER(ptr) ((Encoder *) (intptr_t) (ptr))
#define JNI(name) Java_com_fenvovel_app_android_jni_NativeSpeexEncoder_##name

/* mode 0, 1, 2: narrowband (8 kHz), wideband (16 kHz), ultra-wideband (32 kHz) */
JNIEXPORT jlong JNICALL JNI(createEncoder)(JNIEnv *env, jclass cls, jint mode)
{
    const SpeexMode *speexMode = speex_lib_get_mode(mode);
    Encoder *e;
    if (speexMode == NULL)
        return 0;
    e = calloc(1, sizeof(Encoder));
    if (e == NULL)
        return 0;
    e->state = speex_encoder_init(speexMode);
    speex_bits_init(&e->bits);
    speex_encoder_ctl(e->state, SPEEX_GET_FRAME_SIZE, &e->frameSize);
    return (jlong) (intptr_t) e;
}

static void setInt(jlong ptr, int request, int value)
{
    if (ptr != 0)
        speex_encoder_ctl(ENCODER(ptr)->state, request, &value);
}

JNIEXPORT void JNICALL JNI(setQuality)(JNIEnv *env, jclass cls, jlong ptr, jint quality)
{
    setInt(ptr, SPEEX_SET_QUALITY, quality);
}

JNIEXPORT void JNICALL JNI(setComplexity)(JNIEnv *env, jclass cls, jlong ptr, jint complexity)
{
    setInt(ptr, SPEEX_SET_COMPLEXITY, complexity);
}

JNIEXPORT void JNICALL JNI(setSamplingrate)(JNIEnv *env, jclass cls, jlong ptr, jint rate)
{
    setInt(ptr, SPEEX_SET_SAMPLING_RATE, rate);
}

JNIEXPORT void JNICALL JNI(setVbr)(JNIEnv *env, jclass cls, jlong ptr, jboolean vbr)
{
    setInt(ptr, SPEEX_SET_VBR, vbr ? 1 : 0);
}

JNIEXPORT void JNICALL JNI(setHighpass)(JNIEnv *env, jclass cls, jlong ptr, jint freq)
{
    setInt(ptr, SPEEX_SET_HIGHPASS, freq);
}

/*
 * Encodes one frame of len bytes at buffer[offset] (len / 2 samples, at most a frame; a short
 * frame is padded with silence) and appends the encoded bytes. Returns their count, or -1.
 */
JNIEXPORT jlong JNICALL JNI(encodeFrame)(JNIEnv *env, jclass cls, jlong ptr, jbyteArray buffer,
        jint offset, jint len)
{
    Encoder *e = ENCODER(ptr);
    spx_int16_t *samples;
    jbyte *pcm;
    int count, i, bytes;
    if (e == NULL || len < 0 || offset < 0 || offset + len > (*env)->GetArrayLength(env, buffer))
        return -1;
    samples = calloc(e->frameSize, sizeof(spx_int16_t));
    if (samples == NULL)
        return -1;
    count = len / 2 < e->frameSize ? len / 2 : e->frameSize;
    pcm = (*env)->GetByteArrayElements(env, buffer, NULL);
    for (i = 0; i < count; i++)
        samples[i] = (spx_int16_t) ((pcm[offset + 2 * i] & 0xff) | (pcm[offset + 2 * i + 1] << 8));
    (*env)->ReleaseByteArrayElements(env, buffer, pcm, JNI_ABORT);

    speex_bits_reset(&e->bits);
    speex_encode_int(e->state, samples, &e->bits);
    free(samples);

    bytes = speex_bits_nbytes(&e->bits);
    if (e->outLength + bytes > e->outCapacity) {
        int capacity = (e->outLength + bytes) * 2;
        char *grown = realloc(e->out, capacity);
        if (grown == NULL)
            return -1;
        e->out = grown;
        e->outCapacity = capacity;
    }
    bytes = speex_bits_write(&e->bits, e->out + e->outLength, bytes);
    e->outLength += bytes;
    return bytes;
}

/* The bytes encoded since the last call (an empty array if none). */
JNIEXPORT jbyteArray JNICALL JNI(getEncodedAudio)(JNIEnv *env, jclass cls, jlong ptr)
{
    Encoder *e = ENCODER(ptr);
    int length = e == NULL ? 0 : e->outLength;
    jbyteArray result = (*env)->NewByteArray(env, length);
    if (result != NULL && length > 0) {
        (*env)->SetByteArrayRegion(env, result, 0, length, (const jbyte *) e->out);
        e->outLength = 0;
    }
    return result;
}

JNIEXPORT void JNICALL JNI(destroyEncoder)(JNIEnv *env, jclass cls, jlong ptr)
{
    Encoder *e = ENCODER(ptr);
    if (e == NULL)
        return;
    speex_encoder_destroy(e->state);
    speex_bits_destroy(&e->bits);
    free(e->out);
    free(e);
}
