/* Plain stand-in for the maker's CCLib.dll: its functions come with their own issue. */
#include "common.h"
