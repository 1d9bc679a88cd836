/* Plain stand-in for the maker's DIPsi.dll: its functions come with their own issue. */
#include "common.h"
