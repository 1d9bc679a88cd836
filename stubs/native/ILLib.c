/* Plain stand-in for the maker's ILLib.dll: its functions come with their own issue. */
#include "common.h"
