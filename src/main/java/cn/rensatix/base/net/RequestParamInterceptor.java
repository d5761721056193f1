/*
 * OkHttp interceptor, set up through its Builder, that rewrites each request before passing it on.
 * It adds the configured headers, removes the listed header names and appends the fixed URL
 * params. It then places body params (the fixed map merged with what the ParamProvider returns for
 * this request) according to method and content type. For POST form bodies they merge into the
 * form text, and for POST JSON bodies into the JSON object; in every other case they go into the
 * query string. Form and JSON bodies then pass through the optional BodyEncryptor. The
 * configuration maps are shared by every request the interceptor handles.
 */
package cn.rensatix.base.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;

import okio.Buffer;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 该拦截器会为每个请求添加公共的header、url参数和Body参数，
 * 并可对Body参数执行encrypt。
 */

public class RequestParamInterceptor implements Interceptor {

    /**
     * Optional; when null, the merged body text is sent as is.
     */
    BodyEncryptor bodyEncryptor;
    /**
     * Optional source of per-request body params; its entries override same-named entries from
     * bodyParams.
     */
    ParamProvider paramProvider;
    Map<String, String> urlParams = new HashMap<>();
    /**
     * Base body params, copied in intercept for each request so provider values never end up in
     * this shared map.
     */
    Map<String, String> bodyParams = new HashMap<>();
    /**
     * Added with add rather than set, so a name the request already carries ends up with both
     * values.
     */
    Map<String, String> headers = new HashMap<>();
    List<String> headerNamesToRemove = new ArrayList<>();

    /**
     * Private, so instances come only from Builder.
     */
    private RequestParamInterceptor() {

    }

    /**
     * Returns only the subtype, e.g. "json" for application/json;charset=utf-8 or
     * "x-www-form-urlencoded" for a form. A missing body or media type gives the empty string,
     * which matches neither POST branch.
     */
    private String getContentType(Request request) {
        RequestBody body = request.body();
        if (body == null)
            return "";
        MediaType contentType = body.contentType();
        if (contentType == null)
            return "";
        return contentType.subtype();
    }

    /**
     * Builds a URL from the request's own URL plus each entry as a query parameter and sets it on
     * the builder. With an empty map, the URL is set unchanged.
     */
    private void addParams(Request request, Request.Builder builder, Map<String, String> params) {
        HttpUrl httpUrl = request.url();
        HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();
        if (params.size() > 0) {
            for (Map.Entry<String, String> item : params.entrySet()) {
                httpUrlBuilder.addQueryParameter(item.getKey(), item.getValue());
            }
        }
        builder.url(httpUrlBuilder.build());
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request oldRequest = chain.request();
        // Working copy for this request; a provider that returns null adds nothing.
        Map<String, String> bodyParams = new HashMap<>(this.bodyParams);
        if (paramProvider != null) {
            Map<String, String> params = paramProvider.provide(oldRequest);
            if (params != null) {
                bodyParams.putAll(params);
            }
        }
        Request.Builder builder = oldRequest.newBuilder();
        Headers.Builder headerBuilder = oldRequest.headers().newBuilder();
        if (headers.size() > 0) {
            for (Map.Entry<String, String> item : headers.entrySet()) {
                //这里值设置中文值是有问题的，所以这里采用捕获异常的方式
                try {
                    headerBuilder.add(item.getKey(), item.getValue());
                } catch (Exception e) {
                    headerBuilder.add(item.getKey(), escapeUnicode(item.getValue()));
                }
            }
        }
        // Removal runs after the additions, so a name that is both added and listed for removal is
        // absent from the sent request.
        if (headerNamesToRemove.size() > 0) {
            for (String item : headerNamesToRemove) {
                headerBuilder.removeAll(item);
            }
        }
        builder.headers(headerBuilder.build());

        if (urlParams.size() > 0) {
            addParams(oldRequest, builder, urlParams);
        }
        // Only POST bodies are rewritten; for GET and other methods, body params become query
        // parameters.
        if (oldRequest.method().equals("POST")) {
            String contentType = getContentType(oldRequest);
            if ("x-www-form-urlencoded".equals(contentType)) {

                // The merged text, not the original body, is what gets encrypted and sent as a new
                // UTF-8 form body.
                String resultBodyParams = mergeBodyParams(bodyToString(oldRequest.body()), bodyParams);
                String encryptStr = bodyEncryptor == null ? resultBodyParams : bodyEncryptor.encrypt(resultBodyParams);
                builder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), encryptStr));
            } else if ("json".equals(contentType)) {
                String bodyParamsJSON = bodyToString(oldRequest.body()); //得到的是参数的json字符串
                JSONObject originBody = JSON.parseObject(bodyParamsJSON);
                // If parseObject returns null, the merge starts from an empty JSONObject. If bodyParams is
                // empty, the original JSON string is sent unchanged.
                if (originBody == null) {
                    originBody = new JSONObject();
                }
                if (bodyParams.size() > 0) {
                    for (Map.Entry<String, String> item : bodyParams.entrySet()) {
                        // Params overwrite same-named keys in the original JSON and are always
                        // stored as strings.
                        originBody.put(item.getKey(), item.getValue());
                    }
                    bodyParamsJSON = originBody.toJSONString();
                }

                String encryptStr = bodyEncryptor == null ? bodyParamsJSON : bodyEncryptor.encrypt(bodyParamsJSON);
                builder.post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), encryptStr));
            } else {
                // POST bodies of other types, such as multipart, keep their body unchanged; the
                // params go to the query string.
                addParams(oldRequest, builder, bodyParams);
            }
        } else {
            addParams(oldRequest, builder, bodyParams);
        }
        return chain.proceed(builder.build());
    }


    /**
     * With no extra params the body comes back unchanged. Otherwise every "body=" is removed, the
     * rest is URL-decoded and read with JSON.parseObject. On success the params are merged in, and that JSON
     * text replaces the whole form body. Otherwise the params are appended after "&", with no "&"
     * when the body is empty.
     */
    private String mergeBodyParams(String oldParams, Map<String, String> bodyParams) {
        if (null != bodyParams && bodyParams.size() != 0) {
            JSONObject jo = null;
            try {
                // Example: "body=%7B%22a%22%3A1%7D" becomes {"a":1} before parsing, whereas a
                // plain form such as "a=1" yields no JSONObject and falls through to the form
                // path.
                jo = JSON.parseObject(URLDecoder.decode(oldParams.replace("body=", ""), "utf-8"));
            } catch (Exception e) {
                e.getMessage();
            }

            if (jo != null) {
                for (Map.Entry<String, String> item : bodyParams.entrySet()) {
                    jo.put(item.getKey(), item.getValue());
                }
                return jo.toJSONString();
            }
            FormBody.Builder formBuilder = new FormBody.Builder();
            Iterator<Map.Entry<String, String>> iterator = bodyParams.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> param = iterator.next();
                formBuilder.add(param.getKey(), param.getValue());
            }
            // FormBody encodes the params, and the result is joined with "&", e.g. old "a=1" plus
            // {b: "2"} gives "a=1&b=2".
            oldParams = oldParams + (oldParams.length() > 0 ? "&" : "") + bodyToString(formBuilder.build());
        }
        return oldParams;
    }


    /**
     * Writes the body into an in-memory buffer and reads it back as UTF-8; a null body gives the
     * empty string.
     */
    private static String bodyToString(RequestBody body){
        try {
            Buffer buffer = new Buffer();
            if (body != null) {
                body.writeTo(buffer);
                return buffer.readUtf8();
            } else {
                return "";
            }

        } catch (IOException e) {
            return "did not work";
        }
    }

    private String escapeUnicode(String str) {
        int i;
        StringBuffer sb = new StringBuffer();
        int len = str.length();
        for (i = 0; i < len; i++) {
            char c = str.charAt(i);
            if (c <= 31 || c >= 127) {
                sb.append(String.format("\\u%04x", (int) c));

            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Called once per request in intercept; the returned map may be null.
     */
    public interface ParamProvider {
        Map<String, String> provide(Request request);
    }

    /**
     * Receives the final form or JSON text and returns the string actually sent as the body.
     */
    public interface BodyEncryptor {
        String encrypt(String body);
    }

    /**
     * Each Builder wraps one interceptor instance, and build returns that same instance, so
     * setters called after build still change it.
     */
    public static class Builder {
        RequestParamInterceptor interceptor;

        public Builder() {
            interceptor = new RequestParamInterceptor();

        }

        public Builder setParamProvider(ParamProvider provider) {
            interceptor.paramProvider = provider;
            return this;
        }

        public Builder setBodyEncryptor(BodyEncryptor encryptor) {
            interceptor.bodyEncryptor = encryptor;
            return this;
        }

        /**
         * Headers are held in a map, so repeating a key keeps only the last value.
         */
        public Builder addHeader(String key, String value) {
            interceptor.headers.put(key, value);
            return this;
        }

        public RequestParamInterceptor build() {
            return interceptor;
        }

    }
}
