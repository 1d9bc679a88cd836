/* Plain stand-in for the maker's LibImage.dll: its functions come with their own issue. */
#include "common.h"
