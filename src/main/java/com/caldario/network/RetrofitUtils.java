/*
 * Keeps one lazily built Retrofit for the whole process and hands out the five service interfaces
 * through it. Each service resolves its paths against BASE_URL and uses a plain OkHttpClient and
 * the GsonConverterFactoryEr converter.
 */
package com.caldario.network;

import com.caldario.network.api.LeaveMessageService;
import com.caldario.network.api.OtherService;
import com.caldario.network.api.PublishService;
import com.caldario.network.api.SearchService;
import com.caldario.network.api.UserService;
import com.caldario.network.factory.GsonConverterFactoryEr;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RetrofitUtils {

    /**
     * The server's address, taken from the system property "caldario.server" when the class is
     * loaded; it ends with '/'.
     */
    public static final String BASE_URL = System.getProperty("caldario.server", "http://localhost:8080/");

    /**
     * Null until the first service is requested.
     */
    private static Retrofit retrofit;

    /**
     * synchronized so that two threads asking at once still build only one instance.
     */
    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactoryEr.create())
                    .build();
        }
        return retrofit;
    }

    public static UserService getUserService() {
        // Each getter asks Retrofit for a new implementation of the interface; callers may keep it
        // or ask again.
        return getRetrofit().create(UserService.class);
    }

    public static SearchService getSearchService() {
        return getRetrofit().create(SearchService.class);
    }

    public static PublishService getPublishService() {
        return getRetrofit().create(PublishService.class);
    }

    public static LeaveMessageService getLeaveMessageService() {
        return getRetrofit().create(LeaveMessageService.class);
    }

    public static OtherService getOtherService() {
        return getRetrofit().create(OtherService.class);
    }
}
