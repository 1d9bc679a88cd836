/* Plain stand-in for the maker's ISPsi.dll: its functions come with their own issue. */
#include "common.h"
