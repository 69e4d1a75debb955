// Stand-in for Google Analytics' HitBuilders.EventBuilder (play-services-analytics is not served).
package unnamed;

public class EventBuilder extends MapBuilder<EventBuilder> {

    public EventBuilder() {
        set("&t", "event");
    }
}
