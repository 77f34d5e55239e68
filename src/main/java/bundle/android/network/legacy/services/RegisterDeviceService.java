/*
 * Registers the device's push token with the register_device endpoint and, once the server reports
 * success, stores that token under the GCM_KEY preference. It posts no EventBus events: a failed
 * request is only logged, an unsuccessful status is ignored, and in both cases the stored key
 * keeps its previous value. The request runs on the RxJava io scheduler and the method returns
 * before it ends.
 */
package bundle.android.network.legacy.services;

import android.text.TextUtils;
import android.util.Log;

import bundle.android.PublicStuffApplication;
import bundle.android.network.legacy.models.BasicResponse;
import bundle.android.network.legacy.services.utils.RestClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class RegisterDeviceService extends AbstractService {
    public static final String TAG = RegisterDeviceService.class.getSimpleName();
    public RegisterDeviceApi mRegisterDeviceApi;

    public RegisterDeviceService(PublicStuffApplication app) {
        mRegisterDeviceApi = RestClient.getRestAdapter(app).create(RegisterDeviceApi.class);
    }

    public static void registerDevice(
            final PublicStuffApplication app, final String deviceToken, String
            old_device_token) {
        // TextUtils.isEmpty covers both null and "", so no request is made without a token.
        if (TextUtils.isEmpty(deviceToken)) {
            Log.w(TAG, "registerDevice() - deviceToken is empty");
            return;
        }
        // push_system is always "android"; old_device_token is passed through unchanged.
        new RegisterDeviceService(app).getApi()
                .registerDevice("android", deviceToken, old_device_token)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BasicResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BasicResponse basicResponse) {
                        System.out.println("Test3210 onNext register Device");
                        // Each link of the chain is checked, so a null reply or status is treated
                        // as not registered. The token saved is the one that was sent, not a value
                        // taken from the reply.
                        if (basicResponse != null && basicResponse.status != null && basicResponse
                                .status.isSuccessful()) {
                            Log.d(TAG, "registerDevice() successful");
                            System.out.println("Test3210 onNext Done register Device");
                            app.appPrefs.preferences.edit().putString("GCM_KEY", deviceToken).apply();
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "" + e.getMessage());
                        System.out.println("Test3210 Error register Device" + e
                                .getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public RegisterDeviceApi getApi() {
        return mRegisterDeviceApi;
    }

    /**
     * A form-encoded POST to register_device with three fields: push_system, device_token and
     * old_device_token.
     */
    public interface RegisterDeviceApi {
        @FormUrlEncoded
        @POST("register_device")
        Observable<BasicResponse> registerDevice(@Field("push_system") String push_system, @Field
                ("device_token") String device_token, @Field("old_device_token") String
                                                oldDeviceToken);
    }
}
