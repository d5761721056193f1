package cn.rensatix.base.net;

import c.a.b.a_2;
import c.a.b.e_2;

import e.a0;
import e.b0;
import e.c0;
import e.q;
import e.s;
import e.t;
import e.u;
import e.v;

import f.c_2;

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

public class RequestParamInterceptor implements u {

    BodyEncryptor bodyEncryptor;
    ParamProvider paramProvider;
    Map<String, String> urlParams = new HashMap<>();
    Map<String, String> bodyParams = new HashMap<>();
    Map<String, String> headers = new HashMap<>();
    List<String> headerNamesToRemove = new ArrayList<>();

    private RequestParamInterceptor() {

    }

    /**
     * Returns "" when the request has no body or the body has no content type.
     */
    private String getContentType(a0 request) {
        b0 body = request.a();
        if (body == null)
            return "";
        v contentType = body.b();
        if (contentType == null)
            return "";
        return contentType.b();
    }

    private void addParams(a0 request, a0.a_2 builder, Map<String, String> params) {
        t httpUrl = request.g();
        t.a_2 httpUrlBuilder = httpUrl.i();
        if (params.size() > 0) {
            for (Map.Entry<String, String> item : params.entrySet()) {
                httpUrlBuilder.b(item.getKey(), item.getValue());
            }
        }
        builder.a(httpUrlBuilder.a());
    }

    @Override
    public c0 a(u.a_2 chain) throws IOException {
        // Headers are applied first, then url params, then bodyParams. Only POST bodies of the two
        // matched content types are rewritten. Other methods and other content types go through
        // addParams with bodyParams.
        a0 oldRequest = chain.a();
        if (paramProvider != null) {
            Map<String, String> params = paramProvider.provide(oldRequest);
            if (params != null) {
                bodyParams.putAll(params);
            }
        }
        a0.a_2 builder = oldRequest.f();
        s.a_2 headerBuilder = oldRequest.c().a();
        if (headers.size() > 0) {
            for (Map.Entry<String, String> item : headers.entrySet()) {
                //这里值设置中文值是有问题的，所以这里采用捕获异常的方式
                try {
                    headerBuilder.a(item.getKey(), item.getValue());
                } catch (Exception e) {
                    // Characters outside 32..126 are escaped only after the plain value has been
                    // rejected.
                    String value = escapeUnicode(item.getValue());

                    headerBuilder.a(item.getKey(), value);
                }
            }
        }
        if (headerNamesToRemove.size() > 0) {
            for (String item : headerNamesToRemove) {
                headerBuilder.a(item);
            }
        }
        builder.a(headerBuilder.a());

        if (urlParams.size() > 0) {
            addParams(oldRequest, builder, urlParams);
        }
        if (oldRequest.e().equals("POST")) {
            String contentType = getContentType(oldRequest);
            if ("x-www-form-urlencoded".equals(contentType)) {

                String resultBodyParams = mergeBodyParams(bodyToString(oldRequest.a()));
                // If an encryptor is set, its output replaces the whole body, sent as form-encoded
                // UTF-8.
                String encryptStr = bodyEncryptor == null ? resultBodyParams : bodyEncryptor.encrypt(resultBodyParams);
                builder.a(b0.a(v.a("application/x-www-form-urlencoded;charset=UTF-8"), encryptStr));
            } else if ("json".equals(contentType)) {
                String bodyParamsJSON = bodyToString(oldRequest.a()); //得到的是参数的json字符串
                e_2 originBody = a_2.c(bodyParamsJSON);
                // If a_2.c returns null, the merge starts from an empty e_2. If bodyParams is
                // empty, the original JSON string is sent unchanged.
                if (originBody == null) {
                    originBody = new e_2();
                }
                if (bodyParams.size() > 0) {
                    for (Map.Entry<String, String> item : bodyParams.entrySet()) {
                        originBody.put(item.getKey(), item.getValue());
                    }
                    bodyParamsJSON = originBody.a();
                }

                String encryptStr = bodyEncryptor == null ? bodyParamsJSON : bodyEncryptor.encrypt(bodyParamsJSON);
                builder.a(b0.a(v.a("application/json;charset=utf-8"), encryptStr));
            } else {
                addParams(oldRequest, builder, bodyParams);
            }
        } else {
            addParams(oldRequest, builder, bodyParams);
        }
        return chain.a(builder.a());
    }


    /**
     * With no extra params the body comes back unchanged. Otherwise every "body=" is removed, the
     * rest is URL-decoded and read with a_2.c. On success the params are merged in, and that JSON
     * text replaces the whole form body. Otherwise the params are appended after "&", with no "&"
     * when the body is empty.
     */
    private String mergeBodyParams(String oldParams) {
        if (null != bodyParams && bodyParams.size() != 0) {
            String trim = "";
            e_2 jo = null;
            try {
                jo = a_2.c(URLDecoder.decode(oldParams.replace("body=", ""), "utf-8"));
            } catch (Exception ducker) {
                ducker.getMessage();
            }

            if (jo != null) {
                for (Map.Entry<String, String> item : bodyParams.entrySet()) {
                    jo.put(item.getKey(), item.getValue());
                }
                return jo.a();
            }
            q.a_2 formBuilder = new q.a_2();
            Iterator iterator = bodyParams.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry newParams = (Map.Entry) iterator.next();
                formBuilder.a((String) newParams.getKey(), (String) newParams.getValue());
            }
            q formB = formBuilder.a();
            oldParams = oldParams + (oldParams.length() > 0 ? "&" : trim) + bodyToString(formB);
        }
        return oldParams;
    }


    /**
     * A null body gives "", and an IOException gives the literal "did not work".
     */
    private static String bodyToString(b0 body){
        try {
            c_2 buffer = new c_2();
            if (body != null) {
                body.a(buffer);
                return buffer.p();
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

    public interface ParamProvider {
        Map<String, String> provide(a0 request);
    }

    public interface BodyEncryptor {
        String encrypt(String body);
    }

    /**
     * build() returns the same instance every time, so setters called after build() still change
     * it.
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
         * A repeated key replaces the earlier value.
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
