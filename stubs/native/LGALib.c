/* Plain stand-in for the maker's LGALib.dll: its functions come with their own issue. */
#include "common.h"
