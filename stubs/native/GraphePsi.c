/* Plain stand-in for the maker's GraphePsi.dll: its functions come with their own issue. */
#include "common.h"
