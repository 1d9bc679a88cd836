/* Plain stand-in: shared helpers of the native stand-ins (stubs/native) that replace the
 * maker's PSI DLLs: image arrays and TIFF files, text lines, component labelling, boundary tracing,
 * G-format graphs, Zhang-Suen thinning. See shared natives.md, the contract. */
#ifndef PSI_COMMON_H
#define PSI_COMMON_H

#include <jni.h>
#include <stdio.h>

/* Image binaire : masque w*h, 1 = noir (forme), 0 = blanc (fond), pixel (x,y) en x+y*w */

/* tableau Java (noir = code) -> masque ; a liberer par free */
unsigned char *bin_from_array(JNIEnv *env, jintArray a, int w, int h, int code);
/* masque -> tableau Java de meme taille (noir = code, blanc = 1 - code) */
jintArray array_from_bin(JNIEnv *env, const unsigned char *b, int w, int h, int code);

/* lecture TIFF quelconque (TIFFReadRGBAImageOriented) : luminance 0..255 ; NULL et message sur stderr si illisible */
unsigned char *tiff_read_gray(const char *file, int *w, int *h);
/* lecture TIFF : masque, noir = luminance < 128 ; NULL et message sur stderr si illisible */
unsigned char *tiff_read_bin(const char *file, int *w, int *h);
/* ecriture TIFF 1 bit non compresse ; black 1 : MinIsWhite (noir = 1), black 0 : MinIsBlack (noir = 0) ; 0 si ok, -1 sinon */
int tiff_write_bin(const char *file, const unsigned char *b, int w, int h, int black);

/* chaine Java -> copie C (a liberer par free) */
char *jstr(JNIEnv *env, jstring s);
/* ouverture d'un fichier resultat ; NULL et message sur stderr si impossible */
FILE *out_open(const char *file, const char *mode);

/* lignes non vides d'un fichier texte, sans fin de ligne ni blancs autour ; NULL (message sur stderr)
 * si illisible ; a liberer par free_lines */
char **read_lines(const char *file, int *n);
void free_lines(char **t, int n);

/* Composantes noires 8-connexes numerotees 1..n dans l'ordre de balayage de leur premier pixel ;
 * lab[i] = numero, 0 pour le blanc. Retourne n. */
int label_black(const unsigned char *b, int w, int h, int *lab);
/* Boucles : regions blanches 4-connexes qui ne touchent pas le bord, numerotees 1..n de meme ;
 * lab[i] = numero, 0 ailleurs. Retourne n. */
int label_loops(const unsigned char *b, int w, int h, int *lab);

/* Mesures d'une region de numero i+1 */
typedef struct {
    int area, xmin, ymin, xmax, ymax;
    double cx, cy;                 /* centre : moyenne des coordonnees */
} Region;
/* n regions d'une carte de labels (1..n) ; tableau a liberer par free */
Region *region_stats(const int *lab, int w, int h, int n);
/* taille d'une region : le plus grand cote de sa boite englobante */
int region_size(const Region *r);

/* Contour exterieur de la composante de numero id (carte de label_black) : suivi de Moore
 * dans le sens horaire depuis son premier pixel (ordre de balayage). *xs, *ys alloues
 * (a liberer par free) ; retourne le nombre de points (1 pour un pixel isole), sans repeter
 * le premier point a la fin. */
int trace_boundary(const int *lab, int w, int h, int id, int **xs, int **ys);

/* Graphe au G-format de rom (RomGraphNominal.WriteGFormat / ReadGFormat) :
 * "v  <id> <label>" par noeud, puis "d  <src> <tgt> <label>" (oriente) ou "u  ..." par arete */
#define GLAB 128
typedef struct { int id; char lab[GLAB]; } GNode;
typedef struct { int src, tgt; char lab[GLAB]; } GEdge;
typedef struct {
    int directed;
    int nn, ne, capn, cape;
    GNode *nodes;
    GEdge *edges;
} Graph;
void graph_init(Graph *g, int directed);
void graph_add_node(Graph *g, int id, const char *lab);
void graph_add_edge(Graph *g, int src, int tgt, const char *lab);
/* indice du noeud d'identifiant id, -1 s'il n'existe pas */
int graph_find(const Graph *g, int id);
/* 0 si ok, -1 (message sur stderr) si illisible */
int graph_read(const char *file, Graph *g);
int graph_write(const char *file, const Graph *g);
void graph_free(Graph *g);

/* Amincissement de Zhang-Suen du masque, en place */
void zs_thin(unsigned char *b, int w, int h);

#endif
