/*
 * Holds one lazily built Retrofit client that every model shares, and gives each subclass a typed
 * service created from it. An interceptor attaches the current user's id to each outgoing request.
 * Replies are decoded with the JSON converter and returned as RxJava 2 types.
 */
package cn.rensatix.base;

import com.alibaba.fastjson.JSON;

import java.util.Collections;
import java.util.Map;

import cn.rensatix.base.converter.JsonConverterFactory;
import cn.rensatix.base.model.User;
import cn.rensatix.base.net.RequestParamInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Base of every model: one shared Retrofit on the server named by the string resource base_url;
 * every request carries the logged-in user's id.
 */
public abstract class BaseApi<S> {
    /**
     * Built on first use and never rebuilt, so base_url and the interceptor are fixed from then
     * on.
     */
    private static Retrofit retrofit;

    protected S service;

    public BaseApi() {
        // Runs inside the superclass constructor, before subclass fields are set, so
        // getServiceClass must return a constant class literal.
        service = retrofit().create(getServiceClass());
    }

    /**
     * Synchronized so that two models constructed at once still share one client.
     */
    private static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            RequestParamInterceptor paramInterceptor = new RequestParamInterceptor.Builder()
                    .setParamProvider(new RequestParamInterceptor.ParamProvider() {
                        @Override
                        public Map<String, String> provide(Request request) {
                            // The user is read for each request, so logging in or out takes effect
                            // without rebuilding the client; when logged out the userId parameter
                            // is still sent, with an empty value.
                            User user = UserManager.getUser();
                            return Collections.singletonMap("userId", user != null ? user.getId() : "");
                        }
                    })
                    .build();
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(paramInterceptor).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(UserManager.context().getString(R.string.base_url))
                    .client(client)
                    .addConverterFactory(JsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    protected abstract Class<S> getServiceClass();

    /** The JSON text sent in the form field "body". */
    protected String toJson(Object params) {
        return JSON.toJSONString(params);
    }
}
