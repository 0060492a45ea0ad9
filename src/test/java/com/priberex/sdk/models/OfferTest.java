/*
 * Parses one offer JSON through Offer.getOfferFromJson and checks four things: arrays become
 * lists, and extra-data objects become attribute lookups that return strings. A JSON null stays
 * null, and a missing tags array yields an empty list instead of null.
 */
package com.priberex.sdk.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;

import java.util.Arrays;

import org.junit.Test;

public class OfferTest {

    @Test
    public void jsonArraysAndExtraDataBecomeLinkedLists() {
        Offer offer = Offer.getOfferFromJson(JsonParser.parseString("{\"id\":7,\"sponsors\":[3,4],"
                + "\"products\":[{\"id\":11,\"product_extra_data\":{\"pin\":5}}],"
                + "\"extra_data\":{\"receipt_check\":true,\"gone\":null}}").getAsJsonObject());

        assertEquals(Arrays.asList(3, 4), offer.getSponsors());
        // Numbers and booleans in extra data come back in string form, "5" and "true".
        assertEquals("5", offer.getProducts().get(0).getProductExtraData().getAttribute("pin"));
        assertEquals("true", offer.getOfferExtraData().getAttribute("receipt_check"));
        assertNull(offer.getOfferExtraData().getAttribute("gone"));
        assertTrue(offer.getTags().isEmpty());
    }
}
