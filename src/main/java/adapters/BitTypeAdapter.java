/*
 * Turns the bits endpoint's JSON array into PriberexBit objects, keeping the input order. Each
 * object entry is deep-copied and reshaped: nested JSON under two keys becomes text, and header
 * fields are lifted to the top level. The copy is then mapped by a plain Gson and given a parsed
 * date. Entries that are not objects are dropped.
 */
package adapters;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.priberex.sdk.models.bits.PriberexBit;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import priberex.network.ConfigManager;

/**
 * Reads a JSON array of bits. PriberexBit keeps offer_actions and payment_details as JSON text,
 * so arrays under those keys are turned into text first; the header's location, sponsor, program,
 * category and date are copied onto the bit, and the date is also parsed into hBitDate.
 */
public class BitTypeAdapter implements JsonDeserializer<List<PriberexBit>> {
    /**
     * A plain Gson with no adapters registered, so mapping a single bit here never runs this list
     * adapter again.
     */
    private final Gson gson = new Gson();

    @Override
    public List<PriberexBit> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        List<PriberexBit> bits = new ArrayList<>();
        // getAsJsonArray throws IllegalStateException when the response is not an array; an empty
        // array gives an empty list.
        for (JsonElement element : json.getAsJsonArray()) {
            if (!element.isJsonObject()) {
                continue;
            }
            // Deep copy, so the edits below leave the caller's parsed tree untouched.
            JsonObject bitJson = element.getAsJsonObject().deepCopy();
            flattenToText(bitJson, "offer_actions");
            flattenToText(bitJson, "payment_details");
            // A missing or non-object header skips all copying, and those fields stay as the body
            // has them.
            JsonElement header = bitJson.get("header");
            if (header != null && header.isJsonObject()) {
                JsonObject headerJson = header.getAsJsonObject();
                // Body values win: a key the bit already has is not overwritten by the header's
                // value.
                copyIfAbsent(headerJson, bitJson, "h_location");
                copyIfAbsent(headerJson, bitJson, "h_sponsor_id");
                copyIfAbsent(headerJson, bitJson, "h_program_id");
                copyIfAbsent(headerJson, bitJson, "h_bit_category");
                // The header's h_bit_date is copied under a different key, hBitDateString, unless
                // the bit already has one.
                if (headerJson.has("h_bit_date") && !bitJson.has("hBitDateString")) {
                    bitJson.add("hBitDateString", headerJson.get("h_bit_date"));
                }
            }
            PriberexBit bit = gson.fromJson(bitJson, PriberexBit.class);
            // A null or unparseable date string leaves hBitDate null.
            bit.setHBitDate(parseDate(bit.getHBitDateString()));
            bits.add(bit);
        }
        return bits;
    }

    /**
     * Example: [{"type":"x"}] under the key becomes the string "[{\"type\":\"x\"}]"; strings,
     * numbers and JSON null stay as they are, and a missing key is not added.
     */
    private static void flattenToText(JsonObject json, String key) {
        JsonElement value = json.get(key);
        if (value != null && (value.isJsonArray() || value.isJsonObject())) {
            json.addProperty(key, value.toString());
        }
    }

    /**
     * Does nothing when the source lacks the key or the target already has it, even if the
     * target's value there is JSON null.
     */
    private static void copyIfAbsent(JsonObject from, JsonObject to, String key) {
        if (from.has(key) && !to.has(key)) {
            to.add(key, from.get(key));
        }
    }

    /**
     * Dates without an offset are read in the program's time zone.
     */
    private static java.util.Date parseDate(String text) {
        // Null in, null out; no pattern is tried.
        if (text == null) {
            return null;
        }
        // The offset pattern goes first because parse accepts a leading match. If the offset-free
        // pattern ran first, text ending in T10:00:00+0400 would parse with its offset ignored.
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Read on every attempt, and a null zone id keeps the device default. For the first
            // pattern the text's own offset fixes the instant, so the zone only matters for the
            // second.
            String zone = ConfigManager.getInstance().getTimeZoneId();
            if (zone != null) {
                format.setTimeZone(TimeZone.getTimeZone(zone));
            }
            try {
                // parse throws ParseException on a mismatch; the loop then tries the next pattern,
                // and null is returned when none match.
                return format.parse(text);
            } catch (Exception ignored) {
                // try the next pattern
            }
        }
        return null;
    }
}
