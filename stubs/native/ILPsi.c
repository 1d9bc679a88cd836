/* Plain stand-in for the maker's ILPsi.dll (psi.ipl.ILPsi), written from its Java caller:
 * skeletons (Taconnet by Zhang-Suen thinning, Di Baja by chessboard distance), skeleton
 * adaptation rate and contour detection of the black components. */
#include "common.h"

#include <math.h>
#include <stdlib.h>
#include <string.h>

/* valeur du pixel (x, y) de t, 0 hors de l'image */
static int val(const int *t, int w, int h, int x, int y)
{
    return x >= 0 && y >= 0 && x < w && y < h ? t[x + y * w] : 0;
}

/* squelette de Di Baja : pixels noirs dont la distance echiquier au fond (hors image compris)
 * n'est inferieure a celle d'aucun de leurs 8 voisins */
static void dibaja(unsigned char *b, int w, int h)
{
    int n = w * h, *d = malloc(sizeof(int) * (n > 0 ? n : 1));
    for (int y = 0; y < h; y++)
        for (int x = 0; x < w; x++) {
            int m = val(d, w, h, x - 1, y);
            for (int dx = -1; dx <= 1; dx++)
                if (val(d, w, h, x + dx, y - 1) < m)
                    m = val(d, w, h, x + dx, y - 1);
            d[x + y * w] = b[x + y * w] ? m + 1 : 0;
        }
    for (int y = h - 1; y >= 0; y--)
        for (int x = w - 1; x >= 0; x--) {
            int m = val(d, w, h, x + 1, y);
            for (int dx = -1; dx <= 1; dx++)
                if (val(d, w, h, x + dx, y + 1) < m)
                    m = val(d, w, h, x + dx, y + 1);
            if (b[x + y * w] && m + 1 < d[x + y * w])
                d[x + y * w] = m + 1;
        }
    for (int y = 0; y < h; y++)
        for (int x = 0; x < w; x++)
            for (int k = 0; k < 9; k++)
                if (val(d, w, h, x + k % 3 - 1, y + k / 3 - 1) > d[x + y * w])
                    b[x + y * w] = 0;
    free(d);
}

/* type 2 Di Baja, sinon Taconnet (Zhang-Suen) */
static void squelette(unsigned char *b, int w, int h, int type)
{
    if (type == 2)
        dibaja(b, w, h);
    else
        zs_thin(b, w, h);
}

/* p = 100 * (noirs - squelette) / noirs, squelette de Zhang-Suen ; retourne level * p */
static double adaptation(const unsigned char *b, int w, int h, double level)
{
    int n = w * h, noirs = 0, sq = 0;
    unsigned char *s = malloc(n > 0 ? n : 1);
    memcpy(s, b, n);
    zs_thin(s, w, h);
    for (int i = 0; i < n; i++) {
        noirs += b[i];
        sq += s[i];
    }
    free(s);
    return noirs ? level * 100.0 * (noirs - sq) / noirs : 0;
}

/* pixels noirs des composantes d'aire dans [min, max] qui ont un 4-voisin blanc ou sont au bord */
static void contour(unsigned char *b, int w, int h, int min, int max)
{
    int *lab = malloc(sizeof(int) * (w * h > 0 ? w * h : 1)), n = label_black(b, w, h, lab);
    Region *r = region_stats(lab, w, h, n);
    for (int y = 0; y < h; y++)
        for (int x = 0; x < w; x++) {
            int i = x + y * w;
            if (lab[i] == 0)
                continue;
            int bord = x == 0 || y == 0 || x == w - 1 || y == h - 1
                || !lab[i - 1] || !lab[i + 1] || !lab[i - w] || !lab[i + w];
            b[i] = bord && r[lab[i] - 1].area >= min && r[lab[i] - 1].area <= max;
        }
    free(r);
    free(lab);
}

JNIEXPORT jintArray JNICALL Java_psi_ipl_ILPsi_SquelettisationParImage(JNIEnv *env, jobject self, jintArray tab, jint width, jint height, jint squelType, jint option)
{
    unsigned char *b = bin_from_array(env, tab, width, height, option);
    squelette(b, width, height, squelType);
    jintArray r = array_from_bin(env, b, width, height, option);
    free(b);
    return r;
}

/* puis levelOfSkel passes qui retirent chacune tous les points terminaux (un seul voisin noir) */
JNIEXPORT void JNICALL Java_psi_ipl_ILPsi_SquelettisationParFichier(JNIEnv *env, jobject self, jstring nomfile, jint squelType, jint levelOfSkel, jstring output)
{
    char *src = jstr(env, nomfile), *dst = jstr(env, output);
    int w, h;
    unsigned char *b = tiff_read_bin(src, &w, &h);
    if (b != NULL) {
        squelette(b, w, h, squelType);
        int *t = malloc(sizeof(int) * (w * h > 0 ? w * h : 1));
        for (int pass = 0; pass < levelOfSkel; pass++) {
            for (int i = 0; i < w * h; i++)
                t[i] = b[i];
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++) {
                    int v = -t[x + y * w];
                    for (int k = 0; k < 9; k++)
                        v += val(t, w, h, x + k % 3 - 1, y + k / 3 - 1);
                    if (t[x + y * w] && v == 1)
                        b[x + y * w] = 0;
                }
        }
        free(t);
        tiff_write_bin(dst, b, w, h, 1);
        free(b);
    }
    free(src);
    free(dst);
}

JNIEXPORT jdouble JNICALL Java_psi_ipl_ILPsi_AdaptationSquelettisationParImage(JNIEnv *env, jobject self, jintArray tab, jint width, jint height, jdouble level, jint option)
{
    unsigned char *b = bin_from_array(env, tab, width, height, option);
    double r = adaptation(b, width, height, level);
    free(b);
    return r;
}

/* l'image mise a l'echelle 1 - resultat / 100 (plus proche voisin), comme ImageLine */
JNIEXPORT void JNICALL Java_psi_ipl_ILPsi_AdaptationSquelettisationParFichier(JNIEnv *env, jobject self, jstring nomfile, jdouble level, jstring output)
{
    char *src = jstr(env, nomfile), *dst = jstr(env, output);
    int w, h;
    unsigned char *b = tiff_read_bin(src, &w, &h);
    if (b != NULL) {
        double s = 1 - adaptation(b, w, h, level) / 100;
        int W = (int)ceil(w * s - 0.5), H = (int)ceil(h * s - 0.5);
        W = W > 0 ? W : 1;
        H = H > 0 ? H : 1;
        unsigned char *e = malloc(W * H);
        for (int y = 0; y < H; y++)
            for (int x = 0; x < W; x++) {
                int sx = s > 0 ? (int)((x + 0.5) / s) : 0, sy = s > 0 ? (int)((y + 0.5) / s) : 0;
                e[x + y * W] = b[(sx < w ? sx : w - 1) + (sy < h ? sy : h - 1) * w];
            }
        tiff_write_bin(dst, e, W, H, 1);
        free(e);
        free(b);
    }
    free(src);
    free(dst);
}

JNIEXPORT jintArray JNICALL Java_psi_ipl_ILPsi_DetectionContourParImage(JNIEnv *env, jobject self, jintArray tab, jint width, jint height, jint levelMin, jint levelMax, jint option)
{
    unsigned char *b = bin_from_array(env, tab, width, height, option);
    contour(b, width, height, levelMin, levelMax);
    jintArray r = array_from_bin(env, b, width, height, option);
    free(b);
    return r;
}

JNIEXPORT void JNICALL Java_psi_ipl_ILPsi_DetectionContourParFichier(JNIEnv *env, jobject self, jstring nomfile, jint levelMin, jint levelMax, jstring output)
{
    char *src = jstr(env, nomfile), *dst = jstr(env, output);
    int w, h;
    unsigned char *b = tiff_read_bin(src, &w, &h);
    if (b != NULL) {
        contour(b, w, h, levelMin, levelMax);
        tiff_write_bin(dst, b, w, h, 1);
        free(b);
    }
    free(src);
    free(dst);
}
