/*
 * Declares the REST endpoints, relative to the base URL set in ApiClient, as RxJava observables.
 * Purchases and users are uploaded with PUT, a user is fetched by the userId query parameter, and
 * a purchase is cancelled with POST. The Gson converter turns the bodies into JSON.
 */
package com.privonex.tidy.rest;

import com.privonex.tidy.models.Purchase;
import com.privonex.tidy.models.PurchaseResponse;
import com.privonex.tidy.models.User;
import com.privonex.tidy.models.UserResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiInterface {
    @PUT("api/userPurchase/")
    Observable<PurchaseResponse> sendPurchase(@Body Purchase purchase);

    @PUT("api/user/")
    Observable<UserResponse> sendUser(@Body User user);

    @GET("api/user/")
    Observable<UserResponse> getUser(@Query("userId") String userId);

    @POST("api/userPurchase/CancelPurchase")
    Observable<Object> cancelPurchase(@Body Purchase purchase);
}
