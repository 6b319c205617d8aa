// Stand-in for the network SDK's converter factory, which can't be had here: a String (and other
// scalar) body goes out and comes back as the text itself, through converter-scalars.
package com.quarinex.component.function.net;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RespConverterFactory extends Converter.Factory {

    private final Converter.Factory scalars = ScalarsConverterFactory.create();

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return scalars.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return scalars.responseBodyConverter(type, annotations, retrofit);
    }
}
