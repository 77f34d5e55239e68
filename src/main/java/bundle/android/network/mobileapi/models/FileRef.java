package bundle.android.network.mobileapi.models;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * File metadata. The size URLs fall back to the "versions" object when the flat field is empty.
 */
public class FileRef extends AbstractModel {

    public String extension;
    public String urlLarge;
    public String urlMedium;
    public String urlSmall;
    public int id;
    public String contentType;
    public String url;
    public Map<String, Object> versions; // a Map, so a draft holding this file can be written to disk

    /**
     * Returns url when it is non-empty, else versions[key] when that is a JSON primitive, else
     * null. E.g. urlLarge "" with versions {"large":"a.png"} gives "a.png".
     */
    private String getUrlBySize(final String url, final String key) {
        if (!TextUtils.isEmpty(url)) {
            return url;
        }

        Object version = versions != null ? versions.get(key) : null;
        if (version != null && !(version instanceof Map) && !(version instanceof List)) {
            return version.toString();
        }

        return null;
    }

    public String getContentType() {
        return contentType;
    }

    public String getExtension() {
        return extension;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlLarge() {
        return getUrlBySize(urlLarge, "large");
    }

    public String getUrlMedium() {
        return getUrlBySize(urlMedium, "medium");
    }

    public String getUrlSmall() {
        return getUrlBySize(urlSmall, "small");
    }


    public void setContentType(final String contentType) {
        this.contentType = contentType;
    }

    public void setExtension(final String extension) {
        this.extension = extension;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public void setUrlLarge(final String urlLarge) {
        this.urlLarge = urlLarge;
    }

    public void setUrlMedium(final String urlMedium) {
        this.urlMedium = urlMedium;
    }

    public void setUrlSmall(final String urlSmall) {
        this.urlSmall = urlSmall;
    }

}
