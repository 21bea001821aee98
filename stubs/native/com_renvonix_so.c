/*
 * Stand-in for libcom_renvonix_so, the native video-platform client and player behind
 * com.renvonix.so.NComn (the Android library can't load on this host). It reads the device-list pages
 * the Java side fetched (names, stream addresses, page links and login errors found by the texts given
 * to SetPageStr/SetLogInStr), and plays a stream as a device would: the connect states rise after
 * startPlay, the frame rate is reported through NComn.setVideoFps, and it serves generated RGB_565
 * frames (moving colour bars, sized by the address's stream type) and 8 kHz PCM audio (a tone).
 * PTZ commands and parameters are recorded in <files dir>/ptz.log; a recording writes the raw frames.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/time.h>
#include <unistd.h>

#define MAX_DEV 64
#define TXT 1024

static char files_dir[TXT] = ".";
static char page_str[4][TXT];
static char login_str[4][TXT];
static char dev_addr[MAX_DEV][TXT];
static int dev_count;
static char links[4][TXT];
static int page_cur = 1, page_total = 1;
static char play_url[TXT];
static char user_id[TXT];

static int playing;
static long long play_start_ms, last_frame_ms, last_aud_ms;
static int frames_sent, aud_on = 1, vid_on = 1, digit_ptz;
static FILE *record;
static jclass ncomn;

static long long now_ms(void) {
    struct timeval tv;
    gettimeofday(&tv, NULL);
    return (long long) tv.tv_sec * 1000 + tv.tv_usec / 1000;
}

static void copy_jstr(JNIEnv *env, jstring s, char *out) {
    out[0] = 0;
    if (s == NULL) return;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(out, TXT, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

static void copy_jarr(JNIEnv *env, jobjectArray a, char out[4][TXT]) {
    for (int i = 0; i < 4; i++) {
        jstring s = i < (*env)->GetArrayLength(env, a) ? (*env)->GetObjectArrayElement(env, a, i) : NULL;
        copy_jstr(env, s, out[i]);
    }
}

static jobjectArray str_array(JNIEnv *env, char (*v)[TXT], int n) {
    jclass sc = (*env)->FindClass(env, "java/lang/String");
    jobjectArray a = (*env)->NewObjectArray(env, n, sc, NULL);
    for (int i = 0; i < n; i++) {
        (*env)->SetObjectArrayElement(env, a, i, (*env)->NewStringUTF(env, v[i]));
    }
    return a;
}

static void log_line(const char *line) {
    char path[TXT + 16];
    snprintf(path, sizeof path, "%s/ptz.log", files_dir);
    FILE *f = fopen(path, "a");
    if (f == NULL) return;
    fprintf(f, "%s\n", line);
    fclose(f);
}

/* frame size by the stream type the address asks for: 1 QCIF, 3 D1, else CIF */
static void frame_size(int *w, int *h) {
    const char *p = strstr(play_url, "StreamingType=");
    p = p ? p + 14 : (p = strstr(play_url, "St=")) ? p + 3 : NULL;
    int t = p ? atoi(p) : 2;
    *w = t == 1 ? 176 : t == 3 ? 704 : 352;
    *h = t == 1 ? 144 : t == 3 ? 576 : 288;
}

JNIEXPORT void JNICALL Java_com_renvonix_so_NComn_GetAppPackageName(JNIEnv *env, jclass c, jstring dir) {
    copy_jstr(env, dir, files_dir);
}

JNIEXPORT jboolean JNICALL Java_com_renvonix_so_NComn_SetPageStr(JNIEnv *env, jclass c, jobjectArray a) {
    copy_jarr(env, a, page_str);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_renvonix_so_NComn_SetLogInStr(JNIEnv *env, jclass c, jobjectArray a) {
    copy_jarr(env, a, login_str);
    return JNI_TRUE;
}

/*
 * Reads one page: each <a href="H">T</a> is a page link when T is one of the page texts, else a
 * device named T at address H ("null" when offline); <span id="page">cur/total</span> numbers the page.
 * A login error page (its title and the user, password or address text) gives one code instead.
 */
JNIEXPORT jobjectArray JNICALL Java_com_renvonix_so_NComn_GetAllPuNameByWebStr(JNIEnv *env, jclass c, jstring web) {
    const char *s = (*env)->GetStringUTFChars(env, web, NULL);
    static char names[MAX_DEV][TXT];
    int n = 0;
    if (login_str[0][0] && strstr(s, login_str[0])) {
        const char *code = strstr(s, login_str[1]) ? "10001" : strstr(s, login_str[2]) ? "20001" : "30001";
        (*env)->ReleaseStringUTFChars(env, web, s);
        snprintf(names[0], TXT, "%s", code);
        return str_array(env, names, 1);
    }
    const char *pg = strstr(s, "<span id=\"page\">");
    if (pg) {
        sscanf(pg + 16, "%d/%d", &page_cur, &page_total);
    }
    for (int i = 0; i < 4; i++) links[i][0] = 0;
    const char *p = s;
    while ((p = strstr(p, "<a href=\"")) != NULL && n < MAX_DEV) {
        p += 9;
        const char *he = strchr(p, '"');
        const char *ts = he ? strchr(he, '>') : NULL;
        const char *te = ts ? strstr(ts, "</a>") : NULL;
        if (te == NULL) break;
        char href[TXT], text[TXT];
        snprintf(href, TXT, "%.*s", (int) (he - p), p);
        snprintf(text, TXT, "%.*s", (int) (te - ts - 1), ts + 1);
        int link = -1;
        for (int i = 0; i < 4; i++) {
            if (page_str[i][0] && strcmp(text, page_str[i]) == 0) link = i;
        }
        if (link >= 0) {
            snprintf(links[link], TXT, "%s", href);
        } else {
            snprintf(names[n], TXT, "%s", text);
            snprintf(dev_addr[n], TXT, "%s", href);
            n++;
        }
        p = te;
    }
    dev_count = n;
    (*env)->ReleaseStringUTFChars(env, web, s);
    return str_array(env, names, n);
}

JNIEXPORT jstring JNICALL Java_com_renvonix_so_NComn_GetPuAddrArrayByIdx(JNIEnv *env, jclass c, jint i) {
    return (*env)->NewStringUTF(env, i >= 0 && i < dev_count ? dev_addr[i] : "null");
}

JNIEXPORT jobjectArray JNICALL Java_com_renvonix_so_NComn_GetPageInfo(JNIEnv *env, jclass c, jintArray io) {
    jint v[2] = { page_cur, page_total };
    (*env)->SetIntArrayRegion(env, io, 0, 2, v);
    return str_array(env, links, 4);
}

JNIEXPORT jboolean JNICALL Java_com_renvonix_so_NComn_SetUserId(JNIEnv *env, jclass c, jstring uid) {
    copy_jstr(env, uid, user_id);
    return JNI_TRUE;
}

JNIEXPORT jstring JNICALL Java_com_renvonix_so_NComn_GetRtspUrl(JNIEnv *env, jclass c, jstring url) {
    copy_jstr(env, url, play_url);
    return (*env)->NewStringUTF(env, play_url);
}

JNIEXPORT jboolean JNICALL Java_com_renvonix_so_NComn_SetParam(JNIEnv *env, jclass c, jstring k, jstring v) {
    char key[TXT], val[TXT], line[2 * TXT + 8];
    copy_jstr(env, k, key);
    copy_jstr(env, v, val);
    snprintf(line, sizeof line, "param %s=%s", key, val);
    log_line(line);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_renvonix_so_NComn_SetDigitPtz(JNIEnv *env, jclass c, jboolean on) {
    digit_ptz = on;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_renvonix_so_NComn_SendPTZCmd(JNIEnv *env, jclass c, jint cmd) {
    char line[32];
    snprintf(line, sizeof line, digit_ptz ? "ptz digital %d" : "ptz %d", cmd);
    log_line(line);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_renvonix_so_NComn_SetDisplayParam(JNIEnv *env, jclass c, jint x, jint y, jint w, jint h) {
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_renvonix_so_NComn_USleep(JNIEnv *env, jclass c, jint us) {
    usleep(us);
    return JNI_TRUE;
}

JNIEXPORT jstring JNICALL Java_com_renvonix_so_NComn_GetMcuSdkBuildVersion(JNIEnv *env, jclass c) {
    return (*env)->NewStringUTF(env, "player stand-in 1.0");
}

JNIEXPORT void JNICALL Java_com_renvonix_so_NComn_SetComponentCbEnv(JNIEnv *env, jclass c) {
    if (ncomn == NULL) ncomn = (*env)->NewGlobalRef(env, c);
}

/* Starts playing the address given to GetRtspUrl and reports 10 frames a second (500). */
JNIEXPORT jboolean JNICALL Java_com_renvonix_so_NComn_startPlay(JNIEnv *env, jclass c, jint a, jint b, jint d) {
    playing = play_url[0] != 0 && strcmp(play_url, "null") != 0;
    play_start_ms = now_ms();
    last_frame_ms = last_aud_ms = 0;
    frames_sent = 0;
    aud_on = vid_on = 1;
    jmethodID set = (*env)->GetStaticMethodID(env, c, "setVideoFps", "(I)V");
    (*env)->CallStaticVoidMethod(env, c, set, playing ? 500 : -1);
    return playing ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_renvonix_so_NComn_startPlayH(JNIEnv *env, jclass c, jint a, jint b, jint d, jint h) {
    return Java_com_renvonix_so_NComn_startPlay(env, c, a, b, d);
}

JNIEXPORT jboolean JNICALL Java_com_renvonix_so_NComn_stopPlay(JNIEnv *env, jclass c) {
    playing = 0;
    return JNI_TRUE;
}

/* 15 RTSP ok, 16 first P frame, 17 key frame, 24 playing; 0 when stopped */
JNIEXPORT jint JNICALL Java_com_renvonix_so_NComn_GetState(JNIEnv *env, jclass c) {
    if (!playing) return 0;
    long long t = now_ms() - play_start_ms;
    return t < 300 ? 15 : t < 600 ? 16 : t < 900 ? 17 : 24;
}

JNIEXPORT jint JNICALL Java_com_renvonix_so_NComn_ChangePlayerState(JNIEnv *env, jclass c, jint f) {
    if (f & 1) aud_on = 1;
    if (f & 2) aud_on = 0;
    if (f & 4) vid_on = 1;
    if (f & 8) vid_on = 0;
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_renvonix_so_NComn_GetFrame(JNIEnv *env, jclass c, jintArray wh, jbyteArray buf) {
    long long t = now_ms();
    if (!playing || !vid_on || t - play_start_ms < 300 || t - last_frame_ms < 100) return JNI_FALSE;
    int w, h;
    frame_size(&w, &h);
    if (buf == NULL || (*env)->GetArrayLength(env, buf) < w * h * 2) return JNI_FALSE;
    jbyte *p = (*env)->GetByteArrayElements(env, buf, NULL);
    static const unsigned short bars[8] = { 0xFFFF, 0xFFE0, 0x07FF, 0x07E0, 0xF81F, 0xF800, 0x001F, 0x0000 };
    for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
            unsigned short v = bars[((x + frames_sent * 4) * 8 / w) % 8];
            p[2 * (y * w + x)] = (jbyte) (v & 0xFF);
            p[2 * (y * w + x) + 1] = (jbyte) (v >> 8);
        }
    }
    if (record) fwrite(p, 1, (size_t) w * h * 2, record);
    (*env)->ReleaseByteArrayElements(env, buf, p, 0);
    jint v[2] = { w, h };
    (*env)->SetIntArrayRegion(env, wh, 0, 2, v);
    last_frame_ms = t;
    frames_sent++;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_renvonix_so_NComn_ReturnFrame(JNIEnv *env, jclass c) {
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_renvonix_so_NComn_GetVidPlyInfo(JNIEnv *env, jclass c, jobject info) {
    if (!playing) return JNI_FALSE;
    int w, h;
    frame_size(&w, &h);
    jclass k = (*env)->GetObjectClass(env, info);
    (*env)->SetIntField(env, info, (*env)->GetFieldID(env, k, "dwRecvFrmNum", "I"), frames_sent);
    (*env)->SetIntField(env, info, (*env)->GetFieldID(env, k, "dwLoseFrmNum", "I"), 0);
    (*env)->SetIntField(env, info, (*env)->GetFieldID(env, k, "dwCurFrmRate", "I"), w * h * 2 * 10 / 50);
    return JNI_TRUE;
}

/* G.711a decoded to PCM: 8000 Hz, 16 bit, block align 2 */
JNIEXPORT jboolean JNICALL Java_com_renvonix_so_NComn_GetAudType(JNIEnv *env, jclass c, jintArray type) {
    if (!playing) return JNI_FALSE;
    jint v = 3;
    (*env)->SetIntArrayRegion(env, type, 0, 1, &v);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_renvonix_so_NComn_GetAudInfo(JNIEnv *env, jclass c, jint type, jintArray fmt) {
    jint v[7] = { 1, 1, 8000, 2, 2, 16, 0 };
    (*env)->SetIntArrayRegion(env, fmt, 0, 7, v);
    return JNI_TRUE;
}

/* one 20 ms frame (160 samples) of a 444 Hz square tone each 20 ms */
JNIEXPORT jboolean JNICALL Java_com_renvonix_so_NComn_GetAudFrame(JNIEnv *env, jclass c, jbyteArray buf, jintArray len) {
    long long t = now_ms();
    if (!playing || !aud_on || buf == NULL || t - last_aud_ms < 20 || (*env)->GetArrayLength(env, buf) < 320) return JNI_FALSE;
    jbyte pcm[320];
    for (int i = 0; i < 160; i++) {
        short s = ((t * 8 + i) / 9) % 2 ? 3000 : -3000;
        pcm[2 * i] = (jbyte) (s & 0xFF);
        pcm[2 * i + 1] = (jbyte) (s >> 8);
    }
    (*env)->SetByteArrayRegion(env, buf, 0, 320, pcm);
    jint n = 320;
    (*env)->SetIntArrayRegion(env, len, 0, 1, &n);
    last_aud_ms = t;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_renvonix_so_NComn_startRecord(JNIEnv *env, jclass c, jstring file) {
    char path[TXT];
    copy_jstr(env, file, path);
    if (record) fclose(record);
    record = fopen(path, "wb");
    return record ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_renvonix_so_NComn_stopRecord(JNIEnv *env, jclass c) {
    if (record) fclose(record);
    record = NULL;
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_renvonix_so_NComn_GetRecordState(JNIEnv *env, jclass c) {
    return record ? 1 : 0;
}

JNIEXPORT jint JNICALL Java_com_renvonix_so_NComn_SeekToPos(JNIEnv *env, jclass c, jint v) {
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_renvonix_so_NComn_setFullScreen(JNIEnv *env, jclass c, jboolean b) {
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_renvonix_so_NComn_setPause(JNIEnv *env, jclass c) {
    playing = 0;
    return JNI_TRUE;
}
