/*
 * Declares the HTTP endpoints the app calls through Retrofit. Each method returns an unparsed
 * Call<ResponseBody> that the caller must execute or enqueue and then read itself. Paths are
 * relative to the base URL of the Retrofit instance that implements this interface, and several
 * are built by joining WebParams.WebConstants values with path templates. Most calls take the
 * Authorization header value as their first argument; getMainFeedItems, getNavigationItems,
 * checkzipcode, registerUserProfile and sendLoginRequest send none.
 */
package com.cyratro.homefiles.webservices;

import com.cyratro.homefiles.modal.profile.CreateProfileRequestModel;
import com.cyratro.homefiles.modal.profile.LogInRequestModel;
import com.cyratro.homefiles.modal.provider.AddProviderModel;
import com.cyratro.homefiles.modal.zipcode.AddPropertyRequestModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface RetrofitInterface {

    //GET AND DELETE METHODS
    @Headers("Content-Type: application/json")
    @GET("mainfeed/{territoryId}")
    Call<ResponseBody> getMainFeedItems(@Path(value = "territoryId", encoded = true) int territoryId);

    /**
     * The {territoryId} placeholder is filled from the propertyId argument. Because encoded is
     * true, Retrofit inserts the value without URL escaping, which changes nothing for an int.
     */
    @Headers("Content-Type: application/json")
    @GET("mainfeed/property/{territoryId}")
    Call<ResponseBody> getMainFeedWithPropertyId(@Header("Authorization") String authKey, @Path(value = "territoryId", encoded = true) int propertyId);

    @Headers("Content-Type: application/json")
    @GET("navigation/")
    Call<ResponseBody> getNavigationItems();

    @Headers("Content-Type: application/json")
    @GET("checkzipcode/{zipCode}")
    Call<ResponseBody> checkzipcode(@Path(value = "zipCode", encoded = true) String zipCode);

    @Headers("Content-Type: application/json")
    @GET(WebParams.WebConstants.userProfile)
    Call<ResponseBody> getUserData(@Header("Authorization") String authKey);

    /**
     * The constant is joined directly to the placeholder, so any slash before the id must already
     * end the constant's value. Unlike its neighbours, this call sets no Content-Type or Accept
     * header.
     */
    @GET(WebParams.WebConstants.special + "{primaryPropertyId}")
    Call<ResponseBody> getSpecialData(@Header("Authorization") String authKey,
                                      @Path(value = "primaryPropertyId", encoded = true) int territoryId);

    /**
     * Hits the same checkzipcode path as checkzipcode above, but adds the Authorization header.
     */
    @Headers("Content-Type: application/json")
    @GET("checkzipcode/{zipcode}")
    Call<ResponseBody> changeProperty(@Header("Authorization") String authKey, @Path(value = "zipcode", encoded = true) String zipCode);

    /**
     * Sends DELETE to the same updateProvider-plus-id path that updateProviderDetails sends PUT
     * to.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @DELETE(WebParams.WebConstants.updateProvider + "{providerId}")
    Call<ResponseBody> deleteProvider(@Header("Authorization") String authKey,
                                      @Path(value = "providerId", encoded = true) int providerId);

    /**
     * The path is built in four pieces, for example updateProvider, then 7, then deleteNote, then
     * 3. Any separators must come from the two constants.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @DELETE(WebParams.WebConstants.updateProvider + "{providerId}" + WebParams.WebConstants.deleteNote + "{noteId}")
    Call<ResponseBody> deleteNote(@Header("Authorization") String authKey,
                                  @Path(value = "providerId", encoded = true) int providerId,
                                  @Path(value = "noteId", encoded = true) int noteId);

    //POST METHODS
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(WebParams.WebConstants.registerUser)
    Call<ResponseBody> registerUserProfile(@Body CreateProfileRequestModel CreateProfileRequestModel);

    /**
     * The body model is serialized by whichever converter the Retrofit builder registers. No
     * Authorization header is sent, so the call works before the user has a key.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(WebParams.WebConstants.loginUser)
    Call<ResponseBody> sendLoginRequest(@Body LogInRequestModel logInRequestModel);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(WebParams.WebConstants.addProperty)
    Call<ResponseBody> addProperty(@Header("Authorization") String authKey,
                                   @Body AddPropertyRequestModel addPropertyRequestModel);

    /**
     * Only Content-Type is set here; no Accept header is sent, unlike addProperty.
     */
    @Headers({"Content-Type: application/json"})
    @POST(WebParams.WebConstants.addProvider)
    Call<ResponseBody> addNewProvider(@Header("Authorization") String authKey,
                                      @Body AddProviderModel addProviderRequestModel);

    /**
     * The three values are sent as form fields rather than a JSON body. With encoded true,
     * Retrofit does not form-encode them, so the caller must escape characters such as & or = in
     * the note text or file reference.
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
    @FormUrlEncoded
    @POST(WebParams.WebConstants.updateProvider + "{providerId}" + WebParams.WebConstants.note)
    Call<ResponseBody> submitNote(@Header("Authorization") String authKey,
                                  @Path(value = "providerId", encoded = true) int providerId,
                                  @Field(value = "note_text", encoded = true) String noteText,
                                  @Field(value = "note_date", encoded = true) String note_date,
                                  @Field(value = "upload_file", encoded = true) String uploadedUri);

    //PUT METHODS
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT(WebParams.WebConstants.userProfile)
    Call<ResponseBody> updateUserProfile(@Header("Authorization") String authKey,
                                         @Body CreateProfileRequestModel createProfileRequestModel);

    /**
     * The {primaryPropertyId} placeholder is filled from the providerId argument. The updated
     * provider model travels as the JSON body.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT(WebParams.WebConstants.updateProvider + "{primaryPropertyId}")
    Call<ResponseBody> updateProviderDetails(@Header("Authorization") String authKey,
                                             @Path(value = "primaryPropertyId", encoded = true) int providerId,
                                             @Body AddProviderModel addProviderRequestModel);

}
