/*
 * Stand-in for the native library lDynaCps that DllCall loads with System.loadLibrary("lDynaCps"),
 * which is outside code that cannot be had. It only provides the two natives of
 * com.talranix.investnurse.netSocket.DllCall:
 *   UnCpsData(byte[], byte[][], int) returns its input unchanged (no decompression; the stand-in
 *   quote server never sets attr 0x200), and
 *   prepareMarketInfo(byte[][], int) does nothing.
 * Build: stubs/native/build.sh (gives target/native/liblDynaCps.so).
 */
#include <jni.h>

JNIEXPORT jbyteArray JNICALL
Java_com_talranix_investnurse_netSocket_DllCall_UnCpsData(JNIEnv *env, jobject self,
        jbyteArray recvData, jobjectArray marketsInfo, jint num)
{
    (void) env;
    (void) self;
    (void) marketsInfo;
    (void) num;
    return recvData;
}

JNIEXPORT void JNICALL
Java_com_talranix_investnurse_netSocket_DllCall_prepareMarketInfo(JNIEnv *env, jobject self,
        jobjectArray marketsInfo, jint num)
{
    (void) env;
    (void) self;
    (void) marketsInfo;
    (void) num;
}
