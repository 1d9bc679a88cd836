/* Plain stand-in for the maker's ISPsi.dll (psi.ipl.ISPsi), written from its Java caller:
 * statistical descriptors of the black pixels (Hu invariant moments, Zernike moments, circular
 * probes), each call appending one line to the descriptor file and one to the log. */
#include "common.h"

#include <math.h>
#include <stdlib.h>

/* nombre de pixels noirs et leur centre de gravite */
static int centre(const unsigned char *b, int w, int h, double *cx, double *cy)
{
    int n = 0;
    *cx = *cy = 0;
    for (int y = 0; y < h; y++)
        for (int x = 0; x < w; x++)
            if (b[x + y * w]) {
                n++;
                *cx += x;
                *cy += y;
            }
    if (n > 0) {
        *cx /= n;
        *cy /= n;
    }
    return n;
}

/* les variant premiers des 7 moments invariants de Hu (tous hors de 1..7) */
static void ifm(FILE *f, const unsigned char *b, int w, int h, int variant)
{
    double cx, cy, mu[4][4] = {{0}}, e[4][4] = {{0}};
    int n = centre(b, w, h, &cx, &cy);
    for (int y = 0; y < h; y++)
        for (int x = 0; x < w; x++)
            for (int p = 0; p < 4 && b[x + y * w]; p++)
                for (int q = 0; p + q < 4; q++)
                    mu[p][q] += pow(x - cx, p) * pow(y - cy, q);
    for (int p = 0; p < 4; p++)
        for (int q = 0; p + q < 4; q++)
            e[p][q] = n > 0 ? mu[p][q] / pow(n, 1 + (p + q) / 2.0) : 0;
    double a = e[3][0] + e[1][2], c = e[2][1] + e[0][3], u = e[3][0] - 3 * e[1][2], v = 3 * e[2][1] - e[0][3];
    double hu[7] = {
        e[2][0] + e[0][2],
        pow(e[2][0] - e[0][2], 2) + 4 * e[1][1] * e[1][1],
        u * u + v * v,
        a * a + c * c,
        u * a * (a * a - 3 * c * c) + v * c * (3 * a * a - c * c),
        (e[2][0] - e[0][2]) * (a * a - c * c) + 4 * e[1][1] * a * c,
        v * a * (a * a - 3 * c * c) - u * c * (3 * a * a - c * c)
    };
    for (int i = 0; i < (variant >= 1 && variant <= 7 ? variant : 7); i++)
        fprintf(f, "%g ", hu[i]);
}

static double fact(int n)
{
    return n > 1 ? n * fact(n - 1) : 1;
}

/* |A(n,m)| pour n <= moments, 0 <= m <= n, n - m pair, sur le disque centre au centre de gravite
 * dont le rayon atteint le pixel noir le plus eloigne */
static void zernike(FILE *f, const unsigned char *b, int w, int h, int moments)
{
    double cx, cy, r = 0;
    centre(b, w, h, &cx, &cy);
    for (int i = 0; i < w * h; i++)
        if (b[i] && hypot(i % w - cx, i / w - cy) > r)
            r = hypot(i % w - cx, i / w - cy);
    r = r > 0 ? r : 1;
    for (int n = 0; n <= moments; n++)
        for (int m = n % 2; m <= n; m += 2) {
            double re = 0, im = 0;
            for (int i = 0; i < w * h; i++) {
                if (!b[i])
                    continue;
                double rho = hypot(i % w - cx, i / w - cy) / r, theta = atan2(i / w - cy, i % w - cx), R = 0;
                for (int s = 0; s <= (n - m) / 2; s++)
                    R += (s % 2 ? -1 : 1) * fact(n - s) / (fact(s) * fact((n + m) / 2 - s) * fact((n - m) / 2 - s)) * pow(rho, n - 2 * s);
                re += R * cos(m * theta);
                im -= R * sin(m * theta);
            }
            fprintf(f, "%g ", (n + 1) / (M_PI * r * r) * hypot(re, im));
        }
}

/* pour r = radius, 2 radius, 3 radius : part de noirs parmi 8 r points du cercle de rayon r
 * autour du centre de gravite (blancs hors de l'image) */
static void sondes(FILE *f, const unsigned char *b, int w, int h, int radius)
{
    double cx, cy;
    centre(b, w, h, &cx, &cy);
    for (int k = 1; k <= 3; k++) {
        int r = k * radius, noirs = 0;
        for (int i = 0; i < 8 * r; i++) {
            int x = (int)floor(cx + r * cos(2 * M_PI * i / (8 * r)) + 0.5), y = (int)floor(cy + r * sin(2 * M_PI * i / (8 * r)) + 0.5);
            noirs += x >= 0 && y >= 0 && x < w && y < h && b[x + y * w];
        }
        fprintf(f, "%g ", r > 0 ? (double)noirs / (8 * r) : 0);
    }
}

typedef void (*Descripteur)(FILE *, const unsigned char *, int, int, int);

/* ajoute la ligne des descripteurs puis file a resultFile, et la ligne du journal a resultattr */
static void extrait(const char *nom, Descripteur d, const unsigned char *b, int w, int h, const char *file, int param, const char *resultFile, const char *resultattr)
{
    double cx, cy;
    FILE *f = out_open(resultFile, "a");
    if (f != NULL) {
        d(f, b, w, h, param);
        fprintf(f, "%s\n", file);
        fclose(f);
    }
    f = out_open(resultattr, "a");
    if (f != NULL) {
        fprintf(f, "%s %d %d %d\n", nom, w, h, centre(b, w, h, &cx, &cy));
        fclose(f);
    }
}

static void parImage(JNIEnv *env, const char *nom, Descripteur d, jintArray tab, jint width, jint height, jstring file, jint param, jstring resultFile, jstring resultattr, jint option)
{
    unsigned char *b = bin_from_array(env, tab, width, height, option);
    char *c = jstr(env, file), *r = jstr(env, resultFile), *a = jstr(env, resultattr);
    extrait(nom, d, b, width, height, c, param, r, a);
    free(b);
    free(c);
    free(r);
    free(a);
}

static void parFichier(JNIEnv *env, const char *nom, Descripteur d, jstring nomfile, jstring file, jint param, jstring resultFile, jstring resultattr)
{
    char *s = jstr(env, nomfile), *c = jstr(env, file), *r = jstr(env, resultFile), *a = jstr(env, resultattr);
    int w, h;
    unsigned char *b = tiff_read_bin(s, &w, &h);
    if (b != NULL)
        extrait(nom, d, b, w, h, c, param, r, a);
    free(b);
    free(s);
    free(c);
    free(r);
    free(a);
}

JNIEXPORT void JNICALL Java_psi_ipl_ISPsi_ExtraitIFMParFichier(JNIEnv *env, jobject self, jstring nomfile, jstring file, jint variant, jstring resultFile, jstring resultattr)
{
    parFichier(env, "ExtraitIFMParFichier", ifm, nomfile, file, variant, resultFile, resultattr);
}

JNIEXPORT void JNICALL Java_psi_ipl_ISPsi_ExtraitIFMParImage(JNIEnv *env, jobject self, jintArray tab, jint width, jint height, jstring file, jint variant, jstring resultFile, jstring resultattr, jint option)
{
    parImage(env, "ExtraitIFMParImage", ifm, tab, width, height, file, variant, resultFile, resultattr, option);
}

JNIEXPORT void JNICALL Java_psi_ipl_ISPsi_ExtraitZernikeParFichier(JNIEnv *env, jobject self, jstring nomfile, jstring file, jint moments, jstring resultFile, jstring resultattr)
{
    parFichier(env, "ExtraitZernikeParFichier", zernike, nomfile, file, moments, resultFile, resultattr);
}

JNIEXPORT void JNICALL Java_psi_ipl_ISPsi_ExtraitZernikeParImage(JNIEnv *env, jobject self, jintArray tab, jint width, jint height, jstring file, jint moments, jstring resultFile, jstring resultattr, jint option)
{
    parImage(env, "ExtraitZernikeParImage", zernike, tab, width, height, file, moments, resultFile, resultattr, option);
}

JNIEXPORT void JNICALL Java_psi_ipl_ISPsi_ExtraitSondesCirculairesParFichier(JNIEnv *env, jobject self, jstring nomfile, jstring file, jint radius, jstring resultFile, jstring resultattr)
{
    parFichier(env, "ExtraitSondesCirculairesParFichier", sondes, nomfile, file, radius, resultFile, resultattr);
}

JNIEXPORT void JNICALL Java_psi_ipl_ISPsi_ExtraitSondesCirculairesParImage(JNIEnv *env, jobject self, jintArray tab, jint width, jint height, jstring file, jint radius, jstring resultFile, jstring resultattr, jint option)
{
    parImage(env, "ExtraitSondesCirculairesParImage", sondes, tab, width, height, file, radius, resultFile, resultattr, option);
}
