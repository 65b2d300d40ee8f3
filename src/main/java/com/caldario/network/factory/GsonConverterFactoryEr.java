package com.caldario.network.factory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads response bodies with {@link GsonResponseBodyConverterEr}, which checks the envelope's code
 * first. Requests are form or multipart calls and need no converter from here.
 */
public class GsonConverterFactoryEr extends Converter.Factory {

    /**
     * Uses a Gson with default settings.
     */
    public static GsonConverterFactoryEr create() {
        return create(new Gson());
    }

    public static GsonConverterFactoryEr create(Gson gson) {
        // Rejects null here rather than on the first response.
        if (gson == null) throw new NullPointerException("gson == null");
        return new GsonConverterFactoryEr(gson);
    }

    private final Gson gson;

    private GsonConverterFactoryEr(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Returns a converter for every type, so any converter factory added after this one is
        // never asked for response bodies. Annotations are ignored.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverterEr<>(gson, adapter);
    }
}
