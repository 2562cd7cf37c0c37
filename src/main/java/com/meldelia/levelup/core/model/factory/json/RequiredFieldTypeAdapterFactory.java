package com.meldelia.levelup.core.model.factory.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.meldelia.levelup.core.model.RequiredField;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes Gson reject a model whose JSON lacks a field marked {@link RequiredField} (a field the
 * web service always sends), at any depth of the JSON, with a {@link JsonParseException}.
 */
final class RequiredFieldTypeAdapterFactory implements TypeAdapterFactory {

    /**
     * Gson asks this factory for every type it reads, nested ones included, which is why the check
     * reaches any depth.
     */
    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        final List<Field> requiredFields = getRequiredFields(type.getRawType());

        // Returning null lets Gson fall through to its other factories, so types without required
        // fields keep their usual adapter.
        if (requiredFields.isEmpty()) {
            return null;
        }

        // Skips this factory when resolving, so the delegate is the adapter Gson would use without
        // it. Calling gson.getAdapter(type) here would return this adapter again.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);

        return new TypeAdapter<T>() {
            @Override
            public void write(final JsonWriter out, final T value) throws IOException {
                // Writing passes through unchecked; only reading enforces required fields.
                delegate.write(out, value);
            }

            @Override
            public T read(final JsonReader in) throws IOException {
                // Nested models are read, and so checked, before the model that encloses them, so
                // the innermost missing field is reported first.
                final T model = delegate.read(in);

                // A JSON null for the whole model is accepted; only an object that is present but
                // lacks a field fails.
                if (null != model) {
                    checkRequiredFields(model, requiredFields);
                }

                return model;
            }
        };
    }

    /**
     * @param model a parsed model.
     * @param requiredFields the model's fields marked {@link RequiredField}.
     * @throws JsonParseException if one of the fields is null.
     */
    private static void checkRequiredFields(final Object model, final List<Field> requiredFields) {
        // Stops at the first missing field, e.g. "Missing required field name of
        // OrderAheadMenuItem". A field sent as JSON null counts as missing.
        for (final Field field : requiredFields) {
            final Object value;

            try {
                value = field.get(model);
            } catch (final IllegalAccessException e) {
                // Wrapped so that callers only have to handle JsonParseException.
                throw new JsonParseException(e);
            }

            if (null == value) {
                throw new JsonParseException("Missing required field " + field.getName() + " of "
                        + model.getClass().getSimpleName());
            }
        }
    }

    /**
     * @param type a class.
     * @return the non-static, non-primitive fields of the class and its superclasses that are
     *         marked {@link RequiredField}, made accessible.
     */
    private static List<Field> getRequiredFields(final Class<?> type) {
        final List<Field> requiredFields = new ArrayList<Field>();

        // Walks the superclasses so that fields marked in a parent, such as those of
        // AbstractPaymentMethod, are checked for every subclass. Stops before Object, and at null,
        // which getSuperclass returns for interfaces and primitives.
        for (Class<?> current = type; null != current && Object.class != current;
                current = current.getSuperclass()) {
            for (final Field field : current.getDeclaredFields()) {
                // Primitives are skipped because they are never null: a missing long stays 0 and
                // cannot be told apart from a sent 0.
                if (field.isAnnotationPresent(RequiredField.class)
                        && !Modifier.isStatic(field.getModifiers())
                        && !field.getType().isPrimitive()) {
                    // Required because the marked fields are private or package-private; without
                    // it, field.get throws IllegalAccessException.
                    field.setAccessible(true);
                    requiredFields.add(field);
                }
            }
        }

        return requiredFields;
    }
}
