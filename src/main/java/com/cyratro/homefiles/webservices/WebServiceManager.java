/*
 * Wraps a Retrofit service interface behind one shared manager that Android screens use to call
 * the backend. A screen first calls getInstance with its activity, which stores that activity and
 * lazily builds the static Retrofit instance and its service proxy. Each request method then
 * checks connectivity, builds a Call from the proxy and enqueues it. The result comes back through
 * callbackMethod, which turns the body into a String and hands it to the caller's
 * WebServiceCallback tagged with a WebserviceEnum value. The caller uses that value to tell which
 * request answered. With no network, the caller gets onFailure at once with a network message and
 * no call is made.
 */
package com.cyratro.homefiles.webservices;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.cyratro.homefiles.R;
import com.cyratro.homefiles.Utils.Utility;
import com.cyratro.homefiles.modal.profile.CreateProfileRequestModel;
import com.cyratro.homefiles.modal.profile.LogInRequestModel;
import com.cyratro.homefiles.modal.provider.AddProviderModel;
import com.cyratro.homefiles.modal.zipcode.AddPropertyRequestModel;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WebServiceManager {

    private static final String TAG = "WebServiceManager";
    /**
     * Built once by getOkHttpClient and then reused by every Retrofit instance that getInstance
     * creates.
     */
    private static OkHttpClient mOkHttpClient;
    /**
     * Service proxy used by every request method; it stays null until getInstance runs, and
     * changeApiBaseUrl replaces it.
     */
    private static RetrofitInterface retrofitInterface;
    private static WebServiceManager webServiceManager;
    private static Retrofit retrofit;
    /**
     * Static, and overwritten on each getInstance call, so connectivity checks and error strings
     * always use the activity passed most recently.
     */
    private static Activity mActivityContext;


    /**
     * The context argument is not read; the same client is returned on every call once the first
     * one builds it.
     */
    private static OkHttpClient getOkHttpClient(Context context) {

        // With 15-second connect and read timeouts, a server that accepts the connection but sends
        // nothing for 15 seconds makes the call end in the Retrofit onFailure path below.
        if (mOkHttpClient == null) {
            // BASIC logs request lines and status only, so credentials and tokens stay out of the log
            mOkHttpClient = new OkHttpClient.Builder().followRedirects(true)
                    .followSslRedirects(true).retryOnConnectionFailure(true)
                    .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new HttpLoggingInterceptor()
                            .setLevel(HttpLoggingInterceptor.Level.BASIC)).cache(null).build();
        }
        return mOkHttpClient;
    }

    /**
     * Must be called before any request method, because those methods read mActivityContext and
     * retrofitInterface without null checks.
     */
    public static WebServiceManager getInstance(Activity activity) {
        mActivityContext = activity;
        if (webServiceManager == null) {
            webServiceManager = new WebServiceManager();
        }
        // Retrofit is built only on the first call, so the base URL and client are fixed until
        // changeApiBaseUrl replaces them.
        if (retrofit == null) {
            {
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

                OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                        .addInterceptor(httpLoggingInterceptor)
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS);
                // The client passed here is the shared one from getOkHttpClient, so its 15-second
                // timeouts and BASIC logging apply to these requests.
                retrofit = new Retrofit.Builder()
                        .baseUrl(WebParams.WebConstants.BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(getOkHttpClient(activity))
                        .build();

            }
            // The proxy is created only together with a new Retrofit instance, so both always
            // refer to the same base URL.
            retrofitInterface = retrofit.create(RetrofitInterface.class);
        }

        return webServiceManager;
    }

    /**
     * Each request method passes one of these constants to callbackMethod. The callback returns it
     * unchanged, so a screen that sends several requests can route each reply.
     */
    public enum WebserviceEnum {
        checkzipcode,
        navigation,
        mainfeed,
        userProfile,
        addProvider,
        registerUser,
        loginUser,
        updateUserProfile,
        mainfeedProperty,
        updateProvider,
        submitNote,
        changeProperty,
        addProperty,
        special,
        deleteProvider,
        editNote,
        deleteNote
    }

    /**
     * Wraps a plain string as a text/plain request body, for interface methods that take
     * RequestBody parts instead of Gson-converted objects.
     */
    public RequestBody getInRequiredFormat(String data) {
        return RequestBody.create(MediaType.parse("text/plain"), data);
    }

    /**
     * Builds the Retrofit callback shared by all requests. It maps every outcome to exactly one
     * call on webServiceCallback, either onResponse with the raw text or onFailure with the
     * generic errorMsg string.
     */
    private Callback<ResponseBody> callbackMethod(final Activity mActivity, final
    WebServiceCallback webServiceCallback, final WebServiceManager.WebserviceEnum
                                                          webserviceEnum) {

        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody>
                    response) {
                try {

                    // Retrofit fills body() only for successful status codes, so a 2xx reply takes
                    // this branch.
                    if (response.body() != null) {
                        // Any exception from reading the stream, or thrown by the caller's
                        // onResponse, is caught below and reported as onFailure with errorMsg.
                        String json = Utility.getStringFromStream(response.body().byteStream());
                        Log.d(String.valueOf(webserviceEnum) + " api success:", json);
                        webServiceCallback.onResponse(json, webserviceEnum);
                    } else if (response.errorBody() != null) {
                        String error = Utility.getStringFromStream(response.errorBody()
                                .byteStream());
                        Log.d(String.valueOf(webserviceEnum) + " api success:", error);
                        webServiceCallback.onResponse(error, webserviceEnum);
                    } else {
                        Log.d(String.valueOf(webserviceEnum) + " -api error:", response.message());
                        webServiceCallback.onFailure(mActivity.getResources()
                                .getString(R.string.errorMsg), webserviceEnum);
                    }
                } catch (Exception e) {
                    Log.d(String.valueOf(webserviceEnum) + " -api catch error:", e.toString());
                    webServiceCallback.onFailure(mActivity.getResources()
                            .getString(R.string.errorMsg), webserviceEnum);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

                // The log line needs a message, but the caller is notified either way on the next
                // statement.
                if (t != null && t.getMessage() != null) {
                    Log.d(String.valueOf(webserviceEnum) + " -api failure:", t.getMessage());
                }
                // Transport problems, such as timeouts, refused connections or failed DNS lookups,
                // all reach the caller as the same generic errorMsg text.
                webServiceCallback.onFailure(mActivity.getResources().getString(R.string.errorMsg), webserviceEnum);
            }
        };
    }

    /* CHANGE BASE URL for API BASE URL
    * */
    public void changeApiBaseUrl(String baseUrl) {

        // This builder sets no client, so Retrofit uses its own default OkHttpClient, and the
        // shared client's timeouts and logging interceptor no longer apply. The change is static,
        // so it affects every later request from any screen.
        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .build();
        // The proxy is rebuilt so that later request methods actually use the new base URL.
        retrofitInterface = retrofit.create(RetrofitInterface.class);

    }

    /**
     * Each request method below follows this pattern: with network, enqueue an asynchronous call
     * and return at once; without network, call onFailure synchronously before this method
     * returns.
     */
    public void checkZipCode(WebServiceCallback webServiceCallback, String zipcode) {
        if (Utility.isNetworkAvailable(mActivityContext)) {

            Call<ResponseBody> call = retrofitInterface.checkzipcode(zipcode);
            // enqueue runs the request off the calling thread, so the result arrives later through
            // the callback from callbackMethod.
            call.enqueue(callbackMethod(mActivityContext, webServiceCallback, WebserviceEnum.checkzipcode));
        }else {
            // The offline failure carries the network_not_available text, which lets callers tell
            // it apart from the errorMsg text used for server or transport failures.
            webServiceCallback.onFailure(mActivityContext.getResources().getString(R.string.network_not_available),WebserviceEnum.checkzipcode);
        }


    }

    public void getNavigationItems(WebServiceCallback webServiceCallback ) {
        if (Utility.isNetworkAvailable(mActivityContext)) {

            Call<ResponseBody> call = retrofitInterface.getNavigationItems();
            call.enqueue(callbackMethod(mActivityContext, webServiceCallback, WebserviceEnum.navigation));
        }else {
            webServiceCallback.onFailure(mActivityContext.getResources().getString(R.string.network_not_available),WebserviceEnum.navigation);
        }


    }

    /**
     * Unlike getMainFeedWithPropertyId, this call sends no token; only the territory id is passed.
     */
    public void getMainFeed(WebServiceCallback webServiceCallback,int territoryId) {
        if (Utility.isNetworkAvailable(mActivityContext)) {

            Call<ResponseBody> call = retrofitInterface.getMainFeedItems(territoryId);
            call.enqueue(callbackMethod(mActivityContext, webServiceCallback, WebserviceEnum.mainfeed));
        }else {
            webServiceCallback.onFailure(mActivityContext.getResources().getString(R.string.network_not_available),WebserviceEnum.mainfeed);
        }


    }

    /**
     * The interface takes the token first and the model second, which is the reverse of this
     * method's parameter order.
     */
    public void addNewProvider(WebServiceCallback webServiceCallback, AddProviderModel addProviderModel, String auth) {
        if (Utility.isNetworkAvailable(mActivityContext)) {

            Call<ResponseBody> call = retrofitInterface.addNewProvider(auth,addProviderModel);
            call.enqueue(callbackMethod(mActivityContext, webServiceCallback, WebserviceEnum.addProvider));
        }else {
            webServiceCallback.onFailure(mActivityContext.getResources().getString(R.string.network_not_available),WebserviceEnum.addProvider);
        }


    }

    public void registerUserProfile(WebServiceCallback webServiceCallback, CreateProfileRequestModel createProfileRequestModel) {
        if (Utility.isNetworkAvailable(mActivityContext)) {

            Call<ResponseBody> call = retrofitInterface.registerUserProfile(createProfileRequestModel);
            call.enqueue(callbackMethod(mActivityContext, webServiceCallback, WebserviceEnum.registerUser));
        }else {
            webServiceCallback.onFailure(mActivityContext.getResources().getString(R.string.network_not_available),WebserviceEnum.registerUser);
        }


    }

    /**
     * The token is passed through unchanged, so any scheme prefix it needs must already be part of
     * the string.
     */
    public void getUserData(WebServiceCallback webServiceCallback, String token) {
        if (Utility.isNetworkAvailable(mActivityContext)) {

            Call<ResponseBody> call = retrofitInterface.getUserData(token);
            call.enqueue(callbackMethod(mActivityContext, webServiceCallback, WebserviceEnum.userProfile));
        }else {
            webServiceCallback.onFailure(mActivityContext.getResources().getString(R.string.network_not_available),WebserviceEnum.userProfile);
        }


    }

    public void sendLoginRequest(WebServiceCallback webServiceCallback, LogInRequestModel logInRequestModel) {
        if (Utility.isNetworkAvailable(mActivityContext)) {
            Call<ResponseBody> call = retrofitInterface.sendLoginRequest(logInRequestModel);
            call.enqueue(callbackMethod(mActivityContext, webServiceCallback, WebserviceEnum.loginUser));
        }else {
            webServiceCallback.onFailure(mActivityContext.getResources().getString(R.string.network_not_available),WebserviceEnum.loginUser);
        }


    }

    public void updateUserProfile(WebServiceCallback webServiceCallback, String token, CreateProfileRequestModel createProfileRequestModel) {
        if (Utility.isNetworkAvailable(mActivityContext)) {
            Call<ResponseBody> call = retrofitInterface.updateUserProfile(token,createProfileRequestModel);
            call.enqueue(callbackMethod(mActivityContext, webServiceCallback, WebserviceEnum.updateUserProfile));
        }else {
            webServiceCallback.onFailure(mActivityContext.getResources().getString(R.string.network_not_available),WebserviceEnum.updateUserProfile);
        }


    }

    /**
     * The token comes before the property id, matching the interface method's parameter order.
     */
    public void getMainFeedWithPropertyId(WebServiceCallback webServiceCallback, String token, int propertyId) {
        if (Utility.isNetworkAvailable(mActivityContext)) {
            Call<ResponseBody> call = retrofitInterface.getMainFeedWithPropertyId(token,propertyId);
            call.enqueue(callbackMethod(mActivityContext, webServiceCallback, WebserviceEnum.mainfeedProperty));
        }else {
            webServiceCallback.onFailure(mActivityContext.getResources().getString(R.string.network_not_available),WebserviceEnum.mainfeedProperty);
        }



    }

    public void updateProviderDetails(WebServiceCallback webServiceCallback, AddProviderModel addProviderModel, String token, int propertyId) {
        if (Utility.isNetworkAvailable(mActivityContext)) {
            // The provider id in the request comes from the model itself, so the model must hold
            // the id of an existing provider. The propertyId parameter is not passed on.
            Call<ResponseBody> call = retrofitInterface.updateProviderDetails(token,addProviderModel.getId(),addProviderModel);
            call.enqueue(callbackMethod(mActivityContext, webServiceCallback, WebserviceEnum.updateProvider));
        }else {
            webServiceCallback.onFailure(mActivityContext.getResources().getString(R.string.network_not_available),WebserviceEnum.updateProvider);
        }


    }

    public void submitNote(WebServiceCallback webServiceCallback, String title, String description, String category, String token, int propertyId) {
        if (Utility.isNetworkAvailable(mActivityContext)) {
            // The arguments are put in the interface's order: token, propertyId, title,
            // description, category. This differs from this method's own order, so both must be
            // kept in step when either one changes.
            Call<ResponseBody> call = retrofitInterface.submitNote(token,propertyId,title,description,category);
            call.enqueue(callbackMethod(mActivityContext, webServiceCallback, WebserviceEnum.submitNote));
        }else {
            webServiceCallback.onFailure(mActivityContext.getResources().getString(R.string.network_not_available),WebserviceEnum.submitNote);
        }


    }

    /**
     * The zip code and token are swapped when passed on, because the interface expects the token
     * first.
     */
    public void changeProperty(WebServiceCallback webServiceCallback, String zipCode, String token) {
        if (Utility.isNetworkAvailable(mActivityContext)) {
            Call<ResponseBody> call = retrofitInterface.changeProperty(token,zipCode);
            call.enqueue(callbackMethod(mActivityContext, webServiceCallback, WebserviceEnum.changeProperty));
        }else {
            webServiceCallback.onFailure(mActivityContext.getResources().getString(R.string.network_not_available),WebserviceEnum.changeProperty);
        }


    }

    public void addProperty(WebServiceCallback webServiceCallback, AddPropertyRequestModel addPropertyRequestModel, String token) {
        if (Utility.isNetworkAvailable(mActivityContext)) {
            Call<ResponseBody> call = retrofitInterface.addProperty(token,addPropertyRequestModel);
            call.enqueue(callbackMethod(mActivityContext, webServiceCallback, WebserviceEnum.addProperty));
        }else {
            webServiceCallback.onFailure(mActivityContext.getResources().getString(R.string.network_not_available),WebserviceEnum.addProperty);
        }


    }

    /**
     * Like getMainFeed, this takes a territory id, and it also sends the token.
     */
    public void getSpecialData(WebServiceCallback webServiceCallback, String token, int territoryId) {
        if (Utility.isNetworkAvailable(mActivityContext)) {
            Call<ResponseBody> call = retrofitInterface.getSpecialData(token,territoryId);
            call.enqueue(callbackMethod(mActivityContext, webServiceCallback, WebserviceEnum.special));
        }else {
            webServiceCallback.onFailure(mActivityContext.getResources().getString(R.string.network_not_available),WebserviceEnum.special);
        }


    }

    public void deleteSelectedProvider(WebServiceCallback webServiceCallback, String token, int providerId) {
        if (Utility.isNetworkAvailable(mActivityContext)) {
            Call<ResponseBody> call = retrofitInterface.deleteProvider(token,providerId);
            call.enqueue(callbackMethod(mActivityContext, webServiceCallback, WebserviceEnum.deleteProvider));
        }else {
            webServiceCallback.onFailure(mActivityContext.getResources().getString(R.string.network_not_available),WebserviceEnum.deleteProvider);
        }


    }

    /**
     * Both ids are forwarded in this order, with the providerId parameter first and the noteId
     * second.
     */
    public void deleteSelectedNote(WebServiceCallback webServiceCallback, String token, int providerId, int noteId) {
        if (Utility.isNetworkAvailable(mActivityContext)) {
            Call<ResponseBody> call = retrofitInterface.deleteNote(token,providerId,noteId);
            call.enqueue(callbackMethod(mActivityContext, webServiceCallback, WebserviceEnum.deleteNote));
        }else {
            webServiceCallback.onFailure(mActivityContext.getResources().getString(R.string.network_not_available),WebserviceEnum.deleteNote);
        }


    }
}
