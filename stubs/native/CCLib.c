/* Plain stand-in for the maker's CCLib.dll (psi.ipl.CCLib), written from its Java callers
 * (ImageBlobColoring, ImageRegionGraph, ImageLine, ImageStatistical, ImageObject): labelling,
 * segmentation, loops, filtering, contours, basic features and region graphs of the black
 * components. See shared natives.md, the contract. */
#include "common.h"

#include <math.h>
#include <stdlib.h>
#include <string.h>

/* masque d'un fichier TIFF nomme par une chaine Java ; NULL si illisible */
static unsigned char *file_bin(JNIEnv *env, jstring f, int *w, int *h)
{
    char *s = jstr(env, f);
    unsigned char *b = tiff_read_bin(s, w, h);
    free(s);
    return b;
}

static int *labels(int w, int h)
{
    return malloc(sizeof(int) * (w * h > 0 ? w * h : 1));
}

/* une region : numero aire xmin ymin xmax ymax */
static void region_write(FILE *f, int id, const Region *r)
{
    fprintf(f, "%d %d %d %d %d %d\n", id, r->area, r->xmin, r->ymin, r->xmax, r->ymax);
}

/* carte des labels en PGM P2 */
static void labeling(const unsigned char *b, int w, int h, const char *out)
{
    int *lab = labels(w, h), n = label_black(b, w, h, lab);
    FILE *f = out_open(out, "w");
    if (f != NULL) {
        fprintf(f, "P2\n%d %d\n%d\n", w, h, n > 0 ? n : 1);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                fprintf(f, x < w - 1 ? "%d " : "%d\n", lab[x + y * w]);
        fclose(f);
    }
    free(lab);
}

static void segmentation(const unsigned char *b, int w, int h, const char *out)
{
    int *lab = labels(w, h), n = label_black(b, w, h, lab);
    Region *r = region_stats(lab, w, h, n);
    FILE *f = out_open(out, "w");
    if (f != NULL) {
        for (int k = 0; k < n; k++)
            region_write(f, k + 1, &r[k]);
        fclose(f);
    }
    free(r);
    free(lab);
}

/* les pixels des boucles deviennent noirs, tout le reste blanc */
static void loops(unsigned char *b, int w, int h)
{
    int *lab = labels(w, h);
    label_loops(b, w, h, lab);
    for (int i = 0; i < w * h; i++)
        b[i] = lab[i] != 0;
    free(lab);
}

/* mesure d'une region : typeFilter 2 largeur, 3 hauteur, autre aire */
static int measure(const Region *r, int type)
{
    return type == 2 ? r->xmax - r->xmin + 1 : type == 3 ? r->ymax - r->ymin + 1 : r->area;
}

/* Filtrage : composantes (what & 1) de mesure inferieure a value mises en blanc, puis boucles
 * (what & 2) de mesure inferieure a value remplies ; les regions gardees listees dans list */
static void filtering(unsigned char *b, int w, int h, int type, int value, int what, const char *list)
{
    int *lab = labels(w, h);
    FILE *f = out_open(list, "w");
    for (int pass = 1; pass <= 2; pass++) {
        if (!(what & pass))
            continue;
        int n = pass == 1 ? label_black(b, w, h, lab) : label_loops(b, w, h, lab);
        Region *r = region_stats(lab, w, h, n);
        for (int i = 0; i < w * h; i++)
            if (lab[i] && measure(&r[lab[i] - 1], type) < value)
                b[i] = pass == 2;
        for (int k = 0; k < n && f != NULL; k++)
            if (measure(&r[k], type) >= value)
                region_write(f, k + 1, &r[k]);
        free(r);
    }
    if (f != NULL)
        fclose(f);
    free(lab);
}

static jboolean sparsed(const unsigned char *b, int w, int h, int form)
{
    long black = 0;
    for (int i = 0; i < w * h; i++)
        black += b[i];
    return 100.0 * black < (double)form * w * h;
}

/* echelle qui ramene la taille de la plus petite composante a size pixels, au plus 1 */
static double reduction(const unsigned char *b, int w, int h, int size)
{
    int *lab = labels(w, h), n = label_black(b, w, h, lab), min = 0;
    Region *r = region_stats(lab, w, h, n);
    for (int k = 0; k < n; k++)
        if (k == 0 || region_size(&r[k]) < min)
            min = region_size(&r[k]);
    free(r);
    free(lab);
    return n > 0 && (double)size / min < 1.0 ? (double)size / min : 1.0;
}

/* contour exterieur de chaque composante : numero n x1 y1 ... xn yn */
static void contouring(const unsigned char *b, int w, int h, const char *out)
{
    int *lab = labels(w, h), n = label_black(b, w, h, lab);
    FILE *f = out_open(out, "w");
    for (int id = 1; id <= n && f != NULL; id++) {
        int *xs, *ys, c = trace_boundary(lab, w, h, id, &xs, &ys);
        fprintf(f, "%d %d", id, c);
        for (int i = 0; i < c; i++)
            fprintf(f, " %d %d", xs[i], ys[i]);
        fputc('\n', f);
        free(xs);
        free(ys);
    }
    if (f != NULL)
        fclose(f);
    free(lab);
}

static void basic_features(const unsigned char *b, int w, int h, const char *out)
{
    int *lab = labels(w, h), n = label_black(b, w, h, lab), loops = label_loops(b, w, h, lab);
    for (int i = 0; i < w * h; i++)
        lab[i] = b[i];
    Region *all = region_stats(lab, w, h, 1);
    FILE *f = out_open(out, "w");
    if (f != NULL) {
        fprintf(f, "width %d\nheight %d\nblack %d\ndensity %g\ncomponents %d\nloops %d\n", w, h, all->area,
                w * h > 0 ? (double)all->area / (w * h) : 0.0, n, loops);
        fprintf(f, "cx %g\ncy %g\nelongation %g\n", all->cx, all->cy,
                all->area > 0 ? (double)(all->xmax - all->xmin + 1) / (all->ymax - all->ymin + 1) : 0.0);
        fclose(f);
    }
    free(all);
    free(lab);
}

/* Graphes de regions */
enum { INCLUDE = 1, NEIGHBORING = 2, CONSTRAINT = 4, HYBRID = 8 };

static int has_edge(const Graph *g, int s, int t)
{
    for (int i = 0; i < g->ne; i++)
        if ((g->edges[i].src == s && g->edges[i].tgt == t) || (!g->directed && g->edges[i].src == t && g->edges[i].tgt == s))
            return 1;
    return 0;
}

static double dist(const Region *a, const Region *b)
{
    return hypot(a->cx - b->cx, a->cy - b->cy);
}

/* arete s -> t etiquetee par la distance arrondie des centres */
static void distance_edge(Graph *g, const Region *r, int s, int t)
{
    char l[32];
    snprintf(l, sizeof l, "%ld", lround(dist(&r[s - 1], &r[t - 1])));
    if (!has_edge(g, s, t))
        graph_add_edge(g, s, t, l);
}

/* Graphe des composantes (noeuds C) avec les aretes des graphes de kinds ; parametres p :
 * voisinage (nombre, rayon), contrainte (min, max), hybride (maxD, xyMin, xyMax) */
static void region_graph(const unsigned char *b, int w, int h, int kinds, const int *p, int directed, const char *out)
{
    int *lab = labels(w, h), n = label_black(b, w, h, lab);
    Region *r = region_stats(lab, w, h, n);
    Graph g;
    graph_init(&g, directed);
    for (int k = 1; k <= n; k++)
        graph_add_node(&g, k, "C");
    if (kinds & INCLUDE) {
        /* boucles (noeuds L numerotes apres les composantes) et aretes vers les composantes qui les touchent */
        int *lp = labels(w, h), m = label_loops(b, w, h, lp);
        char *touch = malloc(n + 1);
        for (int l = 1; l <= m; l++) {
            graph_add_node(&g, n + l, "L");
            memset(touch, 0, n + 1);
            for (int i = 0; i < w * h; i++)
                if (lp[i] == l) {
                    int x = i % w, y = i / w;
                    if (x > 0) touch[lab[i - 1]] = 1;
                    if (x < w - 1) touch[lab[i + 1]] = 1;
                    if (y > 0) touch[lab[i - w]] = 1;
                    if (y < h - 1) touch[lab[i + w]] = 1;
                }
            for (int k = 1; k <= n; k++)
                if (touch[k])
                    graph_add_edge(&g, n + l, k, "in");
        }
        free(touch);
        free(lp);
    }
    for (int s = 1; s <= n; s++) {
        if (kinds & NEIGHBORING) {
            /* les p[0] plus proches parmi les composantes dont le centre est dans le rayon p[1] */
            char *used = calloc(n + 1, 1);
            for (int c = 0; c < p[0]; c++) {
                int best = 0;
                for (int t = 1; t <= n; t++)
                    if (t != s && !used[t] && dist(&r[s - 1], &r[t - 1]) <= p[1]
                        && (best == 0 || dist(&r[s - 1], &r[t - 1]) < dist(&r[s - 1], &r[best - 1])))
                        best = t;
                if (best == 0)
                    break;
                used[best] = 1;
                distance_edge(&g, r, s, best);
            }
            free(used);
        }
        for (int t = s + 1; t <= n; t++) {
            double d = dist(&r[s - 1], &r[t - 1]);
            int ss = region_size(&r[s - 1]), ts = region_size(&r[t - 1]);
            if (((kinds & CONSTRAINT) && p[0] <= d && d <= p[1])
                || ((kinds & HYBRID) && d <= p[0] && p[1] <= ss && ss <= p[2] && p[1] <= ts && ts <= p[2]))
                distance_edge(&g, r, s, t);
        }
    }
    graph_write(out, &g);
    graph_free(&g);
    free(r);
    free(lab);
}

/* Noeuds etiquetes par le fichier labels (id etiquette), puis les aretes, sauf en mode nodes */
static void add_label(const char *graph, const char *labels, const char *mode, const char *out)
{
    Graph g;
    char l[GLAB];
    int id;
    FILE *f = fopen(labels, "r");
    if (f == NULL) {
        fprintf(stderr, "Impossible de lire le fichier : %s\n", labels);
        return;
    }
    if (graph_read(graph, &g) == 0) {
        while (fscanf(f, "%d %127s", &id, l) == 2)
            if (graph_find(&g, id) >= 0)
                strcpy(g.nodes[graph_find(&g, id)].lab, l);
        for (int i = 0; i < g.ne && strcmp(mode, "nodes") != 0; i++) {
            int s = graph_find(&g, g.edges[i].src), t = graph_find(&g, g.edges[i].tgt);
            if (s >= 0 && t >= 0)
                snprintf(g.edges[i].lab, GLAB, "%.63s-%.63s", g.nodes[s].lab, g.nodes[t].lab);
        }
        graph_write(out, &g);
    }
    graph_free(&g);
    fclose(f);
}

/* Fonctions JNI : variante tableau (noir = bbc) et variante fichier, sur le meme coeur */

#define IMAGE_IN JNIEnv *env, jobject self, jintArray in, jint w, jint h
#define IMAGE_BIN unsigned char *b = bin_from_array(env, in, w, h, bbc)
#define FILE_BIN int w, h; unsigned char *b = file_bin(env, fsrc, &w, &h)

/* sortie texte : coeur(b, w, h, out) */
#define TEXT_OUT(core)                          \
    char *out = jstr(env, fdst);                \
    if (b != NULL)                              \
        core(b, w, h, out);                     \
    free(out);                                  \
    free(b)

JNIEXPORT void JNICALL Java_psi_ipl_CCLib_FileImageLabeling(JNIEnv *env, jobject self, jstring fsrc, jstring fdst)
{
    FILE_BIN;
    TEXT_OUT(labeling);
}

JNIEXPORT void JNICALL Java_psi_ipl_CCLib_ImageImageLabeling(IMAGE_IN, jstring fdst, jint bbc)
{
    IMAGE_BIN;
    TEXT_OUT(labeling);
}

JNIEXPORT void JNICALL Java_psi_ipl_CCLib_FileImageSegmentation(JNIEnv *env, jobject self, jstring fsrc, jstring fdst)
{
    FILE_BIN;
    TEXT_OUT(segmentation);
}

JNIEXPORT void JNICALL Java_psi_ipl_CCLib_ImageImageSegmentation(IMAGE_IN, jstring fdst, jint bbc)
{
    IMAGE_BIN;
    TEXT_OUT(segmentation);
}

JNIEXPORT void JNICALL Java_psi_ipl_CCLib_FileImageContouring(JNIEnv *env, jobject self, jstring fsrc, jstring fdst)
{
    FILE_BIN;
    TEXT_OUT(contouring);
}

JNIEXPORT void JNICALL Java_psi_ipl_CCLib_ImageImageContouring(IMAGE_IN, jstring fdst, jint bbc)
{
    IMAGE_BIN;
    TEXT_OUT(contouring);
}

JNIEXPORT void JNICALL Java_psi_ipl_CCLib_FileBasicFeatures(JNIEnv *env, jobject self, jstring fsrc, jstring fdst)
{
    FILE_BIN;
    TEXT_OUT(basic_features);
}

JNIEXPORT void JNICALL Java_psi_ipl_CCLib_ImageBasicFeatures(IMAGE_IN, jstring fdst, jint bbc)
{
    IMAGE_BIN;
    TEXT_OUT(basic_features);
}

/* cadre blanc de 2 pixels : (w+4) x (h+4) */
JNIEXPORT void JNICALL Java_psi_ipl_CCLib_FileBorderInitialisation(JNIEnv *env, jobject self, jstring fsrc, jstring fdst)
{
    FILE_BIN;
    char *out = jstr(env, fdst);
    if (b != NULL) {
        unsigned char *f = calloc((w + 4) * (h + 4), 1);
        for (int y = 0; y < h; y++)
            memcpy(f + 2 + (y + 2) * (w + 4), b + y * w, w);
        tiff_write_bin(out, f, w + 4, h + 4, 1);
        free(f);
    }
    free(out);
    free(b);
}

JNIEXPORT void JNICALL Java_psi_ipl_CCLib_FileLoopsExtraction(JNIEnv *env, jobject self, jstring fsrc, jstring fdst)
{
    FILE_BIN;
    char *out = jstr(env, fdst);
    if (b != NULL) {
        loops(b, w, h);
        tiff_write_bin(out, b, w, h, 1);
    }
    free(out);
    free(b);
}

JNIEXPORT jintArray JNICALL Java_psi_ipl_CCLib_ImageLoopsExtraction(IMAGE_IN, jint bbc)
{
    IMAGE_BIN;
    loops(b, w, h);
    jintArray r = array_from_bin(env, b, w, h, bbc);
    free(b);
    return r;
}

/* filtrage fichier : image dans fdst, liste dans flist */
static void file_filtering(JNIEnv *env, jstring fsrc, int type, jstring fdst, int value, jstring flist, int what)
{
    FILE_BIN;
    char *out = jstr(env, fdst), *list = jstr(env, flist);
    if (b != NULL) {
        filtering(b, w, h, type, value, what, list);
        tiff_write_bin(out, b, w, h, 1);
    }
    free(list);
    free(out);
    free(b);
}

/* filtrage tableau : liste dans flist, image retournee */
static jintArray image_filtering(JNIEnv *env, jintArray in, int w, int h, int type, jstring flist, int value, int bbc, int what)
{
    IMAGE_BIN;
    char *list = jstr(env, flist);
    filtering(b, w, h, type, value, what, list);
    jintArray r = array_from_bin(env, b, w, h, bbc);
    free(list);
    free(b);
    return r;
}

JNIEXPORT void JNICALL Java_psi_ipl_CCLib_FileComponentsFiltering(JNIEnv *env, jobject self, jstring fsrc, jint typeFilter, jstring fdst, jint value, jstring flist)
{
    file_filtering(env, fsrc, typeFilter, fdst, value, flist, 1);
}

JNIEXPORT void JNICALL Java_psi_ipl_CCLib_FileLoopsFiltering(JNIEnv *env, jobject self, jstring fsrc, jint typeFilter, jstring fdst, jint value, jstring flist)
{
    file_filtering(env, fsrc, typeFilter, fdst, value, flist, 2);
}

JNIEXPORT void JNICALL Java_psi_ipl_CCLib_FileImageFiltering(JNIEnv *env, jobject self, jstring fsrc, jint typeFilter, jstring fdst, jint value, jstring flist)
{
    file_filtering(env, fsrc, typeFilter, fdst, value, flist, 3);
}

JNIEXPORT jintArray JNICALL Java_psi_ipl_CCLib_ImageComponentsFiltering(IMAGE_IN, jint typeFilter, jstring flist, jint value, jint bbc)
{
    return image_filtering(env, in, w, h, typeFilter, flist, value, bbc, 1);
}

JNIEXPORT jintArray JNICALL Java_psi_ipl_CCLib_ImageLoopsFiltering(IMAGE_IN, jint typeFilter, jstring flist, jint value, jint bbc)
{
    return image_filtering(env, in, w, h, typeFilter, flist, value, bbc, 2);
}

JNIEXPORT jintArray JNICALL Java_psi_ipl_CCLib_ImageImageFiltering(IMAGE_IN, jint typeFilter, jstring flist, jint value, jint bbc)
{
    return image_filtering(env, in, w, h, typeFilter, flist, value, bbc, 3);
}

JNIEXPORT jboolean JNICALL Java_psi_ipl_CCLib_FileIsSparsed(JNIEnv *env, jobject self, jstring fsrc, jint form)
{
    FILE_BIN;
    jboolean r = b != NULL && sparsed(b, w, h, form);
    free(b);
    return r;
}

JNIEXPORT jboolean JNICALL Java_psi_ipl_CCLib_ImageIsSparsed(IMAGE_IN, jint form, jint bbc)
{
    IMAGE_BIN;
    jboolean r = sparsed(b, w, h, form);
    free(b);
    return r;
}

JNIEXPORT jdouble JNICALL Java_psi_ipl_CCLib_FileImageReduction(JNIEnv *env, jobject self, jstring fsrc, jint typeReduction)
{
    FILE_BIN;
    double r = b != NULL ? reduction(b, w, h, typeReduction) : -1;
    free(b);
    return r;
}

JNIEXPORT jdouble JNICALL Java_psi_ipl_CCLib_ImageImageReduction(IMAGE_IN, jint typeReduction, jint bbc)
{
    IMAGE_BIN;
    double r = reduction(b, w, h, typeReduction);
    free(b);
    return r;
}

/* graphe de regions : coeur region_graph */
#define GRAPH_OUT(kinds, ...)                                                   \
    int p[3] = {__VA_ARGS__};                                                   \
    char *out = jstr(env, fdst);                                                \
    if (b != NULL)                                                              \
        region_graph(b, w, h, kinds, p, typeLinkage, out);                      \
    free(out);                                                                  \
    free(b)

JNIEXPORT void JNICALL Java_psi_ipl_CCLib_FileIncludeGraph(JNIEnv *env, jobject self, jstring fsrc, jboolean typeLinkage, jstring fdst)
{
    FILE_BIN;
    GRAPH_OUT(INCLUDE, 0);
}

JNIEXPORT void JNICALL Java_psi_ipl_CCLib_ImageIncludeGraph(IMAGE_IN, jboolean typeLinkage, jstring fdst, jint bbc)
{
    IMAGE_BIN;
    GRAPH_OUT(INCLUDE, 0);
}

JNIEXPORT void JNICALL Java_psi_ipl_CCLib_FileNeighboringGraph(JNIEnv *env, jobject self, jstring fsrc, jint neighboring, jint radius, jboolean typeLinkage, jstring fdst)
{
    FILE_BIN;
    GRAPH_OUT(NEIGHBORING, neighboring, radius);
}

JNIEXPORT void JNICALL Java_psi_ipl_CCLib_ImageNeighboringGraph(IMAGE_IN, jint neighboring, jint radius, jboolean typeLinkage, jstring fdst, jint bbc)
{
    IMAGE_BIN;
    GRAPH_OUT(NEIGHBORING, neighboring, radius);
}

/* neighboring, radius : les distances min et max */
JNIEXPORT void JNICALL Java_psi_ipl_CCLib_FileConstraintGraph(JNIEnv *env, jobject self, jstring fsrc, jint neighboring, jint radius, jboolean typeLinkage, jstring fdst)
{
    FILE_BIN;
    GRAPH_OUT(CONSTRAINT, neighboring, radius);
}

JNIEXPORT void JNICALL Java_psi_ipl_CCLib_ImageConstraintGraph(IMAGE_IN, jint neighboring, jint radius, jboolean typeLinkage, jstring fdst, jint bbc)
{
    IMAGE_BIN;
    GRAPH_OUT(CONSTRAINT, neighboring, radius);
}

/* neighboring, radius, levelOfSimilarity : maxD, xyMin, xyMax */
JNIEXPORT void JNICALL Java_psi_ipl_CCLib_FileHybridGraph(JNIEnv *env, jobject self, jstring fsrc, jint neighboring, jint radius, jint levelOfSimilarity, jboolean typeLinkage, jstring fdst)
{
    FILE_BIN;
    GRAPH_OUT(HYBRID, neighboring, radius, levelOfSimilarity);
}

JNIEXPORT void JNICALL Java_psi_ipl_CCLib_ImageHybridGraph(IMAGE_IN, jint neighboring, jint radius, jint levelOfSimilarity, jboolean typeLinkage, jstring fdst, jint bbc)
{
    IMAGE_BIN;
    GRAPH_OUT(HYBRID, neighboring, radius, levelOfSimilarity);
}

/* graphe d'inclusion et aretes du graphe de contrainte (min, max) */
JNIEXPORT void JNICALL Java_psi_ipl_CCLib_AddConstraintGraph(JNIEnv *env, jobject self, jstring fsrc, jint neighboring, jint radius, jboolean typeLinkage, jstring fdst)
{
    FILE_BIN;
    GRAPH_OUT(INCLUDE | CONSTRAINT, neighboring, radius);
}

/* nomfile : le graphe, file1 : les etiquettes, file2 : le mode */
JNIEXPORT void JNICALL Java_psi_ipl_CCLib_AddLabel(JNIEnv *env, jobject self, jstring nomfile, jstring file1, jstring file2, jstring output)
{
    char *graph = jstr(env, nomfile), *lab = jstr(env, file1), *mode = jstr(env, file2), *out = jstr(env, output);
    add_label(graph, lab, mode, out);
    free(graph);
    free(lab);
    free(mode);
    free(out);
}
