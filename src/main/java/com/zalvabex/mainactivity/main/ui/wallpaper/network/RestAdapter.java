/*
 * Holds one lazily built Retrofit client, which uses Gson to convert JSON, and the
 * GetJsonInterface made from it.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper.network;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class RestAdapter {

    private static RestAdapter restAdapter;

    public static final String BASE_URL = "https://spreadsheets.google.com/";

    private GetJsonInterface jsonInterface;

    private RestAdapter() {

        Retrofit adapter = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl(BASE_URL).build();
        jsonInterface = adapter.create(GetJsonInterface.class);
    }

    /**
     * Synchronized so that two threads calling this first at the same time still build only one
     * instance.
     */
    public static synchronized RestAdapter get() {
        if (restAdapter == null)
            restAdapter = new RestAdapter();

        return restAdapter;
    }

    public GetJsonInterface getJsonInterface() {
        return jsonInterface;
    }
}
