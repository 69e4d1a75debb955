// Stand-in for Google Analytics' HitBuilders.ScreenViewBuilder (play-services-analytics is not served).
package unnamed;

public class ScreenViewBuilder extends MapBuilder<ScreenViewBuilder> {

    public ScreenViewBuilder() {
        set("&t", "screenview");
    }
}
