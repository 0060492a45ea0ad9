/*
 * Gson deserializer for the extra_data object: each non-null member becomes a key/text pair in a
 * RealmList, which is then wrapped by ExtraData.
 */
package adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.priberex.sdk.models.CustomAttribute;
import com.priberex.sdk.models.ExtraData;

import io.realm.RealmList;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Reads an extra_data JSON object into ExtraData: one CustomAttribute per non-null entry, numbers
 * and booleans kept as their text (the same rule as Offer.getOfferFromJson).
 */
public class ExtraDataTypeAdapter implements JsonDeserializer<ExtraData> {
    @Override
    public ExtraData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A missing value or a non-object such as an array gives null, not an empty ExtraData.
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        RealmList<CustomAttribute> attributes = new RealmList<>();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            // JSON null members are dropped, so {"a":1,"b":null} yields one attribute: a, with the
            // text "1".
            if (!entry.getValue().isJsonNull()) {
                attributes.add(new CustomAttribute(entry.getKey(), entry.getValue().getAsString()));
            }
        }
        return new ExtraData(attributes);
    }
}
