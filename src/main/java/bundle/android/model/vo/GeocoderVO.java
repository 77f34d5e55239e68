/*
 * Holds a geocoder class name and its configuration.
 */
package bundle.android.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeocoderVO implements Serializable {
    public static final String GEOCODER_CLASS_ESRI = "Esri";

    /**
     * Java cannot name a field class, so Gson maps the JSON key "class" onto this field.
     */
    @SerializedName("class")
    public String className;
    public GeocoderConfigVO config;
}
