package app.event;

/**
 * Result of loading the city settings or the city's widget list.
 */
public class CityViewEvent {

    public final Type type;

    public CityViewEvent(Type type) {
        this.type = type;
    }

    public enum Type {
        CITY_VIEW_SUCCESS,
        CITY_VIEW_FAILED,
        WIDGETS_LIST,
    }
}
