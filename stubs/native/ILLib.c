/* Plain stand-in for the maker's ILLib.dll (psi.ipl.ILLib), written from its Java caller:
 * Zhang-Suen thinning of the black pixels (common.c's zs_thin), from an image array or a file. */
#include "common.h"

#include <stdlib.h>

JNIEXPORT jintArray JNICALL Java_psi_ipl_ILLib_ImageZSSkeletonization(JNIEnv *env, jobject self, jintArray image, jint width, jint height, jint option)
{
    unsigned char *b = bin_from_array(env, image, width, height, option);
    zs_thin(b, width, height);
    jintArray r = array_from_bin(env, b, width, height, option);
    free(b);
    return r;
}

JNIEXPORT void JNICALL Java_psi_ipl_ILLib_FileZSSkeletonization(JNIEnv *env, jobject self, jstring image, jstring result)
{
    char *src = jstr(env, image), *dst = jstr(env, result);
    int w, h;
    unsigned char *b = tiff_read_bin(src, &w, &h);
    if (b != NULL) {
        zs_thin(b, w, h);
        tiff_write_bin(dst, b, w, h, 1);
        free(b);
    }
    free(src);
    free(dst);
}
