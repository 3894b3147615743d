/*
 * Builds one Retrofit service for the mission screens on the first getInstance call. Its calls
 * return RxJava 2 Flowables parsed by Gson. Each request passes through a single OkHttp
 * interceptor that rewrites its URL with Common.toServer and adds the stored user token, so
 * callers only pick a Service method and subscribe. Methods marked @Url take a whole address, and
 * the others are paths resolved against the base URL.
 */
package net.galrenix.www.common.server.http;

import net.galrenix.www.common.Common;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.model.MissionAlls;
import net.galrenix.www.model.MissionBanner;
import net.galrenix.www.model.MissionParts;
import net.galrenix.www.model.MissionProjects;
import net.galrenix.www.model.MissionRecents;
import net.galrenix.www.model.MissionRecommends;
import net.galrenix.www.model.ObservationMissions;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The Retrofit + RxJava 2 service of the mission screens. Built on first use against
 * "https://www.galrenix.net/" or the machine that Common.server names; the full URLs that some
 * methods take go there too. The logged-in user's token goes in the x-access-token header.
 */
public class ApiManager {
    private static final String BASE_URL = "https://www.galrenix.net/";
    private static ApiManager instance;
    private final Service service;

    private ApiManager() {
        // Connecting and reading each give up after 10 seconds, and the timeout reaches the
        // subscriber as an error on the Flowable.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Every request URL goes through Common.toServer, so a full URL passed to
                        // an @Url method is rewritten the same way as a relative path.
                        Request.Builder builder = request.newBuilder().url(Common.toServer(request.url().toString()));
                        // The token is read on each request rather than once at build time, so a
                        // login or logout after the singleton exists takes effect on the next
                        // call.
                        String token = CustomPreference.getInstance().userToken();
                        // With a null or empty token the header is left off entirely rather than
                        // sent blank.
                        if (token != null && !token.isEmpty()) {
                            builder.header("x-access-token", token);
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        // The base URL is also passed through Common.toServer, once here, and relative paths such
        // as api/v1/missions/main/project resolve against it.
        service = new Retrofit.Builder()
                .baseUrl(Common.toServer(BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Service.class);
    }

    /**
     * synchronized, so two threads calling at the same time cannot build two clients; the first
     * caller pays for building it.
     */
    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    public Service getService() {
        return service;
    }

    public interface Service {
        @GET
        Flowable<MissionAlls> getMissionAllList(@Url String url);

        @GET
        Flowable<MissionAlls> getMyMissionAllList(@Url String url);

        @GET
        Flowable<ObservationMissions> getObservationMissions(@Url String url);

        @GET("api/v1/missions/main/project")
        Flowable<MissionProjects> getMissionProject(@Query("from") long from);

        @GET("api/v1/missions/main/part")
        Flowable<MissionParts> getMissionPart(@Query("next_rows") long nextRows);

        @GET("api/v1/missions/main/recent")
        Flowable<MissionRecents> getMissionRecent(@Query("from") long from);

        @GET("api/v1/missions/main/recommend")
        Flowable<MissionRecommends> getMissionRecommend(@Query("from") long from);

        @GET("api/v1/missions/main/banner")
        Flowable<List<MissionBanner>> getMissionBanner();
    }
}
