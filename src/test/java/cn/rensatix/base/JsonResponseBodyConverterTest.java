package cn.rensatix.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.TypeReference;

import org.junit.Test;

import java.io.IOException;
import java.util.List;

import cn.rensatix.base.converter.JsonResponseBodyConverter;
import cn.rensatix.base.model.CityInfo;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

/** The fallback of the reply converter: data that the plain parse can't take. */
public class JsonResponseBodyConverterTest {

    private static <T> T convert(TypeReference<T> type, String json) throws IOException {
        return new JsonResponseBodyConverter<T>(type.getType())
                .convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void dataSentAsTextIsReadAsItsDeclaredTypeAndUnreadableDataIsAnError() throws IOException {
        BaseResult<List<CityInfo>> cities = convert(new TypeReference<BaseResult<List<CityInfo>>>() {},
                "{\"code\":0,\"msg\":\"ok\",\"data\":\"[{\\\"cityName\\\":\\\"北京\\\"}]\"}");
        assertEquals("北京", cities.getData().get(0).getCityName());

        try {
            convert(new TypeReference<BaseResult<CityInfo>>() {}, "{\"code\":0,\"msg\":\"ok\",\"data\":[1,2]}");
            fail("unreadable data came back as a result");
        } catch (RuntimeException expected) {
        }
    }
}
