package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

/** Stand-in for DataFixerUpper's RecordCodecBuilder: a record as a JSON object, one field a component. */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    @SuppressWarnings("unchecked")
    private static <O> Codec<O> build(Function<Object[], O> constructor, RecordCodecBuilder<O, ?>... fields) {
        return Codec.of(value -> {
            JsonObject json = new JsonObject();
            for (RecordCodecBuilder<O, ?> f : fields) {
                ((RecordCodecBuilder<O, Object>) f).field.encode(f.getter.apply(value), json);
            }
            return json;
        }, json -> {
            Object[] values = new Object[fields.length];
            for (int i = 0; i < fields.length; i++) {
                values[i] = fields[i].field.decode(json.getAsJsonObject());
            }
            return constructor.apply(values);
        });
    }

    public static final class Instance<O> {
        /**
         * Groups stop at three fields here, while DataFixerUpper's Instance goes up to sixteen.
         */
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new P1<>(f1);
        }

        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new P2<>(f1, f2);
        }

        public <F1, F2, F3> P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                RecordCodecBuilder<O, F3> f3) {
            return new P3<>(f1, f2, f3);
        }
    }

    @FunctionalInterface
    public interface Function3<A, B, C, R> {
        R apply(A a, B b, C c);
    }

    @SuppressWarnings("unchecked")
    public record P1<O, F1>(RecordCodecBuilder<O, F1> f1) {
        /**
         * The instance argument is ignored here, while DataFixerUpper builds the codec through it.
         */
        public Codec<O> apply(Instance<O> instance, Function<F1, O> constructor) {
            return build(v -> constructor.apply((F1) v[0]), f1);
        }
    }

    @SuppressWarnings("unchecked")
    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        public Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            return build(v -> constructor.apply((F1) v[0], (F2) v[1]), f1, f2);
        }
    }

    @SuppressWarnings("unchecked")
    public record P3<O, F1, F2, F3>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
        public Codec<O> apply(Instance<O> instance, Function3<F1, F2, F3, O> constructor) {
            return build(v -> constructor.apply((F1) v[0], (F2) v[1], (F3) v[2]), f1, f2, f3);
        }
    }
}
