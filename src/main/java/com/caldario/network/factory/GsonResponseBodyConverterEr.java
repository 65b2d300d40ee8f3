/*
 * Turns a Retrofit response body into a typed object with a Gson adapter, after first checking the
 * JSON envelope's "code" field. The body is read once into a string, because an OkHttp body can be
 * consumed only once. The string is then parsed as a JSONObject to look at the code, and also
 * re-wrapped as a stream for the adapter. Code 500 starts sign-in again and code 600 shows the
 * server message. Both then throw CustomException, which callers detect with isTokenExcep. Any
 * other code is parsed normally.
 */
package com.caldario.network.factory;

import com.caldario.App;
import com.caldario.network.exception.CustomException;
import com.caldario.utils.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class GsonResponseBodyConverterEr<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverterEr(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        try {
            String json = value.string();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            MediaType contentType = value.contentType();
            // The charset falls back to UTF-8 when there is no content type or no charset
            // parameter. The same charset both encodes the string and reads it back, so the text
            // survives the round trip.
            Charset charset = contentType != null ? contentType.charset(Util.UTF_8) : Util.UTF_8;
            ByteArrayInputStream stream = new ByteArrayInputStream(json.getBytes(charset));
            JsonReader jsonReader = gson.newJsonReader(new InputStreamReader(stream, charset));
            // optInt returns 0 when "code" is absent, so a body without a code goes straight to
            // the adapter.
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");

            if (code == 500) {
                value.close();
                App.getContext().userSignin();
                App.getContext().showMessage("用户登录过期，请重新登录");
                throw new CustomException("token过期");
            } else if (code == 600) {
                value.close();
                if (!TextUtils.isEmpty(msg)) {
                    App.getContext().showMessage(msg);
                } else {
                    App.getContext().showMessage("暂无数据");
                }
                // Both branches throw the same message, so callers tell these cases apart only by
                // the UI message already shown, not by the exception text.
                throw new CustomException("token过期");
            }

            System.out.println(json);
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}
