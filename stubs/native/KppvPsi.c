/* Plain stand-in for the maker's KppvPsi.dll: its functions come with their own issue. */
#include "common.h"
