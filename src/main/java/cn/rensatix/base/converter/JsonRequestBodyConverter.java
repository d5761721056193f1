package cn.rensatix.base.converter;

import c.a.b.JSON;
import c.a.b.p.SerializerFeature;

import e.MediaType;
import e.RequestBody;

import h.Converter;

public class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.a("application/json; charset=UTF-8");

    @Override
    public RequestBody convert(T o) {
        return RequestBody.create(JSON_MEDIA_TYPE, JSON.a(o, new SerializerFeature[0]));
    }
}
