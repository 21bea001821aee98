/*
 * Stand-in for libsharewind, the native library of the Weibo SDK (com.weibo.ssosdk.WeiboSsoSdk loads it
 * when the app registers with Weibo to share): the Android library can't load on this host. Its one
 * function, riseWind, makes the device's visitor token for Weibo sign-in; here it makes none.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_weibo_ssosdk_WeiboSsoSdk_riseWind(JNIEnv *env, jobject self,
        jstring a, jstring b, jstring c, jstring d, jstring e, jstring f, jstring g, jstring h, jstring i,
        jstring j, jint k, jint l) {
    return (*env)->NewStringUTF(env, "");
}
