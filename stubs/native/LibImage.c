/* Plain stand-in for the maker's LibImage.dll (psi.ipl.LibImage), written from its Java callers:
 * binary morphology with a 3x3 square, shape and connexity evaluations, gray level thresholding. */
#include "common.h"

#include <math.h>
#include <stdlib.h>

/* Erosion (dil 0) ou dilatation (dil 1) du masque par le carre 3x3 ; l'exterieur est blanc */
static unsigned char *morpho(const unsigned char *b, int w, int h, int dil)
{
    unsigned char *r = calloc(w * h > 0 ? w * h : 1, 1);
    for (int y = 0; y < h; y++)
        for (int x = 0; x < w; x++) {
            int black = 0;
            for (int dy = -1; dy <= 1; dy++)
                for (int dx = -1; dx <= 1; dx++) {
                    int nx = x + dx, ny = y + dy;
                    black += nx >= 0 && ny >= 0 && nx < w && ny < h && b[nx + ny * w];
                }
            r[x + y * w] = dil ? black > 0 : black == 9;
        }
    return r;
}

/* op : 'E' erosion, 'D' dilatation, 'F' fermeture (dilatation puis erosion), 'O' ouverture (erosion puis dilatation) */
static unsigned char *operation(const unsigned char *b, int w, int h, char op)
{
    if (op == 'E' || op == 'D')
        return morpho(b, w, h, op == 'D');
    unsigned char *t = morpho(b, w, h, op == 'F');
    unsigned char *r = morpho(t, w, h, op == 'O');
    free(t);
    return r;
}

static jintArray par_image(JNIEnv *env, jintArray src, int w, int h, int code, char op)
{
    unsigned char *b = bin_from_array(env, src, w, h, code);
    unsigned char *r = operation(b, w, h, op);
    jintArray a = array_from_bin(env, r, w, h, code);
    free(b);
    free(r);
    return a;
}

static void par_fichier(JNIEnv *env, jstring fsrc, jstring fdst, char op)
{
    char *src = jstr(env, fsrc), *dst = jstr(env, fdst);
    int w, h;
    unsigned char *b = tiff_read_bin(src, &w, &h);
    if (b != NULL) {
        unsigned char *r = operation(b, w, h, op);
        tiff_write_bin(dst, r, w, h, 1);
        free(r);
        free(b);
    }
    free(src);
    free(dst);
}

JNIEXPORT void JNICALL Java_psi_ipl_LibImage_ErosionParFichier(JNIEnv *env, jobject self, jstring fsrc, jstring fdst)
{
    par_fichier(env, fsrc, fdst, 'E');
}

JNIEXPORT jintArray JNICALL Java_psi_ipl_LibImage_ErosionParImage(JNIEnv *env, jobject self, jintArray src, jint w, jint h, jint code)
{
    return par_image(env, src, w, h, code, 'E');
}

JNIEXPORT void JNICALL Java_psi_ipl_LibImage_DilatationParFichier(JNIEnv *env, jobject self, jstring fsrc, jstring fdst)
{
    par_fichier(env, fsrc, fdst, 'D');
}

JNIEXPORT jintArray JNICALL Java_psi_ipl_LibImage_DilatationParImage(JNIEnv *env, jobject self, jintArray src, jint w, jint h, jint code)
{
    return par_image(env, src, w, h, code, 'D');
}

JNIEXPORT void JNICALL Java_psi_ipl_LibImage_FermetureParFichier(JNIEnv *env, jobject self, jstring fsrc, jstring fdst)
{
    par_fichier(env, fsrc, fdst, 'F');
}

JNIEXPORT jintArray JNICALL Java_psi_ipl_LibImage_FermetureParImage(JNIEnv *env, jobject self, jintArray src, jint w, jint h, jint code)
{
    return par_image(env, src, w, h, code, 'F');
}

JNIEXPORT void JNICALL Java_psi_ipl_LibImage_OuvertureParFichier(JNIEnv *env, jobject self, jstring fsrc, jstring fdst)
{
    par_fichier(env, fsrc, fdst, 'O');
}

JNIEXPORT jintArray JNICALL Java_psi_ipl_LibImage_OuvertureParImage(JNIEnv *env, jobject self, jintArray src, jint w, jint h, jint code)
{
    return par_image(env, src, w, h, code, 'O');
}

/* Etendues de la forme selon 0, 45, 90 et 135 degres par son centre de gravite : distance entre
 * les pixels noirs les plus eloignes du centre de part et d'autre sur la droite (0 sans pixel noir) */
static void etendues(const unsigned char *b, int w, int h, double e[4])
{
    static const int DX[4] = {1, 1, 0, -1}, DY[4] = {0, -1, -1, -1};
    double sx = 0, sy = 0;
    int n = 0;
    for (int i = 0; i < w * h; i++)
        if (b[i]) {
            sx += i % w;
            sy += i / w;
            n++;
        }
    for (int d = 0; d < 4; d++) {
        e[d] = 0;
        if (n == 0)
            continue;
        int cx = (int)floor(sx / n + 0.5), cy = (int)floor(sy / n + 0.5), far = 0;
        for (int s = -1; s <= 1; s += 2) {
            int last = 0;
            for (int k = 1;; k++) {
                int x = cx + s * k * DX[d], y = cy + s * k * DY[d];
                if (x < 0 || y < 0 || x >= w || y >= h)
                    break;
                if (b[x + y * w])
                    last = k;
            }
            far += last;
        }
        e[d] = far * (DX[d] && DY[d] ? sqrt(2.0) : 1.0);
    }
}

/* moyenne sur les id premieres directions (toutes si id n'est pas de 1 a 4) de |e1 - e2| / max(e1, e2) */
static double evaluation_modele(const unsigned char *b1, int w1, int h1, const unsigned char *b2, int w2, int h2, int id)
{
    double e1[4], e2[4], s = 0;
    int n = id >= 1 && id <= 4 ? id : 4;
    etendues(b1, w1, h1, e1);
    etendues(b2, w2, h2, e2);
    for (int d = 0; d < n; d++)
        if (e1[d] > 0 || e2[d] > 0)
            s += fabs(e1[d] - e2[d]) / fmax(e1[d], e2[d]);
    return s / n;
}

JNIEXPORT jdouble JNICALL Java_psi_ipl_LibImage_EvaluationModeleParFichier(JNIEnv *env, jobject self, jstring fsrc1, jstring fsrc2, jint id)
{
    char *f1 = jstr(env, fsrc1), *f2 = jstr(env, fsrc2);
    int w1, h1, w2, h2;
    double r = -1;
    unsigned char *b1 = tiff_read_bin(f1, &w1, &h1), *b2 = tiff_read_bin(f2, &w2, &h2);
    if (b1 != NULL && b2 != NULL)
        r = evaluation_modele(b1, w1, h1, b2, w2, h2, id);
    free(b1);
    free(b2);
    free(f1);
    free(f2);
    return r;
}

JNIEXPORT jdouble JNICALL Java_psi_ipl_LibImage_EvaluationModeleParImage(JNIEnv *env, jobject self, jintArray src1, jint w1, jint h1, jint c1,
                                                                         jintArray src2, jint w2, jint h2, jint c2, jint id)
{
    unsigned char *b1 = bin_from_array(env, src1, w1, h1, c1), *b2 = bin_from_array(env, src2, w2, h2, c2);
    double r = evaluation_modele(b1, w1, h1, b2, w2, h2, id);
    free(b1);
    free(b2);
    return r;
}

/* min / max des distances entre les centres des composantes noires ; 1 pour une composante, 0 sans composante */
static double evaluation_connexite(const unsigned char *b, int w, int h)
{
    int *lab = malloc(sizeof(int) * (w * h > 0 ? w * h : 1));
    int n = label_black(b, w, h, lab);
    Region *r = region_stats(lab, w, h, n);
    double min = -1, max = 0;
    for (int i = 0; i < n; i++)
        for (int j = i + 1; j < n; j++) {
            double d = hypot(r[i].cx - r[j].cx, r[i].cy - r[j].cy);
            if (min < 0 || d < min) min = d;
            if (d > max) max = d;
        }
    free(lab);
    free(r);
    if (n == 0)
        return 0;
    return max > 0 ? min / max : 1;
}

JNIEXPORT jdouble JNICALL Java_psi_ipl_LibImage_EvaluationConnexiteParFichier(JNIEnv *env, jobject self, jstring fsrc)
{
    char *f = jstr(env, fsrc);
    int w, h;
    double r = -1;
    unsigned char *b = tiff_read_bin(f, &w, &h);
    if (b != NULL)
        r = evaluation_connexite(b, w, h);
    free(b);
    free(f);
    return r;
}

JNIEXPORT jdouble JNICALL Java_psi_ipl_LibImage_EvaluationConnexiteParImage(JNIEnv *env, jobject self, jintArray src, jint w, jint h, jint code)
{
    unsigned char *b = bin_from_array(env, src, w, h, code);
    double r = evaluation_connexite(b, w, h);
    free(b);
    return r;
}

/* masque des niveaux de gris threshold <= g <= level ; retourne le nombre de pixels noirs */
static int binarisation(const int *g, int n, int threshold, int level, unsigned char *b)
{
    int black = 0;
    for (int i = 0; i < n; i++)
        black += b[i] = threshold <= g[i] && g[i] <= level;
    return black;
}

JNIEXPORT jint JNICALL Java_psi_ipl_LibImage_BinarisationParFichier(JNIEnv *env, jobject self, jstring fsrc, jstring fdst, jint threshold, jint level, jint value)
{
    char *src = jstr(env, fsrc), *dst = jstr(env, fdst);
    int w, h, black = -1;
    unsigned char *g = tiff_read_gray(src, &w, &h);
    if (g != NULL) {
        int *v = malloc(sizeof(int) * (w * h + 1));
        for (int i = 0; i < w * h; i++)
            v[i] = g[i];
        black = binarisation(v, w * h, threshold, level, g);
        if (tiff_write_bin(dst, g, w, h, value) < 0)
            black = -1;
        free(v);
        free(g);
    }
    free(src);
    free(dst);
    return black;
}

JNIEXPORT jintArray JNICALL Java_psi_ipl_LibImage_BinarisationParImage(JNIEnv *env, jobject self, jintArray src, jint w, jint h, jint threshold, jint level, jint value)
{
    int n = w * h, len = (*env)->GetArrayLength(env, src);
    int *g = calloc(n > 0 ? n : 1, sizeof(int));
    unsigned char *b = malloc(n > 0 ? n : 1);
    (*env)->GetIntArrayRegion(env, src, 0, n < len ? n : len, g);
    binarisation(g, n, threshold, level, b);
    jintArray a = array_from_bin(env, b, w, h, value);
    free(g);
    free(b);
    return a;
}
