/*
 * Declares the app's HTTP endpoints in the Service interface and builds one shared implementation
 * of it at class load. create() first builds an OkHttp client with timeouts and TokenInterceptor,
 * then hands it to Retrofit with a Gson converter. Each call made through api therefore passes the
 * interceptor before it leaves the device, and its JSON reply is mapped to the declared type.
 * Nothing here keeps state besides api itself, because the token and the target machine are read
 * again for each request.
 */
package net.galrenix.www.common.server;

import net.galrenix.www.common.Common;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.server.domain.AddressInfo;
import net.galrenix.www.common.server.domain.Habitat;
import net.galrenix.www.common.server.domain.Liker;
import net.galrenix.www.common.server.domain.ObserveName;
import net.galrenix.www.common.server.domain.Order;
import net.galrenix.www.common.server.domain.PlaceInfo;
import net.galrenix.www.common.server.req_res.BaseRes;
import net.galrenix.www.common.server.req_res.ReplyRes;
import net.galrenix.www.common.server.req_res.Scrap;
import net.galrenix.www.common.server.req_res.ValidationResponse;
import net.galrenix.www.model.AppVersion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The app's Retrofit service. {@link #api} is built when the class is first used, against
 * "https://www.galrenix.net/" or the machine that Common.server names; each request goes to the
 * machine Common.server names when it is sent. The logged-in user's token goes in the
 * x-access-token header of every request.
 */
public class Server {
    /**
     * Retrofit resolves every relative path below, such as "api/v1/common/version", against this
     * base, and its baseUrl requires the trailing slash.
     */
    private static final String BASE_URL = "https://www.galrenix.net/";

    /**
     * Built during class initialisation, so an exception thrown in create() surfaces as an
     * ExceptionInInitializerError on first use of Server.
     */
    public static final Service api = create();

    private static Service create() {
        // A stalled connect or read fails the call after ten seconds rather than after OkHttp's
        // default wait.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor())
                .build();
        return new Retrofit.Builder()
                .baseUrl(Common.toServer(BASE_URL))
                .client(client)
                // callbacks on the main thread, as Retrofit does by itself on a device
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Service.class);
    }

    /**
     * Sends each request to Common.server as it is at that moment, and adds x-access-token when a
     * user is logged in.
     */
    static class TokenInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // By this point Retrofit has already joined the base, path and query, so
            // Common.toServer receives the complete URL.
            Request.Builder builder = request.newBuilder().url(Common.toServer(request.url().toString()));
            // The token is looked up per request rather than stored in the client, so logging in
            // or out applies to the next call. header() replaces any x-access-token already
            // present, and a null or empty token adds none.
            String token = CustomPreference.getInstance().userToken();
            if (token != null && !token.isEmpty()) {
                builder.header("x-access-token", token);
            }
            return chain.proceed(builder.build());
        }
    }

    public interface Service {
        @GET("api/v1/common/version")
        Call<AppVersion> checkNewVersion();

        @GET("api/v1/auth/email/validation")
        Call<ValidationResponse> checkEmailValidation(@Query("email") String email, @Query("login_yn") String loginYn);

        @GET("api/v1/observations/{observation_seq}/likes")
        Call<ArrayList<Liker>> getLikerList(@Path("observation_seq") long observationSeq);

        @GET("api/v1/observations/{observation_seq}/scraps")
        Call<ArrayList<Liker>> getMoabogiList(@Path("observation_seq") long observationSeq);

        /**
         * The comment number goes both into the path and into a comment_seq query, so callers pass
         * the same value to commentSeq and commentSeqAgain. Note that the comment comes before the
         * observation in the parameter order.
         */
        @GET("api/v1/observations/{observation_seq}/comment/{comment_seq}/likes")
        Call<ArrayList<Liker>> getCommentLikerList(@Path("comment_seq") long commentSeq, @Path("observation_seq") long observationSeq,
                                                   @Query("comment_seq") long commentSeqAgain);

        /**
         * As with comment likers, the suggestion number is passed twice, once for the path and
         * once for the suggest_seq query.
         */
        @GET("api/v1/observations/{observation_seq}/suggest/{suggest_seq}/agrees")
        Call<ArrayList<Liker>> getSuggestLikerList(@Path("suggest_seq") long suggestSeq, @Path("observation_seq") long observationSeq,
                                                   @Query("suggest_seq") long suggestSeqAgain);

        @GET("api/v1/observations/common/orders")
        Call<ArrayList<Order>> loadOrder();

        @GET("api/v1/observations/common/habitats")
        Call<ArrayList<Habitat>> loadHabitat();

        @GET("api/v1/common/place")
        Call<PlaceInfo> loadPlaceInfo(@Query("query") String query);

        @GET("api/v1/common/address")
        Call<AddressInfo> loadAddressInfo(@Query("longitude") String longitude, @Query("latitude") String latitude);

        @GET("api/v1/observations/{observation_seq}/scrap")
        Call<ArrayList<Scrap>> loadScrapList(@Path("observation_seq") long observationSeq);

        @POST("api/v1/observations/{observation_seq}/like")
        Call<ArrayList<BaseRes>> postLike(@Path("observation_seq") long observationSeq);

        /**
         * encoded = true makes Retrofit send relation_user_name exactly as given, so the caller
         * must URL-encode it first. Retrofit encodes the other fields itself.
         */
        @FormUrlEncoded
        @POST("api/v1/observations/{observation_seq}/comment")
        Call<ArrayList<BaseRes>> postComment(@Path("observation_seq") long observationSeq, @Field("content") String content,
                                             @Field("relation_seq") String relationSeq, @Field("relation_user_seq") String relationUserSeq,
                                             @Field(value = "relation_user_name", encoded = true) String relationUserName);

        /**
         * Takes the same fields as postComment, posted under the suggestion path. Here too,
         * relation_user_name must arrive already encoded.
         */
        @FormUrlEncoded
        @POST("api/v1/observations/{observation_seq}/suggest/comment")
        Call<ArrayList<BaseRes>> postRecommendComment(@Path("observation_seq") long observationSeq, @Field("content") String content,
                                                      @Field("relation_seq") String relationSeq, @Field("relation_user_seq") String relationUserSeq,
                                                      @Field(value = "relation_user_name", encoded = true) String relationUserName);

        @FormUrlEncoded
        @PUT("api/v1/observations/suggest/comment/{comment_seq}")
        Call<ArrayList<BaseRes>> putRecommendComment(@Path("comment_seq") long commentSeq, @Field("content") String content);

        @FormUrlEncoded
        @PUT("api/v1/observations/comment/{comment_seq}")
        Call<ArrayList<BaseRes>> putComment(@Path("comment_seq") long commentSeq, @Field("content") String content);

        /**
         * The suggestion number goes in the path, while the observation number is sent as a String
         * form field.
         */
        @FormUrlEncoded
        @POST("api/v1/observations/suggest/{suggest_seq}/choice")
        Call<ArrayList<BaseRes>> choiceRecommend(@Path("suggest_seq") long suggestSeq, @Field("observation_seq") String observationSeq);

        @GET("api/v1/observations/{observation_seq}/replies")
        Call<ReplyRes> loadReplyList(@Path("observation_seq") long observationSeq, @Query("from") int from);

        /**
         * Returns a single BaseRes, whereas postLike and the comment calls return lists of
         * BaseRes.
         */
        @DELETE("api/v1/observations/{observation_seq}")
        Call<BaseRes> deleteNature(@Path("observation_seq") long observationSeq);

        @FormUrlEncoded
        @POST("api/v1/users/ban")
        Call<BaseRes> creatorBan(@Field("ban_user_seq") long banUserSeq);

        /**
         * targetSeq and targetUserSeq are boxed Longs, so passing null leaves those fields out of
         * the form body.
         */
        @FormUrlEncoded
        @POST("api/v1/users/report")
        Call<BaseRes> declarePosting(@Field("report_type") String reportType, @Field("target_seq") Long targetSeq,
                                     @Field("target_type") String targetType, @Field("target_name") String targetName,
                                     @Field("target_user_seq") Long targetUserSeq, @Field("content") String cause);

        /**
         * Every classification field is a String that Retrofit drops when null, so a suggestion
         * can carry only part of the classification. Many field names match those of ObserveName.
         */
        @FormUrlEncoded
        @POST("api/v1/observations/{observation_seq}/suggest")
        Call<ArrayList<BaseRes>> registerSuggest(@Path("observation_seq") long observationSeq, @Field("show_name") String showName,
                                                 @Field("order_code") String orderCode, @Field("order_name") String orderName,
                                                 @Field("biology_seq") String biologySeq, @Field("family_code") String familyCode,
                                                 @Field("family_name") String familyName, @Field("genus_code") String genusCode,
                                                 @Field("genus_name") String genusName, @Field("species_code") String speciesCode,
                                                 @Field("sub_species_code") String subSpeciesCode, @Field("etc_code") String etcCode,
                                                 @Field("etc_name") String etcName, @Field("description") String description,
                                                 @Field("ref_url") String refUrl, @Field("area_option_status") String areaOptionStatus,
                                                 @Field("area_option_text") String areaOptionText);

        /**
         * Either query is left out of the URL when its value is null.
         */
        @GET("api/v1/observations/common/names")
        Call<ArrayList<ObserveName>> loadSearchObserveName(@Query("order_code") String orderCode, @Query("search") String search);

        // calls of the observation screens

        @GET("api/v1/common/weather")
        Call<net.galrenix.www.common.server.domain.WeatherInfo> loadWeatherInfo(@Query("date") String date, @Query("latitude") String latitude,
                                                                               @Query("longitude") String longitude);

        @GET("api/v1/missions/available")
        Call<ArrayList<net.galrenix.www.common.server.domain.Mission>> loadMissions();

        @GET("api/v1/missions/{mission_seq}/items")
        Call<ArrayList<net.galrenix.www.common.server.domain.MissionAddItem>> loadMissionAddItem(@Path("mission_seq") long missionSeq);

        /**
         * The request object goes out as a JSON body through the Gson converter, not as form
         * fields, and the reply is read as an Observation.
         */
        @POST("api/v1/observations")
        Call<net.galrenix.www.common.server.domain.Observation> saveObservation(
                @retrofit2.http.Body net.galrenix.www.common.server.req_res.SaveObservationReq req);

        /**
         * Sends the same JSON body as saveObservation, but with PUT to the observation's own path.
         */
        @PUT("api/v1/observations/{observation_seq}")
        Call<net.galrenix.www.common.server.domain.Observation> updateObservation(@Path("observation_seq") long observationSeq,
                @retrofit2.http.Body net.galrenix.www.common.server.req_res.SaveObservationReq req);
    }
}
