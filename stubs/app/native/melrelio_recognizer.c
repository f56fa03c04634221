/* Stand-in for libmelrelio_recognizer, the native recognizer that com.melrelio.recognizer.NativeBridge loads and
 * that can't be had: a JNI shim that hands each of NativeBridge's native calls, bytes in and bytes out, to
 * com.melrelio.recognizer.standin.RecognizerStandIn (stubs/app), which does the work. Built by the pom's
 * recognizer-shim step with the build JDK's jni.h:
 *   gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o libmelrelio_recognizer.so melrelio_recognizer.c
 */
#include <jni.h>

/* FindClass from a native method uses the class loader of NativeBridge, which also holds the stand-in class. */
static jobject call(JNIEnv *env, const char *name, const char *signature, jbyteArray a, jbyteArray b, jbyteArray c) {
    jclass standIn = (*env)->FindClass(env, "com/melrelio/recognizer/standin/RecognizerStandIn");
    if (standIn == NULL) return NULL;
    jmethodID method = (*env)->GetStaticMethodID(env, standIn, name, signature);
    if (method == NULL) return NULL;
    return (*env)->CallStaticObjectMethod(env, standIn, method, a, b, c);
}

JNIEXPORT jbyteArray JNICALL Java_com_melrelio_recognizer_NativeBridge_nativeVersion(JNIEnv *env, jclass type) {
    return (jbyteArray) call(env, "version", "()[B", NULL, NULL, NULL);
}

JNIEXPORT jbyteArray JNICALL Java_com_melrelio_recognizer_NativeBridge_nativeInvoke(
        JNIEnv *env, jclass type, jbyteArray op, jbyteArray requestJson) {
    return (jbyteArray) call(env, "invoke", "([B[B)[B", op, requestJson, NULL);
}

JNIEXPORT jbyteArray JNICALL Java_com_melrelio_recognizer_NativeBridge_nativeParseNfo(
        JNIEnv *env, jclass type, jbyteArray data, jbyteArray mediaType, jbyteArray fileName) {
    return (jbyteArray) call(env, "parseNfo", "([B[B[B)[B", data, mediaType, fileName);
}
