/*
 * Gson deserializer that maps each object in the balances array with a plain Gson, so no adapters
 * registered elsewhere take part.
 */
package adapters;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.priberex.sdk.models.MemberBalance;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a JSON array of balances, one MemberBalance per loyalty account; null entries are skipped.
 */
public class MemberBalanceTypeAdapter implements JsonDeserializer<List<MemberBalance>> {
    private final Gson gson = new Gson();

    @Override
    public List<MemberBalance> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        List<MemberBalance> balances = new ArrayList<>();
        for (JsonElement element : json.getAsJsonArray()) {
            // Every non-object entry is skipped, not only JSON null; a non-array input throws from
            // getAsJsonArray.
            if (element.isJsonObject()) {
                balances.add(gson.fromJson(element, MemberBalance.class));
            }
        }
        return balances;
    }
}
