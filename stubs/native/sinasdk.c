/*
 * Stand-in for the SDK's native library, libsinasdk, which is not part of this project.
 * It only lets EverSDKJNI load and nativeInit run; it does no work of its own.
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_com_weibo_game_eversdk_core_EverSDKJNI_nativeInit(JNIEnv *env, jclass clazz, jobject context)
{
}
