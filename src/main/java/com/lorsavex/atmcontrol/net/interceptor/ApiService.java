package com.lorsavex.atmcontrol.net.interceptor;

import k.a.f;

import n.d0;
import n.j0;

import q.a0.d;
import q.a0.s;
import q.a0.t;
import q.u;
import q.z.a.h_2;

public interface ApiService {
    /**
     * The factory is a singleton reached only through this constant, since its constructor is
     * private.
     */
    ServiceFactory FACTORY = ServiceFactory.INSTANCE;

    @d
    @s
    f<j0> fetchPage(@t String path);

    final class ServiceFactory {
        static final ServiceFactory INSTANCE = new ServiceFactory();

        private ServiceFactory() {
        }

        /**
         * Each call builds a fresh d0 and u with this interceptor, so callers should keep the
         * returned service rather than call this per request.
         */
        public final ApiService createService(ConnectivityInterceptor connectivityInterceptor) {
            d0.b builder = new d0.b();
            builder.a(connectivityInterceptor);
            d0 client = builder.a();
            u.b retrofitBuilder = new u.b();
            retrofitBuilder.a(client);
            retrofitBuilder.a("https://files.example/upload/atm_control_se/2.x/");
            retrofitBuilder.a(h_2.a());
            Object api = retrofitBuilder.a().a(ApiService.class);
            return (ApiService) api;
        }
    }
}
