/*
 * Geocodes in both directions against ArcGIS REST services through RxJava, and reports every
 * outcome as a GeocodeEvent or ReverseGeocodeEvent on the default EventBus. Each call builds a
 * fresh service and subscribes on the io scheduler. Results are also observed there, so events are
 * posted from a background thread. Reverse lookups use the default service, while forward lookups
 * choose between the default and country services.
 */
package app.geocoding;

import android.content.Context;
import android.location.Address;
import android.text.TextUtils;
import android.util.Log;

import bundle.android.PublicStuffApplication;
import bundle.android.network.arcgis.models.ArcGISCandidate;
import bundle.android.network.arcgis.models.ArcGISGeocodeResponse;
import bundle.android.network.arcgis.models.ArcGISLocation;
import bundle.android.network.arcgis.models.ArcGISReverseGeocodeResponse;
import bundle.android.network.arcgis.services.ArcGISGeocodingService;

import app.event.GeocodeEvent;
import app.event.ReverseGeocodeEvent;

import io.reactivex.Observer;

import java.util.List;

public class ArcGISGeocoder implements GeocodingProvider {

    /**
     * Service base URLs; countryServiceUrl may be empty, and forward lookups then use the default.
     */
    public final String defaultServiceUrl;
    public final String countryServiceUrl;
    public final List<String> sourceIds;
    /**
     * Supplies the current configuration locale for each Address built from a response.
     */
    public final Context context;

    public ArcGISGeocoder(Context context, String defaultServiceUrl, String countryServiceUrl, double radius, List<String> filterTypes) {
        this.context = context;
        PublicStuffApplication application = (PublicStuffApplication) context.getApplicationContext();
        this.defaultServiceUrl = defaultServiceUrl;
        this.countryServiceUrl = countryServiceUrl;
        // The given filter list is not used
        sourceIds = null;
    }

    @Override
    public void reverseGeocode(Double latitude, Double longitude) {
        // A new service instance is built from the default URL on every call.
        ArcGISGeocodingService geocodingService = new ArcGISGeocodingService(defaultServiceUrl);
        geocodingService.getApi().reverseGeocode(ArcGISLocation.getLocation(latitude, longitude, 4326), 4326)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {}

                    @Override
                    public void onNext(Object o) {
                        ArcGISReverseGeocodeResponse response = (ArcGISReverseGeocodeResponse) o;
                        // type stays FAILED on every path that reads it; success is posted with an
                        // explicit SUCCESS constant.
                        ReverseGeocodeEvent.Type type = ReverseGeocodeEvent.Type.FAILED;
                        if (response != null && response.address != null) {
                            Address address = new Address(context.getResources().getConfiguration().locale);
                            String addr1 = null;

                            if (!TextUtils.isEmpty(response.address.match_addr)) {
                                addr1 = response.address.match_addr;
                            } else if (!TextUtils.isEmpty(response.address.street)) {
                                addr1 = response.address.street;
                            }

                            if (!TextUtils.isEmpty(addr1)) {
                                address.setAddressLine(0, addr1);
                                // The postal code is optional and is set only when present.
                                if (!TextUtils.isEmpty(response.address.postal)) {
                                    address.setPostalCode(response.address.postal);
                                }
                                // The result gets the requested coordinates, as AndroidGeocoder
                                // does.
                                address.setLatitude(latitude);
                                address.setLongitude(longitude);
                                org.greenrobot.eventbus.EventBus.getDefault().post(new ReverseGeocodeEvent(ReverseGeocodeEvent.Type.SUCCESS, address));
                            } else {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new ReverseGeocodeEvent(type, null));
                            }
                        } else {
                            // A missing response or address block also posts FAILED.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new ReverseGeocodeEvent(type, null));
                        }
                    }

                    // An error is logged and reported as FAILED.
                    @Override
                    public void onError(Throwable e) {
                        // A null throwable or empty message skips only the log line.
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            Log.e("b", e.getMessage());
                        }
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ReverseGeocodeEvent(ReverseGeocodeEvent.Type.FAILED, null));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void geocode(final String query, boolean inCountry, String sourceIds) {
        // The country service is used only when requested and configured
        String url;
        // For example, inCountry true with an empty countryServiceUrl still uses the default
        // service, as does inCountry false with any country URL.
        if (TextUtils.isEmpty(countryServiceUrl) || !inCountry) {
            url = defaultServiceUrl;
        } else {
            url = countryServiceUrl;
        }
        ArcGISGeocodingService geocodingService = new ArcGISGeocodingService(url);
        String ids = null;
        if (this.sourceIds != null && !this.sourceIds.isEmpty()) {
            ids = TextUtils.join(",", this.sourceIds);
        }
        // Here the plain name sourceIds is the method's String parameter, which hides the list
        // field read above as this.sourceIds; the query string fills the first two arguments.
        geocodingService.getApi().geocode(query, query, ids, 1, 4326, sourceIds)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {}

                    @Override
                    public void onNext(Object o) {
                        ArcGISGeocodeResponse response = (ArcGISGeocodeResponse) o;
                        GeocodeEvent.Type type = GeocodeEvent.Type.FAILED;
                        // Only the first candidate is used; a missing or empty list posts FAILED
                        // with the query.
                        if (response != null && response.candidates != null && !response.candidates.isEmpty()) {
                            ArcGISCandidate candidate = response.candidates.get(0);
                            // A candidate needs both coordinates, else FAILED; x becomes the
                            // longitude and y the latitude, so x -122.1, y 37.4 yields latitude
                            // 37.4, longitude -122.1.
                            if (candidate != null && candidate.location != null && candidate.location.x != null && candidate.location.y != null) {
                                Address address = new Address(context.getResources().getConfiguration().locale);
                                if (!TextUtils.isEmpty(candidate.address)) {
                                    address.setAddressLine(0, candidate.address);
                                } else {
                                    address.setAddressLine(0, query);
                                }
                                address.setLatitude(candidate.location.y);
                                address.setLongitude(candidate.location.x);
                                // Every event carries the query, whether it succeeds or fails, so
                                // a subscriber can tell which request it answers.
                                org.greenrobot.eventbus.EventBus.getDefault().post(new GeocodeEvent(GeocodeEvent.Type.SUCCESS, address, query));
                            } else {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new GeocodeEvent(type, null, query));
                            }
                        } else {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new GeocodeEvent(type, null, query));
                        }
                    }

                    // As with reverse geocoding, an error is logged and reported as FAILED.
                    @Override
                    public void onError(Throwable e) {
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            Log.e("b", e.getMessage());
                        }
                        org.greenrobot.eventbus.EventBus.getDefault().post(new GeocodeEvent(GeocodeEvent.Type.FAILED, null, query));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
