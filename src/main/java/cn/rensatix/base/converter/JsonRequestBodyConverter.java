/*
 * Serializes any request object to a UTF-8 JSON body with fastjson's default features and no
 * per-type handling.
 */
package cn.rensatix.base.converter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * Parsed once and shared by every conversion.
     */
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public RequestBody convert(T o) {
        return RequestBody.create(JSON_MEDIA_TYPE, JSON.toJSONString(o, new SerializerFeature[0]));
    }
}
