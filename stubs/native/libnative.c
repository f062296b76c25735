/* Stand-in for libnative.so, the app's JNI library behind com.fenralin.lib.NativeApi (not in the repo).
 * Holds only the native methods the app reaches: getAppId, encryptApi/decryptApi (a stream cipher keyed
 * by all five of their arguments: the API client and the stand-in API server both go through it),
 * encryptData/decryptData (the same cipher under a fixed local key), nativeCheck, nativeFix, nativeInit
 * and nativeDaemon. Built by build/android.sh into target/native/libnative.so. */
#include <jni.h>
#include <stdint.h>
#include <string.h>

#define APP_ID 1

/* FNV-1a over a byte run, chained through h */
static uint64_t absorb(uint64_t h, const void *p, size_t n) {
    const unsigned char *b = p;
    for (size_t i = 0; i < n; i++) {
        h ^= b[i];
        h *= 0x100000001b3ULL;
    }
    return h;
}

/* splitmix64 step: the keystream */
static uint64_t next(uint64_t *s) {
    uint64_t z = (*s += 0x9e3779b97f4a7c15ULL);
    z = (z ^ (z >> 30)) * 0xbf58476d1ce4e5b9ULL;
    z = (z ^ (z >> 27)) * 0x94d049bb133111ebULL;
    return z ^ (z >> 31);
}

static uint64_t absorb_string(JNIEnv *env, uint64_t h, jstring s) {
    jsize n = s == NULL ? -1 : (*env)->GetStringUTFLength(env, s);
    h = absorb(h, &n, sizeof n);
    if (s != NULL) {
        const char *c = (*env)->GetStringUTFChars(env, s, NULL);
        h = absorb(h, c, (size_t) n);
        (*env)->ReleaseStringUTFChars(env, s, c);
    }
    return h;
}

static uint64_t api_key(JNIEnv *env, jint appId, jint keyVersion, jstring requestId, jstring method, jlong ts) {
    uint64_t h = 0xcbf29ce484222325ULL;
    int32_t a = appId, v = keyVersion;
    int64_t t = ts;
    h = absorb(h, &a, sizeof a);
    h = absorb(h, &v, sizeof v);
    h = absorb_string(env, h, requestId);
    h = absorb_string(env, h, method);
    return absorb(h, &t, sizeof t);
}

/* XORs the bytes with the keystream of key into a new Java byte[] (encrypts and decrypts alike) */
static jbyteArray crypt(JNIEnv *env, jbyteArray in, uint64_t key) {
    if (in == NULL) {
        return NULL;
    }
    jsize n = (*env)->GetArrayLength(env, in);
    jbyteArray out = (*env)->NewByteArray(env, n);
    if (out == NULL) {
        return NULL;
    }
    jbyte *b = (*env)->GetByteArrayElements(env, out, NULL);
    (*env)->GetByteArrayRegion(env, in, 0, n, b);
    uint64_t s = key, w = 0;
    for (jsize i = 0; i < n; i++) {
        if (i % 8 == 0) {
            w = next(&s);
        }
        b[i] ^= (jbyte) (w >> (8 * (i % 8)));
    }
    (*env)->ReleaseByteArrayElements(env, out, b, 0);
    return out;
}

/* the string's UTF-8 bytes (String.getBytes("UTF-8")) */
static jbyteArray utf8(JNIEnv *env, jstring s) {
    if (s == NULL) {
        return NULL;
    }
    jclass cls = (*env)->GetObjectClass(env, s);
    jmethodID getBytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    return (jbyteArray) (*env)->CallObjectMethod(env, s, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
}

JNIEXPORT jint JNICALL Java_com_fenralin_lib_NativeApi_getAppId(JNIEnv *env, jclass cls) {
    return APP_ID;
}

JNIEXPORT jbyteArray JNICALL Java_com_fenralin_lib_NativeApi_encryptApi(JNIEnv *env, jclass cls, jstring data,
        jint appId, jint keyVersion, jstring requestId, jstring method, jlong ts) {
    return crypt(env, utf8(env, data), api_key(env, appId, keyVersion, requestId, method, ts));
}

JNIEXPORT jbyteArray JNICALL Java_com_fenralin_lib_NativeApi_decryptApi(JNIEnv *env, jclass cls, jbyteArray data,
        jint appId, jint keyVersion, jstring requestId, jstring method, jlong ts) {
    return crypt(env, data, api_key(env, appId, keyVersion, requestId, method, ts));
}

static uint64_t data_key(void) {
    int32_t a = APP_ID;
    return absorb(0x84222325cbf29ce4ULL, &a, sizeof a);
}

JNIEXPORT jbyteArray JNICALL Java_com_fenralin_lib_NativeApi_encryptData(JNIEnv *env, jclass cls, jstring data) {
    return crypt(env, utf8(env, data), data_key());
}

JNIEXPORT jbyteArray JNICALL Java_com_fenralin_lib_NativeApi_decryptData(JNIEnv *env, jclass cls, jbyteArray data) {
    return crypt(env, data, data_key());
}

/* Nothing here to check or patch: the library is present and answers. */
JNIEXPORT jboolean JNICALL Java_com_fenralin_lib_NativeApi_nativeCheck(JNIEnv *env, jclass cls) {
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_fenralin_lib_NativeApi_nativeFix(JNIEnv *env, jclass cls, jstring className,
        jobject methodInfo) {
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_fenralin_lib_NativeApi_nativeInit(JNIEnv *env, jclass cls, jobject context,
        jint enableProxy) {
    return JNI_TRUE;
}

/* No daemon to run: returns at once. */
JNIEXPORT jboolean JNICALL Java_com_fenralin_lib_NativeApi_nativeDaemon(JNIEnv *env, jclass cls) {
    return JNI_TRUE;
}
