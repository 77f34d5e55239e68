package bundle.android.network.arcgis.models;

import f.g.c.a0.b_2;

public class ArcGISSuggestion {
    /**
     * Value meant for the magicKey query parameter of geocode.
     */
    @b_2("magicKey")
    public String magicKey;
    public String text;
}
