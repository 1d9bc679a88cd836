/* Plain stand-in for the maker's TILib.dll (psi.ipl.TILib), written from its Java caller:
 * the black pixel code of a TIFF file, from its PhotometricInterpretation. */
#include "common.h"

#include <stdlib.h>
#include <tiffio.h>

JNIEXPORT jint JNICALL Java_psi_ipl_TILib_GetBlackPixelCode(JNIEnv *env, jobject self, jstring fsrc)
{
    char *file = jstr(env, fsrc);
    TIFF *t = TIFFOpen(file, "r");
    uint16_t photometric = PHOTOMETRIC_MINISBLACK, bits = 1, *r, *g, *b;
    int code = 0;
    if (t == NULL) {
        fprintf(stderr, "Impossible de lire l'image : %s\n", file);
        free(file);
        return -1;
    }
    TIFFGetField(t, TIFFTAG_PHOTOMETRIC, &photometric);
    TIFFGetFieldDefaulted(t, TIFFTAG_BITSPERSAMPLE, &bits);
    if (photometric == PHOTOMETRIC_MINISWHITE)
        code = 1;
    else if (photometric == PHOTOMETRIC_PALETTE && bits <= 16 && TIFFGetField(t, TIFFTAG_COLORMAP, &r, &g, &b)) {
        /* indice de la couleur la plus sombre de la palette */
        long best = -1;
        for (int i = 0; i < (1 << bits); i++) {
            long l = 299L * r[i] + 587L * g[i] + 114L * b[i];
            if (best < 0 || l < best) {
                best = l;
                code = i;
            }
        }
    }
    TIFFClose(t);
    free(file);
    return code;
}
