/* Plain stand-in: shared helpers of the native stand-ins (stubs/native) that replace the
 * maker's PSI DLLs: image arrays and TIFF files, text lines, component labelling, boundary tracing,
 * G-format graphs, Zhang-Suen thinning. See shared natives.md, the contract. */
#include "common.h"

#include <stdlib.h>
#include <string.h>
#include <tiffio.h>

unsigned char *bin_from_array(JNIEnv *env, jintArray a, int w, int h, int code)
{
    int n = w * h, len = (*env)->GetArrayLength(env, a);
    unsigned char *b = calloc(n > 0 ? n : 1, 1);
    jint *p = (*env)->GetIntArrayElements(env, a, NULL);
    for (int i = 0; i < n && i < len; i++)
        b[i] = p[i] == code;
    (*env)->ReleaseIntArrayElements(env, a, p, JNI_ABORT);
    return b;
}

jintArray array_from_bin(JNIEnv *env, const unsigned char *b, int w, int h, int code)
{
    int n = w * h;
    jintArray r = (*env)->NewIntArray(env, n);
    jint *t = malloc(sizeof(jint) * (n > 0 ? n : 1));
    for (int i = 0; i < n; i++)
        t[i] = b[i] ? code : 1 - code;
    (*env)->SetIntArrayRegion(env, r, 0, n, t);
    free(t);
    return r;
}

unsigned char *tiff_read_gray(const char *file, int *w, int *h)
{
    TIFF *t = TIFFOpen(file, "r");
    uint32_t W = 0, H = 0;
    if (t == NULL) {
        fprintf(stderr, "Impossible de lire l'image : %s\n", file);
        return NULL;
    }
    TIFFGetField(t, TIFFTAG_IMAGEWIDTH, &W);
    TIFFGetField(t, TIFFTAG_IMAGELENGTH, &H);
    uint32_t *rgba = _TIFFmalloc((tmsize_t)W * H * sizeof(uint32_t) + 4);
    if (rgba == NULL || !TIFFReadRGBAImageOriented(t, W, H, rgba, ORIENTATION_TOPLEFT, 0)) {
        fprintf(stderr, "Impossible de lire l'image : %s\n", file);
        if (rgba) _TIFFfree(rgba);
        TIFFClose(t);
        return NULL;
    }
    unsigned char *g = malloc((size_t)W * H + 1);
    for (uint32_t i = 0; i < W * H; i++)
        g[i] = (299 * TIFFGetR(rgba[i]) + 587 * TIFFGetG(rgba[i]) + 114 * TIFFGetB(rgba[i])) / 1000;
    _TIFFfree(rgba);
    TIFFClose(t);
    *w = W;
    *h = H;
    return g;
}

unsigned char *tiff_read_bin(const char *file, int *w, int *h)
{
    unsigned char *g = tiff_read_gray(file, w, h);
    if (g != NULL)
        for (int i = 0; i < *w * *h; i++)
            g[i] = g[i] < 128;
    return g;
}

int tiff_write_bin(const char *file, const unsigned char *b, int w, int h, int black)
{
    TIFF *t = TIFFOpen(file, "w");
    if (t == NULL) {
        fprintf(stderr, "Impossible d'ecrire l'image : %s\n", file);
        return -1;
    }
    TIFFSetField(t, TIFFTAG_IMAGEWIDTH, w);
    TIFFSetField(t, TIFFTAG_IMAGELENGTH, h);
    TIFFSetField(t, TIFFTAG_BITSPERSAMPLE, 1);
    TIFFSetField(t, TIFFTAG_SAMPLESPERPIXEL, 1);
    TIFFSetField(t, TIFFTAG_COMPRESSION, COMPRESSION_NONE);
    TIFFSetField(t, TIFFTAG_PHOTOMETRIC, black ? PHOTOMETRIC_MINISWHITE : PHOTOMETRIC_MINISBLACK);
    TIFFSetField(t, TIFFTAG_PLANARCONFIG, PLANARCONFIG_CONTIG);
    TIFFSetField(t, TIFFTAG_ROWSPERSTRIP, h);
    unsigned char *row = malloc((w + 7) / 8 + 1);
    for (int y = 0; y < h; y++) {
        memset(row, 0, (w + 7) / 8 + 1);
        for (int x = 0; x < w; x++)
            if ((b[x + y * w] != 0) == (black != 0))
                row[x >> 3] |= 0x80 >> (x & 7);
        TIFFWriteScanline(t, row, y, 0);
    }
    free(row);
    TIFFClose(t);
    return 0;
}

char *jstr(JNIEnv *env, jstring s)
{
    if (s == NULL)
        return strdup("");
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *r = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

FILE *out_open(const char *file, const char *mode)
{
    FILE *f = fopen(file, mode);
    if (f == NULL)
        fprintf(stderr, "Impossible d'ouvrir le fichier : %s\n", file);
    return f;
}

/* lignes non vides d'un fichier texte, sans fin de ligne ni blancs autour ; NULL (message sur stderr) si illisible */
char **read_lines(const char *file, int *n)
{
    FILE *f = fopen(file, "r");
    char **t = NULL, *line = NULL;
    size_t cap = 0;
    *n = 0;
    if (f == NULL) {
        fprintf(stderr, "Impossible de lire le fichier : %s\n", file);
        return NULL;
    }
    t = malloc(sizeof(char *));
    while (getline(&line, &cap, f) != -1) {
        char *p = line + strspn(line, " \t"), *e = p + strcspn(p, "\r\n");
        while (e > p && (e[-1] == ' ' || e[-1] == '\t'))
            e--;
        if (e == p)
            continue;
        *e = 0;
        t = realloc(t, sizeof(char *) * (*n + 1));
        t[(*n)++] = strdup(p);
    }
    free(line);
    fclose(f);
    return t;
}

void free_lines(char **t, int n)
{
    for (int i = 0; i < n && t != NULL; i++)
        free(t[i]);
    free(t);
}

/* remplissage depuis le pixel i des pixels de valeur v (8 ou 4 voisins) ; retourne 1 si la region touche le bord */
static int flood(const unsigned char *b, int w, int h, int *lab, int *st, int i, unsigned char v, int conn8, int id)
{
    int sp = 0, border = 0;
    st[sp++] = i;
    lab[i] = id;
    while (sp > 0) {
        int p = st[--sp], x = p % w, y = p / w;
        if (x == 0 || y == 0 || x == w - 1 || y == h - 1)
            border = 1;
        for (int dy = -1; dy <= 1; dy++)
            for (int dx = -1; dx <= 1; dx++) {
                int nx = x + dx, ny = y + dy;
                if ((dx == 0 && dy == 0) || (!conn8 && dx != 0 && dy != 0))
                    continue;
                if (nx < 0 || ny < 0 || nx >= w || ny >= h)
                    continue;
                int q = nx + ny * w;
                if (b[q] == v && lab[q] == 0) {
                    lab[q] = id;
                    st[sp++] = q;
                }
            }
    }
    return border;
}

int label_black(const unsigned char *b, int w, int h, int *lab)
{
    int n = w * h, count = 0;
    int *st = malloc(sizeof(int) * (n > 0 ? n : 1));
    memset(lab, 0, sizeof(int) * n);
    for (int i = 0; i < n; i++)
        if (b[i] && lab[i] == 0)
            flood(b, w, h, lab, st, i, 1, 1, ++count);
    free(st);
    return count;
}

int label_loops(const unsigned char *b, int w, int h, int *lab)
{
    int n = w * h, count = 0, tmp = 0;
    int *st = malloc(sizeof(int) * (n > 0 ? n : 1));
    int *all = calloc(n > 0 ? n : 1, sizeof(int));
    int *num = malloc(sizeof(int) * (n + 1));
    for (int i = 0; i < n; i++)
        if (!b[i] && all[i] == 0) {
            tmp++;
            num[tmp] = flood(b, w, h, all, st, i, 0, 0, tmp) ? 0 : ++count;
        }
    for (int i = 0; i < n; i++)
        lab[i] = all[i] ? num[all[i]] : 0;
    free(st);
    free(all);
    free(num);
    return count;
}

Region *region_stats(const int *lab, int w, int h, int n)
{
    Region *r = calloc(n > 0 ? n : 1, sizeof(Region));
    for (int k = 0; k < n; k++) {
        r[k].xmin = w;
        r[k].ymin = h;
        r[k].xmax = r[k].ymax = -1;
    }
    for (int y = 0; y < h; y++)
        for (int x = 0; x < w; x++) {
            int k = lab[x + y * w] - 1;
            if (k < 0)
                continue;
            r[k].area++;
            r[k].cx += x;
            r[k].cy += y;
            if (x < r[k].xmin) r[k].xmin = x;
            if (x > r[k].xmax) r[k].xmax = x;
            if (y < r[k].ymin) r[k].ymin = y;
            if (y > r[k].ymax) r[k].ymax = y;
        }
    for (int k = 0; k < n; k++)
        if (r[k].area > 0) {
            r[k].cx /= r[k].area;
            r[k].cy /= r[k].area;
        }
    return r;
}

int region_size(const Region *r)
{
    int dx = r->xmax - r->xmin + 1, dy = r->ymax - r->ymin + 1;
    return dx > dy ? dx : dy;
}

/* voisins dans le sens horaire a l'ecran (y vers le bas) : E, SE, S, SO, O, NO, N, NE */
static const int DX[8] = {1, 1, 0, -1, -1, -1, 0, 1};
static const int DY[8] = {0, 1, 1, 1, 0, -1, -1, -1};

static int direction(int dx, int dy)
{
    for (int d = 0; d < 8; d++)
        if (DX[d] == dx && DY[d] == dy)
            return d;
    return 4;
}

int trace_boundary(const int *lab, int w, int h, int id, int **xs, int **ys)
{
    int n = w * h, s = -1, cap = 64, count = 0;
    for (int i = 0; i < n && s < 0; i++)
        if (lab[i] == id)
            s = i;
    *xs = malloc(sizeof(int) * cap);
    *ys = malloc(sizeof(int) * cap);
    if (s < 0)
        return 0;
    int cx = s % w, cy = s / w, bd = 4, second = -1;
    for (int guard = 0; guard < 4 * n + 8; guard++) {
        int next = -1, nd = 0;
        for (int k = 1; k <= 8 && next < 0; k++) {
            int d = (bd + k) % 8, nx = cx + DX[d], ny = cy + DY[d];
            if (nx >= 0 && ny >= 0 && nx < w && ny < h && lab[nx + ny * w] == id) {
                next = nx + ny * w;
                nd = (bd + k - 1) % 8;
            }
        }
        if (cx + cy * w == s) {
            if (second < 0)
                second = next;
            else if (next == second)
                break;
        }
        if (count == cap) {
            cap *= 2;
            *xs = realloc(*xs, sizeof(int) * cap);
            *ys = realloc(*ys, sizeof(int) * cap);
        }
        (*xs)[count] = cx;
        (*ys)[count] = cy;
        count++;
        if (next < 0)
            break;
        /* le pixel examine juste avant devient le retour, vu depuis le nouveau pixel */
        int bx = cx + DX[nd], by = cy + DY[nd];
        cx = next % w;
        cy = next / w;
        bd = direction(bx - cx, by - cy);
    }
    return count;
}

void graph_init(Graph *g, int directed)
{
    memset(g, 0, sizeof(Graph));
    g->directed = directed;
}

void graph_add_node(Graph *g, int id, const char *lab)
{
    if (g->nn == g->capn) {
        g->capn = g->capn ? 2 * g->capn : 16;
        g->nodes = realloc(g->nodes, sizeof(GNode) * g->capn);
    }
    g->nodes[g->nn].id = id;
    snprintf(g->nodes[g->nn].lab, GLAB, "%s", lab);
    g->nn++;
}

void graph_add_edge(Graph *g, int src, int tgt, const char *lab)
{
    if (g->ne == g->cape) {
        g->cape = g->cape ? 2 * g->cape : 16;
        g->edges = realloc(g->edges, sizeof(GEdge) * g->cape);
    }
    g->edges[g->ne].src = src;
    g->edges[g->ne].tgt = tgt;
    snprintf(g->edges[g->ne].lab, GLAB, "%s", lab);
    g->ne++;
}

int graph_find(const Graph *g, int id)
{
    for (int i = 0; i < g->nn; i++)
        if (g->nodes[i].id == id)
            return i;
    return -1;
}

/* comme RomGraphNominal.ReadGFormat : lecture jusqu'a la premiere ligne de 2 caracteres ou moins */
int graph_read(const char *file, Graph *g)
{
    FILE *f = fopen(file, "r");
    char line[1024], lab[GLAB];
    int a, b;
    graph_init(g, 1);
    if (f == NULL) {
        fprintf(stderr, "Impossible de lire le graphe : %s\n", file);
        return -1;
    }
    while (fgets(line, sizeof line, f) != NULL) {
        line[strcspn(line, "\r\n")] = 0;
        if (strlen(line) <= 2)
            break;
        if (line[0] == 'v' && sscanf(line + 1, "%d %127s", &a, lab) == 2)
            graph_add_node(g, a, lab);
        else if (sscanf(line + 1, "%d %d %127s", &a, &b, lab) == 3) {
            graph_add_edge(g, a, b, lab);
            g->directed = line[0] != 'u';
        }
    }
    fclose(f);
    return 0;
}

int graph_write(const char *file, const Graph *g)
{
    FILE *f = out_open(file, "w");
    if (f == NULL)
        return -1;
    for (int i = 0; i < g->nn; i++)
        fprintf(f, "v  %d %s\n", g->nodes[i].id, g->nodes[i].lab);
    for (int i = 0; i < g->ne; i++)
        fprintf(f, "%c  %d %d %s\n", g->directed ? 'd' : 'u', g->edges[i].src, g->edges[i].tgt, g->edges[i].lab);
    fclose(f);
    return 0;
}

void graph_free(Graph *g)
{
    free(g->nodes);
    free(g->edges);
    graph_init(g, g->directed);
}

void zs_thin(unsigned char *b, int w, int h)
{
    unsigned char *del = calloc(w * h > 0 ? w * h : 1, 1);
    int changed = 1;
    while (changed) {
        changed = 0;
        for (int step = 0; step < 2; step++) {
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++) {
                    if (!b[x + y * w])
                        continue;
                    int p[8];   /* P2..P9 : N, NE, E, SE, S, SO, O, NO */
                    static const int ox[8] = {0, 1, 1, 1, 0, -1, -1, -1}, oy[8] = {-1, -1, 0, 1, 1, 1, 0, -1};
                    int B = 0, A = 0;
                    for (int k = 0; k < 8; k++) {
                        int nx = x + ox[k], ny = y + oy[k];
                        p[k] = nx >= 0 && ny >= 0 && nx < w && ny < h && b[nx + ny * w];
                        B += p[k];
                    }
                    for (int k = 0; k < 8; k++)
                        A += !p[k] && p[(k + 1) % 8];
                    if (B < 2 || B > 6 || A != 1)
                        continue;
                    if (step == 0 ? (p[0] && p[2] && p[4]) || (p[2] && p[4] && p[6])
                                  : (p[0] && p[2] && p[6]) || (p[0] && p[4] && p[6]))
                        continue;
                    del[x + y * w] = 1;
                }
            for (int i = 0; i < w * h; i++)
                if (del[i]) {
                    b[i] = 0;
                    del[i] = 0;
                    changed = 1;
                }
        }
    }
    free(del);
}
