/*
 * Declares the single GET request whose JSON body Retrofit turns into a GJson, relative to
 * RestAdapter's base URL.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper.network;

import com.zalvabex.mainactivity.main.ui.wallpaper.network.json.GJson;

import retrofit.Call;
import retrofit.http.GET;

public interface GetJsonInterface {

    @GET("feeds/list/1zFBKTr78yEknsdnPbJ06WtpnOArOvYPu6zu-Oi-Qtsk/od6/public/values?alt=json")
    Call<GJson> getJson();
}
