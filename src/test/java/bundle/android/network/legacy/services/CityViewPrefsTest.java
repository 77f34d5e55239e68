package bundle.android.network.legacy.services;

import static org.junit.Assert.assertEquals;

import bundle.android.PublicStuffApplication;
import bundle.android.network.legacy.models.CityView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * CityViewService writes the city through app.appPrefs.preferences; the application reads it back
 * through cache.prefs.
 */
@RunWith(RobolectricTestRunner.class)
public class CityViewPrefsTest {

    @Test
    public void cityWrittenByTheServiceIsReadByTheApplication() {
        PublicStuffApplication app = (PublicStuffApplication) RuntimeEnvironment.getApplication();
        CityView cityView = new CityView();
        cityView.client_id = 7;
        cityView.name = "Palo Alto";
        cityView.color = "1A2B3C";
        cityView.latitude = 37.44;
        cityView.longitude = -122.14;

        CityViewService.populateCityView(app, cityView);

        assertEquals(7, app.getClientId());
        assertEquals("Palo Alto", app.getCityName());
        assertEquals("#FF1A2B3C", app.getCityBaseColor());
        assertEquals(37.44, app.getCityLat(), 1e-4);
        assertEquals(-122.14, app.getCityLon(), 1e-4);
    }
}
