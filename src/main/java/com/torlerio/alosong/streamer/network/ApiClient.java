package com.torlerio.alosong.streamer.network;

import com.torlerio.alosong.streamer.LoggingConfig;
import com.torlerio.alosong.streamer.SessionManager;
import com.torlerio.alosong.streamer.network.model.AuthenticationInfo;
import com.torlerio.alosong.streamer.network.service.AuthService;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client behind every service. The base URL is the platform's unless the system
 * property streamer.api.url names another (runs and tests point it at a local server). The client
 * is built on first use and again only when that property changes.
 */
public final class ApiClient {

    public static final String BASE_URL_PROPERTY = "streamer.api.url";
    public static final String DEFAULT_BASE_URL = "https://api.streamer.example/";

    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    private ApiClient() {
    }

    /**
     * Synchronized so that two first callers cannot build two clients, and the two static fields
     * always change together.
     */
    public static synchronized <T> T create(Class<T> service) {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        // A test that sets the property after first use still reaches its server; the old client
        // is dropped.
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(LoggingConfig.LOG_LEVEL);
            // The refresh call goes through a client without the token header and authenticator,
            // so a refused refresh cannot start another one.
            OkHttpClient refreshClient = new OkHttpClient.Builder()
                    .addInterceptor(ApiClient::throwOnError)
                    .addInterceptor(logging)
                    .build();
            // The refresh service shares the base URL and logging but uses refreshClient, so its
            // failed replies come back as ApiException.
            AuthService refreshService = build(baseUrl, refreshClient).create(AuthService.class);
            // addToken runs inside throwOnError and logging runs inside addToken, so the log shows
            // the Authorization header that was actually sent.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(ApiClient::throwOnError)
                    .addInterceptor(ApiClient::addToken)
                    .addInterceptor(logging)
                    .authenticator(new TokenAuthenticator(refreshService))
                    .build();
            retrofit = build(baseUrl, client);
            retrofitBaseUrl = baseUrl;
        }
        // Each call returns a new service proxy over the shared client.
        return retrofit.create(service);
    }

    private static Retrofit build(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * The value of the Authorization header for the saved tokens, or null without a session.
     */
    static String authorization(AuthenticationInfo info) {
        if (info == null || info.getAccessToken() == null) {
            return null;
        }
        // For example, token type "Bearer" and access token "abc" give "Bearer abc".
        return info.getTokenType() + " " + info.getAccessToken();
    }

    /**
     * Every call but oauth/token carries the saved access token.
     */
    private static Response addToken(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();
        SessionManager session = SessionManager.getInstance();
        String authorization = session != null ? authorization(session.getAuthInfo()) : null;
        // The token request itself goes out without the header, even when a session exists.
        if (authorization == null || request.url().encodedPath().endsWith("oauth/token")) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("Authorization", authorization).build());
    }

    /**
     * Runs outside the authenticator, so it sees the final reply: a failed one reaches the caller's
     * onError as an ApiException.
     */
    private static Response throwOnError(Interceptor.Chain chain) throws java.io.IOException {
        Response response = chain.proceed(chain.request());
        if (!response.isSuccessful()) {
            throw ApiException.from(response);
        }
        return response;
    }
}
