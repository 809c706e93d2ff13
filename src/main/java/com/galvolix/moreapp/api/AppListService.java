package com.galvolix.moreapp.api;

import e.b_2;

import retrofit2.http.GET;

//The more-apps list, read relative to the server's base URL.
public interface AppListService {

    @GET("applist.json")
    b_2<Object> getAppList();
}
