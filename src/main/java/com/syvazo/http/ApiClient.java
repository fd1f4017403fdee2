/*
 * Builds a Retrofit implementation of ApiService for one base address, with Gson parsing bodies
 * and RxJava 1 Observables allowed as return types.
 */
package com.syvazo.http;

import com.syvazo.module.api.ApiService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static ApiService create(String baseUrl) {
        // Retrofit throws IllegalArgumentException unless the base address ends in a slash; every
        // call builds a new service, and nothing is cached.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
