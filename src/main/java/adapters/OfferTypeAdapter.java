/*
 * Gson deserializer for the offers list: it hands each object to Offer.getOfferFromJson and
 * returns the offers in array order.
 */
package adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.priberex.sdk.models.Offer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a JSON array of offers, each through Offer.getOfferFromJson.
 */
public class OfferTypeAdapter implements JsonDeserializer<List<Offer>> {
    @Override
    public List<Offer> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        List<Offer> offers = new ArrayList<>();
        for (JsonElement element : json.getAsJsonArray()) {
            // Entries that are not objects are dropped instead of failing the whole list.
            if (element.isJsonObject()) {
                offers.add(Offer.getOfferFromJson(element.getAsJsonObject()));
            }
        }
        return offers;
    }
}
