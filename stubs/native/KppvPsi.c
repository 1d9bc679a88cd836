/* Plain stand-in for the maker's KppvPsi.dll (psi.ctl.KppvPsi), written from its Java caller
 * StatisticalClassification: k nearest neighbours and sorting by resemblance on sample files
 * (one sample a line: the feature values, then the class name, as ISPsi writes them). */
#include "common.h"

#include <math.h>
#include <stdlib.h>
#include <string.h>

/* les dim premieres valeurs de la ligne dans v (toutes celles qui s'y trouvent si dim < 0) ;
 * *rest : le reste de la ligne (la classe). Retourne le nombre de valeurs lues, -1 s'il en manque */
static int parse(char *line, int dim, double *v, char **rest)
{
    char *p = line, *e;
    int k = 0;
    for (; dim < 0 || k < dim; k++, p = e) {
        double x = strtod(p, &e);
        if (e == p) {
            if (dim >= 0)
                return -1;
            break;
        }
        if (v != NULL)
            v[k] = x;
    }
    p += strspn(p, " \t");
    for (e = p + strlen(p); e > p && (e[-1] == ' ' || e[-1] == '\t'); e--)
        ;
    *e = 0;
    *rest = p;
    return k;
}

typedef struct { double d; int i; } Rank;

/* par distance croissante, dans l'ordre du fichier a distance egale */
static int rank_cmp(const void *a, const void *b)
{
    const Rank *x = a, *y = b;
    return x->d < y->d ? -1 : x->d > y->d ? 1 : x->i - y->i;
}

/* type 2 : city-block, sinon euclidienne ; s : facteurs de normalisation (NULL : aucun) */
static double dist(const double *a, const double *b, const double *s, int dim, int type)
{
    double d = 0;
    for (int j = 0; j < dim; j++) {
        double x = (a[j] - b[j]) * (s ? s[j] : 1);
        d += type == 2 ? fabs(x) : x * x;
    }
    return type == 2 ? d : sqrt(d);
}

JNIEXPORT void JNICALL Java_psi_ctl_KppvPsi_ClassifieKppv(JNIEnv *env, jobject self, jstring jtrain, jstring jtest,
        jint dim, jint kppv, jfloat weight, jint normalisation, jstring jout)
{
    char *ftrain = jstr(env, jtrain), *ftest = jstr(env, jtest), *fout = jstr(env, jout), *cl;
    int ntr = 0, nte = 0, n = 0, d = dim > 0 ? dim : 1;
    char **tr = read_lines(ftrain, &ntr), **te = tr ? read_lines(ftest, &nte) : NULL;
    FILE *out = te ? out_open(fout, "w") : NULL;
    if (out != NULL) {
        /* base d'apprentissage : valeurs et classes */
        double *x = malloc(sizeof(double) * d * (ntr + 1)), *s = malloc(sizeof(double) * d), *y = malloc(sizeof(double) * d);
        char **cls = malloc(sizeof(char *) * (ntr + 1));
        Rank *r = malloc(sizeof(Rank) * (ntr + 1));
        double *vote = malloc(sizeof(double) * (ntr + 1));
        for (int i = 0; i < ntr; i++)
            if (parse(tr[i], dim, x + n * d, &cl) >= 0)
                cls[n++] = cl;
        /* normalisation 1 : chaque valeur divisee par son etendue dans la base */
        for (int j = 0; j < d; j++) {
            double lo = n ? x[j] : 0, hi = lo;
            for (int i = 1; i < n; i++) {
                lo = fmin(lo, x[i * d + j]);
                hi = fmax(hi, x[i * d + j]);
            }
            s[j] = hi > lo ? 1 / (hi - lo) : 1;
        }
        int k = kppv < 1 ? 1 : kppv < n ? kppv : n, index = 0;
        for (int t = 0; t < nte && n > 0; t++) {
            if (parse(te[t], dim, y, &cl) < 0)
                continue;
            for (int i = 0; i < n; i++) {
                r[i].d = dist(x + i * d, y, normalisation == 1 ? s : NULL, dim, 1);
                r[i].i = i;
            }
            qsort(r, n, sizeof(Rank), rank_cmp);
            /* chaque voisin vote pour sa classe avec le poids 1 / (1 + weight * d) ; le plus proche l'emporte a egalite */
            int best = 0;
            for (int i = 0; i < k; i++) {
                vote[i] = 0;
                for (int j = 0; j < k; j++)
                    if (strcmp(cls[r[i].i], cls[r[j].i]) == 0)
                        vote[i] += 1 / (1 + weight * r[j].d);
                if (vote[i] > vote[best])
                    best = i;
            }
            fprintf(out, "%d %s\n", index++, cls[r[best].i]);
        }
        fclose(out);
        free(x);
        free(s);
        free(y);
        free(cls);
        free(r);
        free(vote);
    }
    free_lines(tr, ntr);
    free_lines(te, nte);
    free(ftrain);
    free(ftest);
    free(fout);
}

JNIEXPORT void JNICALL Java_psi_ctl_KppvPsi_TrieParRessemblance(JNIEnv *env, jobject self, jstring jbase, jstring jquery,
        jint errors, jint type, jstring jout)
{
    char *fbase = jstr(env, jbase), *fquery = jstr(env, jquery), *fout = jstr(env, jout), *rest;
    int nb = 0, nq = 0, n = 0;
    char **base = read_lines(fbase, &nb), **query = base ? read_lines(fquery, &nq) : NULL;
    FILE *out = query ? out_open(fout, "w") : NULL;
    if (out != NULL) {
        /* le vecteur cherche : les valeurs qui commencent la premiere ligne */
        int dim = nq ? parse(query[0], -1, NULL, &rest) : 0;
        double *y = malloc(sizeof(double) * (dim + 1)), *v = malloc(sizeof(double) * (dim + 1));
        Rank *r = malloc(sizeof(Rank) * (nb + 1));
        if (nq)
            parse(query[0], dim, y, &rest);
        for (int i = 0; i < nb; i++) {
            char *l = strdup(base[i]);
            if (parse(l, dim, v, &rest) >= 0) {
                r[n].d = dist(v, y, NULL, dim, type);
                r[n++].i = i;
            }
            free(l);
        }
        qsort(r, n, sizeof(Rank), rank_cmp);
        for (int i = 0; i < n && i < errors; i++)
            fprintf(out, "%g %s\n", r[i].d, base[r[i].i]);
        fclose(out);
        free(y);
        free(v);
        free(r);
    }
    free_lines(base, nb);
    free_lines(query, nq);
    free(fbase);
    free(fquery);
    free(fout);
}
