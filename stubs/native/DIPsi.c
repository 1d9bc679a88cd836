/* Plain stand-in for the maker's DIPsi.dll (psi.ipl.DIPsi), written from its Java caller:
 * distance between the black pixels of two binary images (Vinet, Kermad, Hausdorff). */
#include "common.h"

#include <math.h>
#include <stdlib.h>

/* points noirs du masque en couples (x, y) ; retourne leur nombre */
static int points(const unsigned char *b, int w, int h, int **p)
{
    int n = 0;
    *p = malloc(sizeof(int) * 2 * (w * h > 0 ? w * h : 1));
    for (int y = 0; y < h; y++)
        for (int x = 0; x < w; x++)
            if (b[x + y * w]) {
                (*p)[2 * n] = x;
                (*p)[2 * n + 1] = y;
                n++;
            }
    return n;
}

/* distances de chaque point de a au plus proche point de b : moyenne et maximum */
static void dirige(const int *a, int na, const int *b, int nb, double *moy, double *max)
{
    *moy = *max = 0;
    for (int i = 0; i < na; i++) {
        long best = -1;
        for (int j = 0; j < nb && best != 0; j++) {
            long dx = a[2 * i] - b[2 * j], dy = a[2 * i + 1] - b[2 * j + 1], d = dx * dx + dy * dy;
            if (best < 0 || d < best)
                best = d;
        }
        double d = sqrt((double)best);
        *moy += d / na;
        if (d > *max)
            *max = d;
    }
}

/* strategie 1 Vinet, 2 Kermad, 3 Hausdorff ; -1 pour une autre strategie ou un ensemble vide */
static double distance(const unsigned char *a, int w1, int h1, const unsigned char *b, int w2, int h2, int strategy)
{
    int *pa, *pb, na = points(a, w1, h1, &pa), nb = points(b, w2, h2, &pb);
    double r = -1, m1, x1, m2, x2;
    if (na > 0 && nb > 0 && strategy == 1) {
        int inter = 0;
        for (int y = 0; y < h1 && y < h2; y++)
            for (int x = 0; x < w1 && x < w2; x++)
                inter += a[x + y * w1] && b[x + y * w2];
        r = 1 - (double)inter / (na + nb - inter);
    } else if (na > 0 && nb > 0 && (strategy == 2 || strategy == 3)) {
        dirige(pa, na, pb, nb, &m1, &x1);
        dirige(pb, nb, pa, na, &m2, &x2);
        r = strategy == 2 ? (m1 + m2) / 2 : (x1 > x2 ? x1 : x2);
    }
    free(pa);
    free(pb);
    return r;
}

JNIEXPORT jdouble JNICALL Java_psi_ipl_DIPsi_DistanceImageParImage(JNIEnv *env, jobject self, jintArray tabImg1, jint width1, jint height1,
        jintArray tabImg2, jint width2, jint height2, jint strategy, jint option1, jint option2)
{
    unsigned char *a = bin_from_array(env, tabImg1, width1, height1, option1);
    unsigned char *b = bin_from_array(env, tabImg2, width2, height2, option2);
    double r = distance(a, width1, height1, b, width2, height2, strategy);
    free(a);
    free(b);
    return r;
}

JNIEXPORT jdouble JNICALL Java_psi_ipl_DIPsi_DistanceImageParFichier(JNIEnv *env, jobject self, jstring file1, jstring file2, jint strategy)
{
    char *f1 = jstr(env, file1), *f2 = jstr(env, file2);
    int w1, h1, w2, h2;
    unsigned char *a = tiff_read_bin(f1, &w1, &h1), *b = a ? tiff_read_bin(f2, &w2, &h2) : NULL;
    double r = a && b ? distance(a, w1, h1, b, w2, h2, strategy) : -1;
    free(a);
    free(b);
    free(f1);
    free(f2);
    return r;
}
