/*
 * Declares a Retrofit service with one streaming GET download, plus a factory that builds the
 * service over an OkHttp client carrying the caller's ConnectivityInterceptor. Callers reach the
 * factory through FACTORY and call createService, then call downloadSoftware with a path that,
 * when relative, is resolved against the fixed base URL.
 */
package com.lorsavex.atmcontrol.net.interceptor;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    ServiceFactory FACTORY = ServiceFactory.INSTANCE;

    @GET
    @Streaming
    Observable<ResponseBody> downloadSoftware(@Url String path);

    final class ServiceFactory {
        static final ServiceFactory INSTANCE = new ServiceFactory();

        private ServiceFactory() {
        }

        /**
         * Each call builds a fresh OkHttpClient and Retrofit, so callers should keep the
         * returned service rather than call this per request.
         */
        public final ApiService createService(ConnectivityInterceptor connectivityInterceptor) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(connectivityInterceptor);
            OkHttpClient client = builder.build();
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.client(client);
            retrofitBuilder.baseUrl("https://files.example/upload/atm_control_se/2.x/");
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            return retrofitBuilder.build().create(ApiService.class);
        }
    }
}
