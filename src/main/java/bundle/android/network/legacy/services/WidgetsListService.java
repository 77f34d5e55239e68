/*
 * Loads the widget list for a city id and turns it into the shared Model.widgets. It keeps only
 * widgets whose isActiveMobile flag is 1, resolves each kept widget's icon from its logo name and
 * trims its fields to the few the app reads. It then writes the list to external storage and posts
 * CityViewEvent WIDGETS_LIST after the model is filled. A failure status posts an AuthEvent, while
 * a network error is only logged and posts nothing.
 */
package bundle.android.network.legacy.services;

import android.text.TextUtils;
import android.util.Log;

import bundle.android.PublicStuffApplication;
import bundle.android.model.vo.FieldVO;
import bundle.android.model.vo.Model;
import bundle.android.model.vo.WidgetVO;
import bundle.android.model.vo.streaming.Field_Type;
import bundle.android.model.vo.streaming.Widget_Type;
import bundle.android.network.legacy.models.Status;
import bundle.android.network.legacy.models.WidgetsList;
import bundle.android.network.legacy.services.utils.RestClient;

import app.event.AuthEvent;
import app.event.CityViewEvent;
import app.ui.util.UiUtils;
import app.ui.util.DiskCacheUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class WidgetsListService extends AbstractService {
	public static final String TAG = WidgetsListService.class.getSimpleName();
	public WidgetsListApi mWidgetsListApi;
	
	/**
	 * includeClientId is passed straight to RestClient. getWidgetsList always builds the service
	 * with false.
	 */
	public WidgetsListService(final PublicStuffApplication app, final boolean includeClientId) {
		mWidgetsListApi = RestClient.getRestAdapter(app, includeClientId).create(WidgetsListApi.class);
	}


	/**
	 * cityId is sent as the client_id query parameter of widgets_list.
	 */
	public static void getWidgetsList(final PublicStuffApplication app, int cityId) {
        new WidgetsListService(app, false).getApi().getWidgetsList(cityId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<WidgetsList>() {
                    @Override
                    public void onError(Throwable e) {
                        // No event is posted here, so a listener waiting for WIDGETS_LIST simply
                        // never hears back after a network error.
                        Log.e(TAG, "" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(WidgetsList response) {
						// The failure status is checked before the null check on response. If the
						// status is neither a failure nor successful, no event is posted at all.
						if(response.status != null && response.status.isFailure()){
							EventBus.getDefault().post(new AuthEvent(AuthEvent.Type.ERROR_UNAUTHORIZED_FAILED));
						}
						else if (response != null && response.status != null && response.status.isSuccessful()) {
                            // Model.widgets is rebuilt before the event is posted, so listeners
                            // handling WIDGETS_LIST read the new list.
                            populateWidgetsList(app, response.widgets);
                            EventBus.getDefault().post(new CityViewEvent(CityViewEvent.Type.WIDGETS_LIST));
						}
                    }
                });


	}

	public static void populateWidgetsList(final PublicStuffApplication app, List<Widget_Type> result) {

        // A null list leaves both Model.widgets and the disk cache as they were. Any non-null
        // list, even an empty one, clears the model and overwrites the cached "widgets" file with
        // the filtered result.
        if (result != null) {
			Model.widgets.clear();
			
			for (Widget_Type widgetType : result) {
				if (widgetType != null) {
					WidgetVO w = widgetType.widget;
					// Only a value of exactly 1 keeps the widget; 0 or any other value drops it
					// from the model and from the cache.
					if (w != null && w.getIsActiveMobile() == 1) {
						// resolve widget icon from its logo name
						if (!TextUtils.isEmpty(w.logo)) {
							// The logo name is turned into an icon id by UiUtils. A widget with an
							// empty logo keeps whatever image it already had.
							w.setImage(UiUtils.getWidgetIconId(app, w.logo));
						}
						
						ArrayList<Field_Type> wF = w.fields;
						// A null or empty field list is left as it is; only a non-empty list is
						// replaced by the filtered copy.
						if (wF != null && !wF.isEmpty()) {
							//prepare fields list
							ArrayList<FieldVO> wFields = new ArrayList<FieldVO>();
							
							//add only the field we need
							for (Field_Type field_type : w.fields) {
								if (field_type != null) {
									FieldVO f = field_type.field;
									// Only the category_id field (type 5) and the app and store
									// links (type 18) are kept. A widget whose non-empty field list
									// has none of them ends up with an empty list.
									if (f != null && (f.getName().contentEquals("category_id")
											|| f.getName().contentEquals("Android App URL")
											|| f.getName().contentEquals("Android Store URL"))) {
										wFields.add(field_type.field);
									}
								}
							}
							
							//set the new list
							w.setFields(wFields);
						}
						
						// The same WidgetVO from the response is added, now carrying its new image
						// and trimmed fields.
						Model.widgets.add(w);
					}
				}
			}
            // cache widgets lists in filesystem
            DiskCacheUtils.writeObject(app.cache.context.getExternalFilesDir(null), "widgets", 0, Model.widgets, true);
            Log.d("a", "widgets saved");
		}
	}
	
	public WidgetsListApi getApi() {
		return mWidgetsListApi;
	}


	
	/**
	 * One GET endpoint, widgets_list, which takes the city as the client_id query value.
	 */
	public interface WidgetsListApi {
		@GET("widgets_list")
		Observable<WidgetsList> getWidgetsList(@Query("client_id") int clientId);
	}
}
