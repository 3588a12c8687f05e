/* Stand-in for libgame.so, the Cocos2d-x engine and game code, which cannot be had here.
 * Each callback that nativeCode declares logs what the game received (android.util.Log, tag "game"). */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static void append(JNIEnv *env, char *out, size_t size, const char *name, jstring value)
{
    const char *chars = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
    size_t used = strlen(out);
    snprintf(out + used, size - used, " %s=%s", name, chars ? chars : "");
    if (chars)
        (*env)->ReleaseStringUTFChars(env, value, chars);
}

static void logGame(JNIEnv *env, const char *what, jint type, jstring desc, jstring extra, jstring user)
{
    char message[1024];
    snprintf(message, sizeof message, "%s type=%d", what, (int) type);
    append(env, message, sizeof message, "desc", desc);
    append(env, message, sizeof message, "extra", extra);
    if (user)
        append(env, message, sizeof message, "user", user);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, message));
}

JNIEXPORT void JNICALL Java_com_selsato_nativeCode_onSDKInitCallback(JNIEnv *env, jclass cls, jint type, jstring desc, jstring extra)
{
    logGame(env, "init", type, desc, extra, NULL);
}

JNIEXPORT void JNICALL Java_com_selsato_nativeCode_onSDKLoginCallback(JNIEnv *env, jclass cls, jint type, jstring desc, jstring extra, jstring user)
{
    logGame(env, "login", type, desc, extra, user);
}

JNIEXPORT void JNICALL Java_com_selsato_nativeCode_onSDKPayCallBack(JNIEnv *env, jclass cls, jint type, jstring desc, jstring extra)
{
    logGame(env, "pay", type, desc, extra, NULL);
}

JNIEXPORT void JNICALL Java_com_selsato_nativeCode_onSDKLogoutCallback(JNIEnv *env, jclass cls, jint type, jstring desc, jstring extra)
{
    logGame(env, "logout", type, desc, extra, NULL);
}
