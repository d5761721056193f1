/*
 * Turns a Retrofit response body into the requested type. It reads the whole body as UTF-8 text
 * and passes non-JSON text through AesUtil.decrypt. It then parses the text with fastjson into the
 * declared type. When that parse throws, String targets get the raw text, BaseResult targets are
 * rebuilt field by field in parseResult, and any other type rethrows. getRawType reduces generic
 * types to a Class so those two cases can be told apart.
 */
package cn.rensatix.base.converter;

import cn.rensatix.base.BaseResult;
import cn.rensatix.base.utils.AesUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.ResponseBody;

import okio.BufferedSource;

import retrofit2.Converter;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    /**
     * The full declared return type, generics included, for example BaseResult<List<Foo>>.
     */
    private final Type type;

    public JsonResponseBodyConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        BufferedSource source = value.source();
        String response = source.readUtf8();
        // The body is consumed in full before parsing, so the stream can be closed here.
        source.close();
        // Non-JSON responses are encrypted and get decrypted first
        if (!JSON.isValid(response)) {
            String aesKey = AesUtil.getAesKey();
            String AES_IV = "YOUR_AES_IV";
            // encrypt XORs the IV's bytes with aesKey and Base64-encodes them. decrypt decodes
            // that and XORs with the same key bytes at the same positions, which restores the IV.
            // The net call is therefore cipher.decrypt(response, AES_IV). If that throws, decrypt
            // hands back response unchanged.
            response = AesUtil.decrypt(aesKey, AesUtil.encrypt(AES_IV, aesKey), response);
        }
        try {

            return JSON.parseObject(response, type);
        } catch (Exception e) {

            // Only reached after the typed parse has thrown.
            if (getRawType(type) == String.class) {
                return (T) response;
            }
            if (getRawType(type) == BaseResult.class) {
                return parseResult(response);
            }

            // Any other target type keeps the original parse error.
            throw e;
        }

    }

    /**
     * Rebuilds a BaseResult by hand from the top-level "code", "msg" and "data" nodes. getIntValue
     * gives 0 when "code" is missing.
     */
    private T parseResult(String response) {
        BaseResult result = new BaseResult<>();
        JSONObject jsonObject = JSON.parseObject(response);
        result.setCode(jsonObject.getIntValue("code"));
        result.setMessage(jsonObject.getString("msg"));

        // A raw BaseResult with no type argument yields an empty array, so only code and message
        // are filled.
        Type[] actualTypeArguments = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : new Type[0];
        if (actualTypeArguments == null || actualTypeArguments.length == 0) {
            return (T) result;
        }
        if (getRawType(actualTypeArguments[0]) == String.class) {
            // A String payload takes the node's toString, so an object payload stays as its JSON
            // text rather than being parsed.
            result.setData(JSON.parseObject(response).get("data").toString());
            return (T) result;
        }
        try {
            // The data node is serialized again and parsed into the first type argument. For
            // BaseResult<List<Foo>> that argument is List<Foo>, so data becomes a parsed list.
            result.setData(JSON.parseObject(JSON.parseObject(response).get("data").toString(), actualTypeArguments[0]));
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return (T) result;
    }

    /**
     * Returns the raw type of {@code type}.
     */
    private Class<?> getRawType(Type type) {
        // Examples: Foo.class returns itself, List<String> returns List.class, T[] returns
        // Object[].class, and "? extends Number" returns Number.class via its first upper bound.
        if (type instanceof Class<?>) {
            // Type is a normal class.
            return (Class<?>) type;

        } else if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;

            Type rawType = parameterizedType.getRawType();
            checkTrue((rawType instanceof Class));
            return (Class<?>) rawType;

        } else if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            // Builds a zero-length array of the component's raw type only to get its array class.
            return Array.newInstance(getRawType(componentType), 0).getClass();

        } else if (type instanceof TypeVariable) {
            // Type variables fall back to Object.
            return Object.class;

        } else if (type instanceof WildcardType) {
            return getRawType(((WildcardType) type).getUpperBounds()[0]);

        } else {
            String className = type == null ? "null" : type.getClass().getName();
            throw new IllegalArgumentException("Expected a Class, ParameterizedType, or "
                    + "GenericArrayType, but <" + type + "> is of type " + className);
        }
    }

    /**
     * Throws IllegalArgumentException with no message when the condition is false.
     */
    private void checkTrue(boolean b) {
        if (!b) {
            throw new IllegalArgumentException();
        }
    }
}
