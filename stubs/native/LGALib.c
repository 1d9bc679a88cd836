/* Plain stand-in for the maker's LGALib.dll (psi.ipl.LGALib), written from its Java caller:
 * Freeman chain codes of the black components' outer boundaries, their polygonisation
 * (Wall-Danielsson, Ramer-Douglas-Peucker) and the merging of close polygon vertices. */
#include "common.h"

#include <math.h>
#include <stdlib.h>
#include <string.h>

/* code de Freeman d : 0 est, 1 nord-est, 2 nord ... 7 sud-est, y vers le bas */
static const int FX[8] = {1, 1, 0, -1, -1, -1, 0, 1};
static const int FY[8] = {0, -1, -1, -1, 0, 1, 1, 1};

/* une ligne par composante noire : x0 y0 et les codes de son contour exterieur, refermes sur le premier point */
static void chainage(const unsigned char *b, int w, int h, const char *fdst)
{
    FILE *f = out_open(fdst, "w");
    if (f == NULL)
        return;
    int *lab = malloc(sizeof(int) * (w * h > 0 ? w * h : 1)), n = label_black(b, w, h, lab);
    for (int id = 1; id <= n; id++) {
        int *xs, *ys, np = trace_boundary(lab, w, h, id, &xs, &ys);
        fprintf(f, "%d %d%s", xs[0], ys[0], np > 1 ? " " : "");
        for (int i = 0; i < np && np > 1; i++)
            for (int d = 0; d < 8; d++)
                if (xs[(i + 1) % np] - xs[i] == FX[d] && ys[(i + 1) % np] - ys[i] == FY[d])
                    fputc('0' + d, f);
        fputc('\n', f);
        free(xs);
        free(ys);
    }
    free(lab);
    fclose(f);
}

/* points d'une chaine "x0 y0 codes" : p[0..n], n le nombre de codes ; retourne n, -1 si la ligne n'en est pas une */
static int chaine(const char *l, double **p)
{
    int x, y, k;
    if (sscanf(l, "%d %d %n", &x, &y, &k) < 2)
        return -1;
    *p = malloc(sizeof(double) * 2 * (strlen(l) + 1));
    int n = 0;
    (*p)[0] = x;
    (*p)[1] = y;
    for (l += k; *l >= '0' && *l <= '7'; l++) {
        x += FX[*l - '0'];
        y += FY[*l - '0'];
        n++;
        (*p)[2 * n] = x;
        (*p)[2 * n + 1] = y;
    }
    return n;
}

/* distance du point k a la corde (i, j) ; au point i si la corde est nulle */
static double ecart(const double *p, int i, int j, int k)
{
    double dx = p[2 * j] - p[2 * i], dy = p[2 * j + 1] - p[2 * i + 1], L = hypot(dx, dy);
    double ux = p[2 * k] - p[2 * i], uy = p[2 * k + 1] - p[2 * i + 1];
    return L > 0 ? fabs(dx * uy - dy * ux) / L : hypot(ux, uy);
}

/* Ramer-Douglas-Peucker : garde le point le plus eloigne de la corde tant que son ecart depasse le seuil */
static void md(const double *p, int i, int j, double threshold, char *garde)
{
    int best = -1;
    double max = threshold;
    for (int k = i + 1; k < j; k++)
        if (ecart(p, i, j, k) > max) {
            max = ecart(p, i, j, k);
            best = k;
        }
    if (best >= 0) {
        garde[best] = 1;
        md(p, i, best, threshold, garde);
        md(p, best, j, threshold, garde);
    }
}

/* Wall-Danielsson : un cote finit au point precedent des que l'aire entre le chemin et la corde
 * depuis son debut depasse threshold fois la longueur de la corde */
static void wd(const double *p, int n, double threshold, char *garde)
{
    int s = 0;
    double aire = 0;
    for (int k = 1; k <= n; k++) {
        double ax = p[2 * (k - 1)] - p[2 * s], ay = p[2 * (k - 1) + 1] - p[2 * s + 1];
        double bx = p[2 * k] - p[2 * s], by = p[2 * k + 1] - p[2 * s + 1];
        aire += (ax * by - ay * bx) / 2;
        if (fabs(aire) > threshold * hypot(bx, by)) {
            s = k - 1;
            garde[s] = 1;
            aire = 0;
        }
    }
}

/* un polygone "n x1 y1 ... xn yn" par chaine ; le dernier point, retour au premier, n'est pas repete */
static void polygonisation(const char *fsrc, double threshold, const char *fdst, int parMD)
{
    FILE *in = out_open(fsrc, "r"), *out = in ? out_open(fdst, "w") : NULL;
    char *l = NULL;
    size_t cap = 0;
    double *p;
    while (out != NULL && getline(&l, &cap, in) > 0) {
        int n = chaine(l, &p);
        if (n < 0)
            continue;
        char *garde = calloc(n + 1, 1);
        garde[0] = 1;
        if (parMD)
            md(p, 0, n, threshold, garde);
        else
            wd(p, n, threshold, garde);
        int c = 0;
        for (int k = 0; k < n || k == 0; k++)
            c += garde[k];
        fprintf(out, "%d", c);
        for (int k = 0; k < n || k == 0; k++)
            if (garde[k])
                fprintf(out, " %g %g", p[2 * k], p[2 * k + 1]);
        fputc('\n', out);
        free(garde);
        free(p);
    }
    free(l);
    if (in) fclose(in);
    if (out) fclose(out);
}

JNIEXPORT void JNICALL Java_psi_ipl_LGALib_ImageImageChaining(JNIEnv *env, jobject self, jintArray src, jint width, jint height, jstring fdst, jint code)
{
    unsigned char *b = bin_from_array(env, src, width, height, code);
    char *dst = jstr(env, fdst);
    chainage(b, width, height, dst);
    free(b);
    free(dst);
}

JNIEXPORT void JNICALL Java_psi_ipl_LGALib_FileImageChaining(JNIEnv *env, jobject self, jstring fsrc, jstring fdst)
{
    char *src = jstr(env, fsrc), *dst = jstr(env, fdst);
    int w, h;
    unsigned char *b = tiff_read_bin(src, &w, &h);
    if (b != NULL)
        chainage(b, w, h, dst);
    free(b);
    free(src);
    free(dst);
}

JNIEXPORT void JNICALL Java_psi_ipl_LGALib_WDPolygonisation(JNIEnv *env, jobject self, jstring fsrc, jdouble threshold, jstring fdst)
{
    char *src = jstr(env, fsrc), *dst = jstr(env, fdst);
    polygonisation(src, threshold, dst, 0);
    free(src);
    free(dst);
}

JNIEXPORT void JNICALL Java_psi_ipl_LGALib_MDPolygonisation(JNIEnv *env, jobject self, jstring fsrc, jdouble threshold, jstring fdst)
{
    char *src = jstr(env, fsrc), *dst = jstr(env, fdst);
    polygonisation(src, threshold, dst, 1);
    free(src);
    free(dst);
}

/* garde le premier sommet, puis chaque sommet a au moins threshold du dernier garde */
JNIEXPORT void JNICALL Java_psi_ipl_LGALib_CMatching(JNIEnv *env, jobject self, jstring fsrc, jdouble threshold, jstring fdst)
{
    char *src = jstr(env, fsrc), *dst = jstr(env, fdst), *l = NULL;
    FILE *in = out_open(src, "r"), *out = in ? out_open(dst, "w") : NULL;
    size_t cap = 0;
    while (out != NULL && getline(&l, &cap, in) > 0) {
        char *e = l;
        int n = (int)strtol(l, &e, 10), c = 0;
        if (e == l)
            continue;
        double *v = malloc(sizeof(double) * 2 * (n > 0 ? n : 1));
        for (int k = 0; k < n; k++) {
            double x = strtod(e, &e), y = strtod(e, &e);
            if (c == 0 || hypot(x - v[2 * c - 2], y - v[2 * c - 1]) >= threshold) {
                v[2 * c] = x;
                v[2 * c + 1] = y;
                c++;
            }
        }
        fprintf(out, "%d", c);
        for (int k = 0; k < c; k++)
            fprintf(out, " %g %g", v[2 * k], v[2 * k + 1]);
        fputc('\n', out);
        free(v);
    }
    free(l);
    if (in) fclose(in);
    if (out) fclose(out);
    free(src);
    free(dst);
}
