/*
 * Keeps the backend's state as mutable Gson objects loaded from the seed file and changed by
 * synchronized request methods. The constructor anchors offer dates to today in the Dubai zone and
 * loads balances before replaying seed bits through the live accrue path, so those miles add to
 * the opening balances and draw on sponsor budgets. Sign-in yields a one-time code that
 * exchangeCode trades for access and refresh tokens; authenticate maps an access token to its
 * member until expiry. Queries filter, order and page copies stripped of PRIVATE_KEYS, and
 * submitBit checks sponsor, location, lock and PINs before earning or reversing miles.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the loyalty backend's data: the in-memory model behind BackendServer, seeded from
 * a JSON file (members, sponsors, locations, look-ups, offers, bits, balances, followings, CMS
 * copy, remote config). It applies the rules the app relies on: sign-in codes and tokens, earn
 * and reversal of bits with their PIN, location and sponsor checks, balances, follow/unfollow.
 */
class BackendModel {
    static final ZoneId ZONE = ZoneId.of("Asia/Dubai");
    static final String MILES_ACCOUNT = "Skywards Miles";
    private static final DateTimeFormatter LOCAL = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter ZONED = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    /** Seed keys that stay on the server and are never sent to the app. */
    private static final String[] PRIVATE_KEYS = {"password", "sponsor_pin", "location_pin", "locked", "miles_budget", "start_in_days", "days"};

    /** An answer the server refuses a request with: HTTP status and error code. */
    static class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code) {
            super(code);
            this.status = status;
            this.code = code;
        }
    }

    final List<JsonObject> members = new ArrayList<>();
    final List<JsonObject> sponsors = new ArrayList<>();
    final List<JsonObject> locations = new ArrayList<>();
    final List<JsonObject> lookups = new ArrayList<>();
    final List<JsonObject> offers = new ArrayList<>();
    final List<JsonObject> bits = new ArrayList<>();
    final List<JsonObject> followers = new ArrayList<>();
    final Map<String, JsonObject> balances = new HashMap<>();
    final JsonArray cms;
    final JsonObject remoteConfig;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String[]> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, Map<String, String>> pageKeys = new HashMap<>();
    private final long tokenSeconds;
    private int nextBitId = 1;
    private int nextFollowerId = 1;

    BackendModel(Path seedFile, long tokenSeconds) throws IOException {
        this.tokenSeconds = tokenSeconds;
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        seed.getAsJsonArray("members").forEach(e -> members.add(e.getAsJsonObject()));
        seed.getAsJsonArray("sponsors").forEach(e -> sponsors.add(e.getAsJsonObject()));
        seed.getAsJsonArray("locations").forEach(e -> locations.add(e.getAsJsonObject()));
        seed.getAsJsonArray("lookups").forEach(e -> lookups.add(e.getAsJsonObject()));
        LocalDate today = LocalDate.now(ZONE);
        for (JsonElement e : seed.getAsJsonArray("offers")) {
            JsonObject offer = e.getAsJsonObject();
            // Offer dates are relative to today: start_in_days from now, lasting days.
            LocalDate start = today.plusDays(offer.get("start_in_days").getAsInt());
            offer.addProperty("start_date", ZONED.format(start.atStartOfDay(ZONE)));
            offer.addProperty("end_date", ZONED.format(start.plusDays(offer.get("days").getAsInt()).atTime(23, 59, 59).atZone(ZONE)));
            offers.add(offer);
        }
        for (JsonElement e : seed.getAsJsonArray("balances")) {
            JsonObject b = e.getAsJsonObject();
            balances.put(b.get("member_id").getAsString(), newBalance(b.get("member_id").getAsString(), b.get("opening_balance").getAsDouble()));
        }
        for (JsonElement e : seed.getAsJsonArray("followings")) {
            JsonObject f = e.getAsJsonObject();
            follow(f.get("member_id").getAsString(), f.get("sponsor_id").getAsInt());
        }
        // Past bits go through the same earn rule as the app's, dated days_ago.
        for (JsonElement e : seed.getAsJsonArray("bits")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject location = findLocation(b.get("location_code").getAsString());
            JsonObject sponsor = findSponsor(location.get("sponsor").getAsInt());
            LocalDateTime when = LocalDateTime.now(ZONE).minusDays(b.get("days_ago").getAsInt()).truncatedTo(ChronoUnit.SECONDS);
            accrue(b.get("member_id").getAsString(), sponsor, location, b.get("amount").getAsDouble(), when, null);
        }
        cms = seed.getAsJsonArray("cms");
        remoteConfig = seed.getAsJsonObject("remote_config");
    }

    // ---- sign-in and tokens -------------------------------------------------------------------

    synchronized String signIn(String username, String password) {
        for (JsonObject m : members) {
            boolean match = username.equalsIgnoreCase(m.get("email").getAsString()) || username.equals(m.get("member_id").getAsString());
            if (match && password.equals(m.get("password").getAsString())) {
                return newCode(m.get("member_id").getAsString());
            }
        }
        return null;
    }

    synchronized String join(String firstName, String lastName, String email, String password) {
        for (JsonObject m : members) {
            if (email.equalsIgnoreCase(m.get("email").getAsString())) {
                return null;
            }
        }
        String memberId = String.valueOf(1000001 + members.size());
        JsonObject m = new JsonObject();
        m.addProperty("member_id", memberId);
        m.addProperty("first_name", firstName);
        m.addProperty("last_name", lastName);
        m.addProperty("email", email);
        m.addProperty("password", password);
        m.addProperty("title", "");
        m.addProperty("gender", "O");
        m.addProperty("date_of_birth", "");
        m.addProperty("country", "AE");
        m.addProperty("tier", "Blue");
        m.addProperty("joining_date", LocalDate.now(ZONE).toString());
        m.addProperty("all_sponsor_follower", false);
        members.add(m);
        balances.put(memberId, newBalance(memberId, 0));
        return newCode(memberId);
    }

    private String newCode(String memberId) {
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, memberId);
        return code;
    }

    /** A code is good once. */
    synchronized JsonObject exchangeCode(String code) {
        String memberId = code == null ? null : codes.remove(code);
        if (memberId == null) {
            throw new ApiError(400, "INVALID_GRANT");
        }
        JsonObject detail = new JsonObject();
        detail.add("member", profile(member(memberId)));
        detail.add("token", issueTokens(memberId));
        return detail;
    }

    /** The refresh token is spent and replaced; an unknown one is refused with 401. */
    synchronized JsonObject refresh(String refreshToken) {
        String memberId = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (memberId == null) {
            throw new ApiError(401, "INVALID_REFRESH_TOKEN");
        }
        return issueTokens(memberId);
    }

    private JsonObject issueTokens(String memberId) {
        long expiry = System.currentTimeMillis() + tokenSeconds * 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("skywardsNumber", memberId);
        claims.addProperty("exp", expiry / 1000);
        claims.addProperty("jti", UUID.randomUUID().toString());
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding(); // base64url, as in every JWT
        String access = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, new String[]{memberId, String.valueOf(expiry)});
        refreshTokens.put(refresh, memberId);
        JsonObject token = new JsonObject();
        token.addProperty("expiresIn", String.valueOf(tokenSeconds));
        token.addProperty("ssoAccessToken", access);
        token.addProperty("ssoIdToken", UUID.randomUUID().toString());
        token.addProperty("ssoRefreshToken", refresh);
        return token;
    }

    /** The member an "Authorization: <type> <token>" header belongs to; 401 when unknown or expired. */
    synchronized String authenticate(String authorization) {
        String token = authorization == null ? "" : authorization.substring(authorization.indexOf(' ') + 1);
        String[] entry = accessTokens.get(token);
        if (entry == null || Long.parseLong(entry[1]) < System.currentTimeMillis()) {
            throw new ApiError(401, "authentication_expired");
        }
        return entry[0];
    }

    // ---- members --------------------------------------------------------------------------------

    JsonObject member(String memberId) {
        for (JsonObject m : members) {
            if (m.get("member_id").getAsString().equals(memberId)) {
                return m;
            }
        }
        throw new ApiError(404, "MEMBER_NOT_FOUND");
    }

    /** The sign-in service's view of a member: profile summary with tier and miles. */
    synchronized JsonObject profile(JsonObject m) {
        JsonObject personal = new JsonObject();
        personal.addProperty("firstName", m.get("first_name").getAsString());
        personal.addProperty("lastName", m.get("last_name").getAsString());
        personal.addProperty("gender", m.get("gender").getAsString());
        personal.addProperty("dateOfBirth", m.get("date_of_birth").getAsString());
        personal.addProperty("title", m.get("title").getAsString());
        personal.addProperty("countryOfResidence", m.get("country").getAsString());
        JsonObject miles = new JsonObject();
        miles.addProperty("skywardsMilesBalance", String.valueOf(balance(m.get("member_id").getAsString()).get("balance").getAsLong()));
        JsonObject loyalty = new JsonObject();
        loyalty.addProperty("tier", m.get("tier").getAsString());
        loyalty.addProperty("joiningDate", m.get("joining_date").getAsString());
        loyalty.add("milesSummary", miles);
        JsonObject summary = new JsonObject();
        summary.addProperty("memberIdentifier", m.get("member_id").getAsString());
        summary.addProperty("membershipNumber", m.get("member_id").getAsString());
        summary.add("personalInformation", personal);
        summary.add("loyaltyProfileSummary", loyalty);
        JsonArray summaries = new JsonArray();
        summaries.add(summary);
        JsonObject member = new JsonObject();
        member.add("profileSummary", summaries);
        return member;
    }

    /** The loyalty API's view of a member: details with user and extra data. */
    synchronized JsonObject memberDetails(String memberId) {
        JsonObject m = member(memberId);
        JsonObject user = new JsonObject();
        user.addProperty("first_name", m.get("first_name").getAsString());
        user.addProperty("last_name", m.get("last_name").getAsString());
        user.addProperty("email", m.get("email").getAsString());
        JsonObject extra = new JsonObject();
        extra.addProperty("tier", m.get("tier").getAsString());
        JsonObject details = new JsonObject();
        details.addProperty("member_id", memberId);
        details.addProperty("all_sponsor_follower", m.get("all_sponsor_follower").getAsBoolean());
        details.add("user", user);
        details.add("extra_data", extra);
        return details;
    }

    synchronized JsonObject updateMember(String memberId, JsonObject body) {
        JsonObject m = member(memberId);
        if (body.has("all_sponsor_follower")) {
            m.addProperty("all_sponsor_follower", body.get("all_sponsor_follower").getAsBoolean());
        }
        return memberDetails(memberId);
    }

    private JsonObject newBalance(String memberId, double opening) {
        JsonObject b = new JsonObject();
        b.addProperty("loyalty_account", MILES_ACCOUNT);
        b.addProperty("member_id", memberId);
        b.addProperty("balance", opening);
        b.addProperty("total_accrued", String.valueOf(opening));
        b.addProperty("total_redeemed", "0");
        b.addProperty("total_expired", "0");
        b.addProperty("balance_currency", "AED");
        b.addProperty("balance_currency_amount", opening / 10);
        return b;
    }

    synchronized JsonObject balance(String memberId) {
        return balances.computeIfAbsent(memberId, id -> newBalance(id, 0));
    }

    private void credit(String memberId, double miles) {
        JsonObject b = balance(memberId);
        double value = b.get("balance").getAsDouble() + miles;
        b.addProperty("balance", value);
        b.addProperty("balance_currency_amount", value / 10);
        if (miles >= 0) {
            b.addProperty("total_accrued", String.valueOf(Double.parseDouble(b.get("total_accrued").getAsString()) + miles));
        } else {
            b.addProperty("total_redeemed", String.valueOf(Double.parseDouble(b.get("total_redeemed").getAsString()) - miles));
        }
    }

    // ---- follow ---------------------------------------------------------------------------------

    synchronized JsonObject follow(String memberId, int sponsorId) {
        for (JsonObject f : followers) {
            if (f.get("member_id").getAsString().equals(memberId) && f.get("sponsor_id").getAsInt() == sponsorId) {
                return f;
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", nextFollowerId++);
        f.addProperty("member_id", memberId);
        f.addProperty("sponsor_id", sponsorId);
        followers.add(f);
        return f;
    }

    synchronized JsonObject unfollow(String memberId, int sponsorId) {
        for (JsonObject f : followers) {
            if (f.get("member_id").getAsString().equals(memberId) && f.get("sponsor_id").getAsInt() == sponsorId) {
                followers.remove(f);
                return f;
            }
        }
        throw new ApiError(404, "NOT_FOLLOWING");
    }

    synchronized List<JsonObject> followings(String memberId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject f : followers) {
            if (f.get("member_id").getAsString().equals(memberId)) {
                result.add(f);
            }
        }
        return result;
    }

    // ---- catalogue ------------------------------------------------------------------------------

    JsonObject findSponsor(int id) {
        for (JsonObject s : sponsors) {
            if (s.get("id").getAsInt() == id) {
                return s;
            }
        }
        return null;
    }

    JsonObject findLocation(String code) {
        for (JsonObject l : locations) {
            if (l.get("location_code").getAsString().equals(code)) {
                return l;
            }
        }
        return null;
    }

    /** Sponsor locations, with distance in km from ref_lat/ref_long (nearest first) when given. */
    synchronized List<JsonObject> locations(Map<String, String> q) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject l : locations) {
            JsonObject sponsor = findSponsor(l.get("sponsor").getAsInt());
            if (q.containsKey("sponsor_id") && l.get("sponsor").getAsInt() != Integer.parseInt(q.get("sponsor_id"))) {
                continue;
            }
            if (q.containsKey("sponsor_status") && (sponsor == null || !q.get("sponsor_status").equals(sponsor.get("status").getAsString()))) {
                continue;
            }
            JsonObject copy = publicCopy(l);
            JsonArray locationOffers = new JsonArray();
            for (JsonObject offer : offers) {
                boolean statusOk = !q.containsKey("offer_status") || q.get("offer_status").equals(offer.get("status").getAsString());
                if (statusOk && offer.get("primary_sponsor").getAsInt() == l.get("sponsor").getAsInt() && isCurrent(offer)) {
                    JsonObject lo = new JsonObject();
                    lo.add("id", offer.get("id"));
                    // An outlet's offers carry their dates in UTC, as the app reads them there.
                    lo.addProperty("start_date", utc(offer.get("start_date").getAsString()));
                    lo.addProperty("end_date", utc(offer.get("end_date").getAsString()));
                    lo.add("primary_sponsor", offer.get("primary_sponsor"));
                    if (offer.has("template_params")) {
                        lo.add("template_params", offer.get("template_params"));
                    }
                    locationOffers.add(lo);
                }
            }
            copy.add("offers", locationOffers);
            if (q.containsKey("ref_lat") && q.containsKey("ref_long")) {
                copy.addProperty("distance", distanceKm(Double.parseDouble(q.get("ref_lat")), Double.parseDouble(q.get("ref_long")),
                        l.get("latitude").getAsDouble(), l.get("longitude").getAsDouble()));
            }
            result.add(copy);
        }
        if (q.containsKey("ref_lat") && q.containsKey("ref_long")) {
            result.sort(Comparator.comparingDouble(l -> l.get("distance").getAsDouble()));
        }
        String limit = q.containsKey("limit") ? q.get("limit") : q.get("page_size");
        return page(result, q.get("offset"), limit);
    }

    synchronized List<JsonObject> sponsors(Map<String, String> q) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject s : sponsors) {
            if (q.containsKey("status") && !q.get("status").equals(s.get("status").getAsString())) {
                continue;
            }
            if (q.containsKey("industry") && !q.get("industry").equals(s.get("industry").getAsString())) {
                continue;
            }
            result.add(publicCopy(s));
        }
        order(result, q.get("ordering"));
        return page(result, q.get("offset"), q.get("page_size"));
    }

    synchronized JsonObject sponsor(int id) {
        JsonObject s = findSponsor(id);
        if (s == null) {
            throw new ApiError(404, "SPONSOR_NOT_FOUND");
        }
        return publicCopy(s);
    }

    synchronized List<JsonObject> lookups(Map<String, String> q) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject l : lookups) {
            boolean typeOk = !q.containsKey("type") || q.get("type").equals(l.get("type").getAsString());
            boolean activeOk = !q.containsKey("active") || Boolean.parseBoolean(q.get("active")) == l.get("active").getAsBoolean();
            if (typeOk && activeOk) {
                result.add(publicCopy(l));
            }
        }
        return result;
    }

    /** Offers still running (not ended), filtered by status and primary sponsor, ordered and paged. */
    synchronized List<JsonObject> offers(Map<String, String> q) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : offers) {
            if (q.containsKey("status") && !q.get("status").equals(o.get("status").getAsString())) {
                continue;
            }
            if (q.containsKey("sponsor") && o.get("primary_sponsor").getAsInt() != Integer.parseInt(q.get("sponsor"))) {
                continue;
            }
            if ("true".equals(q.get("member_visible")) && !o.get("member_visible").getAsBoolean()) {
                continue;
            }
            if (isCurrent(o)) {
                JsonObject copy = publicCopy(o);
                JsonObject sponsor = findSponsor(o.get("primary_sponsor").getAsInt());
                if (sponsor != null) {
                    copy.add("primary_sponsor_data", publicCopy(sponsor));
                }
                result.add(copy);
            }
        }
        order(result, q.get("ordering"));
        return page(result, q.get("offset"), q.get("page_size"));
    }

    private static String utc(String zoned) {
        return ZonedDateTime.parse(zoned, ZONED).withZoneSameInstant(java.time.ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"));
    }

    private static boolean isCurrent(JsonObject offer) {
        return !ZonedDateTime.parse(offer.get("end_date").getAsString(), ZONED).isBefore(ZonedDateTime.now(ZONE));
    }

    // ---- bits -----------------------------------------------------------------------------------

    /**
     * A member's bits, newest first, filtered by bit_category. The "next" key of the result names
     * the following page (or "None").
     */
    synchronized List<JsonObject> bits(String memberId, Map<String, String> query, String[] nextKey) {
        Map<String, String> q = query;
        if (query.containsKey("page_key")) {
            q = pageKeys.remove(query.get("page_key"));
            if (q == null) {
                throw new ApiError(400, "INVALID_PAGE_KEY");
            }
        }
        List<JsonObject> mine = new ArrayList<>();
        for (int i = bits.size() - 1; i >= 0; i--) {
            JsonObject bit = bits.get(i);
            boolean categoryOk = !q.containsKey("bit_category") || q.get("bit_category").equals(bit.getAsJsonObject("header").get("h_bit_category").getAsString());
            if (bit.get("member_id").getAsString().equals(memberId) && categoryOk) {
                mine.add(bit);
            }
        }
        // Seed bits are dated in the past after later ones, so the order is by date, not insertion.
        mine.sort(Comparator.comparing((JsonObject b) -> b.getAsJsonObject("header").get("h_bit_date").getAsString()).reversed());
        int offset = q.containsKey("offset") ? Integer.parseInt(q.get("offset")) : 0;
        int size = q.containsKey("page_size") ? Integer.parseInt(q.get("page_size")) : 20;
        List<JsonObject> result = page(mine, String.valueOf(offset), String.valueOf(size));
        nextKey[0] = "None";
        if (offset + size < mine.size()) {
            Map<String, String> next = new HashMap<>(q);
            next.put("offset", String.valueOf(offset + size));
            nextKey[0] = UUID.randomUUID().toString();
            pageKeys.put(nextKey[0], next);
        }
        return result;
    }

    /** Submits an earn (ACCRUAL/SPEND) or a reversal (CANCELLATION/REVERSAL) for the member. */
    synchronized JsonObject submitBit(String memberId, JsonObject body) {
        String category = body.has("h_bit_category") ? body.get("h_bit_category").getAsString() : "";
        JsonObject sponsor = body.has("h_sponsor_id") && !body.get("h_sponsor_id").isJsonNull() ? findSponsor(body.get("h_sponsor_id").getAsInt()) : null;
        if (sponsor == null) {
            throw new ApiError(406, "SPONSOR_NOT_ACTIVE");
        }
        if ("T".equals(sponsor.get("status").getAsString())) {
            throw new ApiError(406, "SPONSOR_TERMINATED");
        }
        if (!"A".equals(sponsor.get("status").getAsString())) {
            throw new ApiError(406, "SPONSOR_NOT_ACTIVE");
        }
        JsonObject location = body.has("h_location") ? findLocation(body.get("h_location").getAsString()) : null;
        if (location == null || !location.get("active").getAsBoolean() || location.get("sponsor").getAsInt() != sponsor.get("id").getAsInt()) {
            throw new ApiError(406, "LOCATION_NOT_ACTIVE");
        }
        JsonObject original = null;
        if ("CANCELLATION".equals(category)) {
            original = findBit(body.has("cancel_bit_id") ? body.get("cancel_bit_id").getAsString() : null);
            if (original == null || !original.get("member_id").getAsString().equals(memberId)) {
                throw new ApiError(404, "BIT_NOT_FOUND");
            }
            if (original.get("is_cancelled").getAsBoolean()) {
                throw new ApiError(406, "ALREADY_CANCELLED");
            }
            LocalDateTime bitDate = LocalDateTime.parse(original.getAsJsonObject("header").get("h_bit_date").getAsString(), LOCAL);
            int refundDays = Integer.parseInt(extra(sponsor, "refund_days", "30"));
            if (bitDate.plusDays(refundDays).isBefore(LocalDateTime.now(ZONE))) {
                throw new ApiError(406, "NUMBER_OF_DAYS_EXCEEDED");
            }
        }
        if (location.get("locked").getAsBoolean()) {
            throw new ApiError(406, "LOCATION_LOCKED");
        }
        if (!location.get("location_pin").getAsString().equals(text(body, "h_bit_location_pin"))) {
            throw new ApiError(403, "INVALID_LOCATION_PIN");
        }
        double amount = body.has("h_bit_amount") ? body.get("h_bit_amount").getAsDouble() : 0;
        double threshold = Double.parseDouble(extra(sponsor, "sponsor_pin_threshold", "0"));
        // A reversal carries the original amount and, as h_refund_amount, one part of the split
        // (the app sends what stays earned); the supervisor PIN is due when either part reaches
        // the threshold, as the app asks for it.
        double part = original != null && body.has("h_refund_amount") ? body.get("h_refund_amount").getAsDouble() : amount;
        double pinAmount = original != null ? Math.max(part, amount - part) : amount;
        if (pinAmount >= threshold && !sponsor.get("sponsor_pin").getAsString().equals(text(body, "h_bit_sponsor_pin"))) {
            throw new ApiError(403, "INVALID_SPONSOR_PIN");
        }
        LocalDateTime now = LocalDateTime.now(ZONE).truncatedTo(ChronoUnit.SECONDS);
        String sourceId = text(body, "h_bit_source_generated_id");
        JsonObject response = new JsonObject();
        JsonArray actions = new JsonArray();
        if (original == null) {
            JsonObject bit = accrue(memberId, sponsor, location, amount, now, sourceId);
            response.addProperty("bit_id", bit.get("bit_reference").getAsString());
            actions = bit.getAsJsonArray("offer_actions");
        } else {
            // The whole bit is cancelled and its miles taken back; what is left after the refund
            // is earned again by the app's own follow-up SPEND of that amount.
            double originalMiles = miles(original);
            original.addProperty("is_cancelled", true);
            credit(memberId, -originalMiles);
            sponsor.addProperty("miles_budget", sponsor.get("miles_budget").getAsDouble() + originalMiles);
            JsonObject reversal = newBit(memberId, sponsor, location, "CANCELLATION", "REVERSAL", amount, now, sourceId, -originalMiles);
            bits.add(reversal);
            actions = reversal.getAsJsonArray("offer_actions");
            response.addProperty("bit_id", reversal.get("bit_reference").getAsString());
        }
        response.addProperty("status", "SUCCESS");
        response.add("offer_actions", actions);
        response.addProperty("points_rewarded", actions.size() > 0);
        response.addProperty("processing_date", LOCAL.format(now));
        return response;
    }

    /** Earn rule: miles = amount x the sponsor's earn_rate, rounded down, out of its miles budget. */
    private JsonObject accrue(String memberId, JsonObject sponsor, JsonObject location, double amount, LocalDateTime when, String sourceId) {
        double miles = Math.floor(amount * Double.parseDouble(extra(sponsor, "earn_rate", "1")));
        if (miles > sponsor.get("miles_budget").getAsDouble()) {
            throw new ApiError(406, "INSUFFICIENT_SPONSOR_BALANCE");
        }
        sponsor.addProperty("miles_budget", sponsor.get("miles_budget").getAsDouble() - miles);
        JsonObject bit = newBit(memberId, sponsor, location, "ACCRUAL", "SPEND", amount, when, sourceId, miles);
        bits.add(bit);
        credit(memberId, miles);
        return bit;
    }

    private JsonObject newBit(String memberId, JsonObject sponsor, JsonObject location, String category, String type,
                              double amount, LocalDateTime when, String sourceId, double miles) {
        int id = nextBitId++;
        JsonObject header = new JsonObject();
        header.addProperty("h_sponsor_id", sponsor.get("id").getAsString());
        header.addProperty("h_member_id", memberId);
        header.addProperty("h_program_id", "1");
        header.addProperty("h_location", location.get("location_code").getAsString());
        header.addProperty("h_bit_type", type);
        header.addProperty("h_bit_category", category);
        header.addProperty("h_bit_date", LOCAL.format(when));
        header.addProperty("h_date_of_booking", LOCAL.format(when));
        header.addProperty("h_bit_amount", amount);
        header.addProperty("h_bit_currency", "AED");
        header.addProperty("h_original_bit_amount", amount);
        header.addProperty("h_bit_source_generated_id", sourceId == null ? "SRC-" + id : sourceId);
        header.addProperty("unique_transaction_id", UUID.randomUUID().toString());
        JsonObject action = new JsonObject();
        action.addProperty("type", "REWARD_POINTS");
        action.addProperty("subject", "1");
        action.addProperty("value_n", miles);
        JsonArray actions = new JsonArray();
        actions.add(action);
        JsonObject bit = new JsonObject();
        bit.addProperty("id", id);
        bit.addProperty("bit_reference", "BIT" + (100000 + id));
        bit.addProperty("status", "SUCCESS");
        bit.addProperty("member_id", memberId);
        bit.addProperty("original_member_id", memberId);
        bit.addProperty("points_rewarded", String.valueOf(miles));
        bit.addProperty("points_redeemed", "0");
        bit.addProperty("h_location_name", location.get("location_name").getAsString());
        bit.addProperty("created_ts", LOCAL.format(when));
        bit.addProperty("processed_date", LOCAL.format(when));
        bit.addProperty("sponsor_logo", sponsor.get("logo").getAsString());
        bit.addProperty("sponsor_name", sponsor.get("name").getAsString());
        bit.addProperty("sponsor_short_name", sponsor.get("short_name").getAsString());
        bit.addProperty("is_cancelled", false);
        bit.add("header", header);
        bit.add("offer_actions", actions);
        bit.add("payment_details", new JsonArray());
        return bit;
    }

    private JsonObject findBit(String reference) {
        for (JsonObject bit : bits) {
            if (bit.get("bit_reference").getAsString().equals(reference)) {
                return bit;
            }
        }
        return null;
    }

    private static double miles(JsonObject bit) {
        double total = 0;
        for (JsonElement a : bit.getAsJsonArray("offer_actions")) {
            total += a.getAsJsonObject().get("value_n").getAsDouble();
        }
        return total;
    }

    // ---- helpers --------------------------------------------------------------------------------

    private static String extra(JsonObject sponsor, String key, String fallback) {
        JsonObject extra = sponsor.getAsJsonObject("extra_data");
        return extra != null && extra.has(key) ? extra.get(key).getAsString() : fallback;
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    static JsonObject publicCopy(JsonObject o) {
        JsonObject copy = o.deepCopy();
        for (String key : PRIVATE_KEYS) {
            copy.remove(key);
        }
        return copy;
    }

    /** "-created_ts" lists the newest first, "created_ts" the oldest; else seed order. */
    private static void order(List<JsonObject> list, String ordering) {
        if (ordering == null || ordering.isEmpty()) {
            return;
        }
        String field = ordering.startsWith("-") ? ordering.substring(1) : ordering;
        Comparator<JsonObject> byField = Comparator.comparing(o -> o.has(field) ? o.get(field).getAsString() : "");
        list.sort(ordering.startsWith("-") ? byField.reversed() : byField);
    }

    private static List<JsonObject> page(List<JsonObject> list, String offset, String size) {
        int from = offset == null ? 0 : Math.min(list.size(), Integer.parseInt(offset));
        int to = size == null ? list.size() : Math.min(list.size(), from + Integer.parseInt(size));
        return new ArrayList<>(list.subList(from, to));
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
