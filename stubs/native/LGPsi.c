/* Plain stand-in for the maker's LGPsi.dll (psi.ipl.LGPsi): nothing calls its functions, so it
 * holds none; the library only has to exist, since IPL loads it. */
#include "common.h"
