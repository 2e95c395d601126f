package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Stand-in for DataFixerUpper's Codec: encodes values to Gson's JsonElement and decodes them back. */
public interface Codec<A> {
    Codec<String> STRING = of(JsonPrimitive::new, JsonElement::getAsString);
    Codec<Long> LONG = of(JsonPrimitive::new, JsonElement::getAsLong);

    JsonElement encode(A value);

    /**
     * Bad input throws here, whereas DataFixerUpper reports it in a DataResult.
     */
    A decode(JsonElement json);

    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override
            public JsonElement encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(JsonElement json) {
                return decoder.apply(json);
            }
        };
    }

    static <A> Codec<List<A>> list(Codec<A> element) {
        return of(list -> {
            JsonArray array = new JsonArray();
            list.forEach(value -> array.add(element.encode(value)));
            return array;
        }, json -> {
            List<A> list = new ArrayList<>();
            json.getAsJsonArray().forEach(value -> list.add(element.decode(value)));
            return list;
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }

    /** A field that may be absent: read as defaultValue then. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        // This writes the field even when it equals defaultValue, unlike DataFixerUpper, which
        // leaves it out then.
        return new MapCodec<>(name, of(this::encode, json -> json == null ? defaultValue : decode(json)));
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(value -> encode(from.apply(value)), json -> to.apply(decode(json)));
    }
}
