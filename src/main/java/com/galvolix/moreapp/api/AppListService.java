/*
 * Declares the single list request, whose JSON body arrives as a generic Object.
 */
package com.galvolix.moreapp.api;

import retrofit2.Call;
import retrofit2.http.GET;

//The more-apps list, read relative to the server's base URL.
public interface AppListService {

    @GET("applist.json")
    Call<Object> getAppList();
}
