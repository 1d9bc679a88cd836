package psi.ipl;

class TILib {

    static {
        // Loaded once when the class is initialized.
        System.loadLibrary("TILib");
    }

    // Appel aux fonctions natives prototypes

    public native int GetBlackPixelCode(String fsrc);
}
