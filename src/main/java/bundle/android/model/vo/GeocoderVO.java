package bundle.android.model.vo;

import f.g.c.a0.b_2;

import java.io.Serializable;

public class GeocoderVO implements Serializable {
    public static final String GEOCODER_CLASS_ESRI = "Esri";

    /**
     * Mapped from the key "class", which cannot be a Java field name.
     */
    @b_2("class")
    public String className;
    public GeocoderConfigVO config;
}
