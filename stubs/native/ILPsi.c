/* Plain stand-in for the maker's ILPsi.dll: its functions come with their own issue. */
#include "common.h"
