/* Plain stand-in for the maker's GraphePsi.dll (psi.ctl.GraphePsi), written from its Java caller
 * StructuralClassification: recognition, sorting and subgraph scoring of G-format graphs, with
 * the graph probing distance of rom's GraphDistance.GraphProbing(g1, g2). */
#include "common.h"

#include <stdlib.h>
#include <string.h>

/* Empreinte d'un graphe : pour chaque noeud (un par identifiant, la derniere etiquette lue
 * l'emporte comme dans RomGraphNominal), son etiquette et les listes triees des etiquettes de
 * ses aretes entrantes et sortantes ; pour chaque arete, le triplet (source, arete, cible) */
typedef struct { int n, ne; char **lab, **in, **out, **tri; } Print;

static int str_cmp(const void *a, const void *b)
{
    return strcmp(*(char *const *)a, *(char *const *)b);
}

/* etiquette du noeud id (le dernier de cet identifiant), NULL s'il n'existe pas */
static const char *node_lab(const Graph *g, int id)
{
    for (int i = g->nn - 1; i >= 0; i--)
        if (g->nodes[i].id == id)
            return g->nodes[i].lab;
    return NULL;
}

/* etiquettes des aretes d'extremite id (cible si in, source sinon), triees, separees par un blanc */
static char *edge_list(const Graph *g, int id, int in)
{
    const char **l = malloc(sizeof(char *) * (g->ne + 1));
    size_t k = 0, len = 1;
    for (int i = 0; i < g->ne; i++)
        if ((in ? g->edges[i].tgt : g->edges[i].src) == id) {
            l[k++] = g->edges[i].lab;
            len += strlen(g->edges[i].lab) + 1;
        }
    qsort(l, k, sizeof(char *), str_cmp);
    char *s = calloc(len, 1);
    for (size_t i = 0; i < k; i++) {
        strcat(s, l[i]);
        strcat(s, " ");
    }
    free(l);
    return s;
}

static void print_make(const Graph *g, Print *p)
{
    p->n = p->ne = 0;
    p->lab = malloc(sizeof(char *) * (g->nn + 1));
    p->in = malloc(sizeof(char *) * (g->nn + 1));
    p->out = malloc(sizeof(char *) * (g->nn + 1));
    p->tri = malloc(sizeof(char *) * (g->ne + 1));
    for (int i = 0; i < g->nn; i++) {
        if (node_lab(g, g->nodes[i].id) != g->nodes[i].lab)
            continue;
        p->lab[p->n] = strdup(g->nodes[i].lab);
        p->in[p->n] = edge_list(g, g->nodes[i].id, 1);
        p->out[p->n++] = edge_list(g, g->nodes[i].id, 0);
    }
    for (int i = 0; i < g->ne; i++) {
        const char *s = node_lab(g, g->edges[i].src), *t = node_lab(g, g->edges[i].tgt), *x;
        if (s == NULL || t == NULL)
            continue;
        if (!g->directed && strcmp(s, t) > 0) {
            x = s;
            s = t;
            t = x;
        }
        p->tri[p->ne] = malloc(strlen(s) + strlen(t) + strlen(g->edges[i].lab) + 3);
        sprintf(p->tri[p->ne++], "%s %s %s", s, g->edges[i].lab, t);
    }
}

static void print_free(Print *p)
{
    free_lines(p->lab, p->n);
    free_lines(p->in, p->n);
    free_lines(p->out, p->n);
    free_lines(p->tri, p->ne);
}

/* empreinte du graphe d'un fichier G-format ; -1 s'il est illisible */
static int print_read(const char *file, Print *p)
{
    Graph g;
    if (graph_read(file, &g) < 0)
        return -1;
    print_make(&g, p);
    graph_free(&g);
    return 0;
}

/* taille de l'intersection des multiensembles a et b (tries au passage) */
static int common(char **a, int na, char **b, int nb)
{
    int c = 0;
    qsort(a, na, sizeof(char *), str_cmp);
    qsort(b, nb, sizeof(char *), str_cmp);
    for (int i = 0, j = 0; i < na && j < nb;) {
        int r = strcmp(a[i], b[j]);
        c += r == 0;
        i += r <= 0;
        j += r >= 0;
    }
    return c;
}

/* sonde de GraphDistance : somme |n1 - n2| / somme (n1 + n2) sur les histogrammes */
static double probe(char **a, int na, char **b, int nb)
{
    return (double)(na + nb - 2 * common(a, na, b, nb)) / (double)(na + nb);
}

/* GraphDistance.GraphProbing : (Probe0 + (Probe1Out + Probe1In) / 2) / 2 */
static double probing(Print *p, Print *q)
{
    return (probe(p->lab, p->n, q->lab, q->n)
            + (probe(p->out, p->n, q->out, q->n) + probe(p->in, p->n, q->in, q->n)) / 2.0) / 2.0;
}

/* Base : chemins des graphes (un par ligne) et leurs classes (fichier d'etiquettes, meme ordre) */
typedef struct { int n, nl, np; char **path, **cls; Print *p; } Base;

static int base_read(const char *fbase, const char *flabels, Base *b)
{
    b->path = read_lines(fbase, &b->n);
    b->cls = b->path ? read_lines(flabels, &b->nl) : NULL;
    b->p = malloc(sizeof(Print) * (b->n + 1));
    for (b->np = 0; b->np < b->n && b->cls; b->np++)
        if (print_read(b->path[b->np], b->p + b->np) < 0)
            return -1;
    return b->cls ? 0 : -1;
}

static const char *base_class(const Base *b, int i)
{
    return i < b->nl ? b->cls[i] : "?";
}

static void base_free(Base *b)
{
    for (int i = 0; i < b->np; i++)
        print_free(b->p + i);
    free(b->p);
    free_lines(b->path, b->n);
    free_lines(b->cls, b->nl);
}

typedef struct { double d; int i; } Rank;

/* par valeur croissante, dans l'ordre de la base a valeur egale */
static int rank_cmp(const void *a, const void *b)
{
    const Rank *x = a, *y = b;
    return x->d < y->d ? -1 : x->d > y->d ? 1 : x->i - y->i;
}

JNIEXPORT void JNICALL Java_psi_ctl_GraphePsi_ReconnaissanceStructurelleBase(JNIEnv *env, jobject self,
        jstring jbase, jstring jqueries, jstring jlabels, jstring jout, jint resultType)
{
    char *fbase = jstr(env, jbase), *fqueries = jstr(env, jqueries), *flabels = jstr(env, jlabels), *fout = jstr(env, jout);
    Base b;
    int nq = 0, ok = base_read(fbase, flabels, &b) == 0;
    char **queries = ok ? read_lines(fqueries, &nq) : NULL;
    Print *q = malloc(sizeof(Print) * (nq + 1));
    int n = 0;
    while (n < nq && print_read(queries[n], q + n) == 0)
        n++;
    FILE *out = queries && n == nq ? out_open(fout, "w") : NULL;
    if (out != NULL) {
        /* chaque graphe cherche prend la classe du graphe de la base le plus proche */
        for (int j = 0; j < nq; j++) {
            int best = -1;
            double bd = 0;
            for (int i = 0; i < b.n; i++) {
                double d = probing(q + j, b.p + i);
                if (best < 0 || d < bd) {
                    best = i;
                    bd = d;
                }
            }
            if (best < 0)
                continue;
            if (resultType == 2)
                fprintf(out, "%s %s %g\n", queries[j], base_class(&b, best), bd);
            else
                fprintf(out, "%s %s\n", queries[j], base_class(&b, best));
        }
        fclose(out);
    }
    for (int j = 0; j < n; j++)
        print_free(q + j);
    free(q);
    free_lines(queries, nq);
    base_free(&b);
    free(fbase);
    free(fqueries);
    free(flabels);
    free(fout);
}

JNIEXPORT void JNICALL Java_psi_ctl_GraphePsi_TriGrapheParRessemblance(JNIEnv *env, jobject self,
        jstring jbase, jstring jquery, jint resultType, jstring jlabels, jstring jout)
{
    char *fbase = jstr(env, jbase), *fquery = jstr(env, jquery), *flabels = jstr(env, jlabels), *fout = jstr(env, jout);
    Base b;
    Print q;
    int ok = base_read(fbase, flabels, &b) == 0 && print_read(fquery, &q) == 0;
    FILE *out = ok ? out_open(fout, "w") : NULL;
    if (out != NULL) {
        Rank *r = malloc(sizeof(Rank) * (b.n + 1));
        for (int i = 0; i < b.n; i++) {
            r[i].d = probing(&q, b.p + i);
            r[i].i = i;
        }
        qsort(r, b.n, sizeof(Rank), rank_cmp);
        for (int i = 0; i < b.n && i < resultType; i++)
            fprintf(out, "%g %s %s\n", r[i].d, b.path[r[i].i], base_class(&b, r[i].i));
        fclose(out);
        free(r);
    }
    if (ok)
        print_free(&q);
    base_free(&b);
    free(fbase);
    free(fquery);
    free(flabels);
    free(fout);
}

JNIEXPORT void JNICALL Java_psi_ctl_GraphePsi_Factorisation(JNIEnv *env, jobject self, jstring jbase, jstring jsub,
        jint nbOfStart, jstring jlabels, jdouble alpha, jstring jout)
{
    char *fbase = jstr(env, jbase), *fsub = jstr(env, jsub), *flabels = jstr(env, jlabels), *fout = jstr(env, jout);
    Base b;
    Print s;
    int ok = base_read(fbase, flabels, &b) == 0 && print_read(fsub, &s) == 0;
    FILE *out = ok ? out_open(fout, "w") : NULL;
    if (out != NULL) {
        /* part des etiquettes de noeud et des aretes du sous-graphe trouvees dans chaque graphe (1 s'il n'en a pas) */
        Rank *r = malloc(sizeof(Rank) * (b.n + 1));
        for (int i = 0; i < b.n; i++) {
            double nodes = s.n ? (double)common(s.lab, s.n, b.p[i].lab, b.p[i].n) / s.n : 1;
            double edges = s.ne ? (double)common(s.tri, s.ne, b.p[i].tri, b.p[i].ne) / s.ne : 1;
            r[i].d = -(alpha * nodes + (1 - alpha) * edges);
            r[i].i = i;
        }
        qsort(r, b.n, sizeof(Rank), rank_cmp);
        for (int i = 0; i < b.n && i < nbOfStart; i++)
            fprintf(out, "%g %s %s\n", -r[i].d, b.path[r[i].i], base_class(&b, r[i].i));
        fclose(out);
        free(r);
    }
    if (ok)
        print_free(&s);
    base_free(&b);
    free(fbase);
    free(fsub);
    free(flabels);
    free(fout);
}
