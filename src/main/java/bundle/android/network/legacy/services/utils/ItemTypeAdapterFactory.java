/*
 * Wraps the adapter Gson would otherwise use for any type. Reading parses the whole JSON value as
 * a tree and, when it is an object with a nested object under "response", hands only that nested
 * object to the normal adapter. Writing passes through unchanged. RestClient registers it on its
 * Gson.
 */
package bundle.android.network.legacy.services.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ItemTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {

        // getDelegateAdapter skips this factory, so the delegate is the adapter Gson would pick
        // without it; getAdapter here would return this wrapper again.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter elementAdapter = gson.getAdapter(JsonElement.class);

        // use "nullSafe()", will allow nulls elegantly
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                JsonElement tree = (JsonElement) elementAdapter.read(in);

                // test if there is an obj member with name "response"
                // if yes, read that obj instead

                if (tree.isJsonObject()) {
                    JsonObject obj = tree.getAsJsonObject();

                    if (obj.has("response")) {
                        JsonElement response = obj.get("response");

                        // A "response" that is an array, primitive or JSON null leaves the whole
                        // outer object to be read.
                        if (response.isJsonObject())
                            tree = response;
                    }
                }

                return delegate.fromJsonTree(tree);
            }
        }.nullSafe();
    }

}
