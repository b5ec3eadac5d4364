/*
 * Plugs protobuf-lite parsing into Retrofit. responseBodyConverter accepts only Class types that
 * implement MessageLite, finds that class's Parser by reflection, and wraps it in a
 * ProtoResponseBodyParser along with this factory's extension registry. The static parser() method
 * is tried first and a static PARSER field second. create() builds a factory with no extension
 * registry.
 */
package com.google.android.tvsdk.tips;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;

import retrofit2.Converter;

public final class ProtoParserFactory extends Converter.Factory {
    public final ExtensionRegistryLite extensionRegistry;

    public static ProtoParserFactory create() {
        return new ProtoParserFactory(null);
    }

    public ProtoParserFactory(ExtensionRegistryLite extensionRegistry) {
        this.extensionRegistry = extensionRegistry;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null declines the type, so Retrofit moves on to its next converter factory;
        // parameterized types and non-message classes end here.
        if (!(type instanceof Class)) {
            return null;
        }
        Class<?> c = (Class<?>) type;
        if (!MessageLite.class.isAssignableFrom(c)) {
            return null;
        }

        // Find a static parser() method.
        Parser parser;
        try {
            Method method = c.getDeclaredMethod("parser");
            // invoke(null) works only for a static method. An exception thrown inside parser()
            // arrives as InvocationTargetException and is rethrown below with its real cause.
            parser = (Parser) method.invoke(null);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (NoSuchMethodException ignored) {
            // No usable parser() method: try a static PARSER field instead.
            try {
                // Reached when parser() is absent. A missing or inaccessible PARSER field leaves
                // no way to parse, so the type is rejected with IllegalArgumentException rather
                // than declined.
                Field field = c.getDeclaredField("PARSER");
                parser = (Parser) field.get(null);
            } catch (NoSuchFieldException noField) {
                throw new IllegalArgumentException("Found a protobuf message but "
                        + c.getName() + " had no parser() method or PARSER field.");
            } catch (IllegalAccessException notAccessible) {
                throw new IllegalArgumentException("Found a protobuf message but "
                        + c.getName() + " had no parser() method or PARSER field.");
            }
        } catch (IllegalAccessException ignored) {
            try {
                // The same fallback applies when parser() exists but cannot be called from here.
                Field field = c.getDeclaredField("PARSER");
                parser = (Parser) field.get(null);
            } catch (NoSuchFieldException noField) {
                throw new IllegalArgumentException("Found a protobuf message but "
                        + c.getName() + " had no parser() method or PARSER field.");
            } catch (IllegalAccessException notAccessible) {
                throw new IllegalArgumentException("Found a protobuf message but "
                        + c.getName() + " had no parser() method or PARSER field.");
            }
        }

        //noinspection unchecked
        return new ProtoResponseBodyParser<>(parser, extensionRegistry);
    }

}
