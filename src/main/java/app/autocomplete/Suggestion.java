/*
 * Plain holder of six public strings, all set together by the constructor and reassignable
 * afterwards, with no checks or defaults.
 */
package app.autocomplete;

public class Suggestion {

    public String title;
    public String subtitle;
    public String line1;
    public String line2;
    public String key;
    public String description;

    public Suggestion(String title, String subtitle, String line1, String line2, String key, String description) {
        this.title = title;
        this.subtitle = subtitle;
        this.line1 = line1;
        this.line2 = line2;
        this.key = key;
        this.description = description;
    }
}
