/*
 * Backs the screens that show a single transaction record (a bit) or a sponsor location, and
 * submits spend and reversal transactions for it. loadBit or loadLocation must run first: they
 * read the bit, sponsor, sponsor location and sponsor extra data from the default Realm into
 * fields that the getters, submit methods and fetch methods then read. The getters format date,
 * time and amount text from the loaded bit and fall back to empty strings or zero when nothing was
 * found. Network calls go through RemoteDataSync with the stored SSO token, and each result is
 * posted to its own LiveData, with null standing for a transport error.
 */
package app.sponsor;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.sdk.models.ExtraData;
import com.priberex.sdk.models.Sponsor;
import com.priberex.sdk.models.SponsorLocation;
import com.priberex.sdk.models.bits.BitHeader;
import com.priberex.sdk.models.bits.BitResponse;
import com.priberex.sdk.models.bits.PriberexBit;

import priberex.network.ConfigManager;
import priberex.network.RemoteDataSync;

import io.realm.Realm;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Response;

public class BitViewModel extends AndroidViewModel {

    private Application application;
    private MutableLiveData<Response<BitResponse>> spendResponse = new MutableLiveData<>();
    private MutableLiveData<Response<BitResponse>> reversalResponse = new MutableLiveData<>();
    private PriberexBit bit;
    private Sponsor sponsor;
    /**
     * Request-body keys for the location and sponsor id, shared by submitReversal and submitSpend.
     */
    private String locationKey = "h_location";
    private String sponsorKey = "h_sponsor_id";
    private SponsorLocation sponsorLocation;
    private MutableLiveData<Sponsor> sponsorLiveData = new MutableLiveData<>();
    private MutableLiveData<SponsorLocation> locationLiveData = new MutableLiveData<>();

    /**
     * Sponsor attributes stored in Realm under the memberId "sponsor" plus the sponsor id; read by
     * getSponsorPinThreshold and isReceiptCheckEnabled.
     */
    private ExtraData extraData;

    public BitViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Accepts only locations of type "STR" whose code equals the loaded bit's h_location, so bit
     * must have been set by loadBit before location results are filtered. A null or empty type is
     * rejected before any comparison.
     */
    private boolean matchesBitLocation(SponsorLocation location) {
        return !TextUtils.isEmpty(location.getLocationType()) && location.getLocationType().equals("STR") && bit.getHLocation().equals(location.getLocationCode());
    }

    private List<SponsorLocation> filterLocations(List<SponsorLocation> locations) {
        Iterable<SponsorLocation> filtered = Collections2.filter(locations, (SponsorLocation location) -> matchesBitLocation(location));
        return Lists.newArrayList(filtered);
    }

    public void fetchSponsorLocation(int sponsorId) {
        // Coordinates are attached only when location permission is granted, location is enabled
        // and a non-zero latitude is stored. A stored latitude of 0.0 counts as no fix, and then
        // both ref_lat and ref_long are left out; for a stored 25.2 and 55.3 the query carries
        // both.
        boolean canRetrieve = OfferHelper.hasFineLocationPermission(application);
        boolean isEnabled = OfferHelper.isLocationEnabled(application);
        Double lat = null;
        Double lng = null;
        AppState appState = AppState.requireInstance();
        if (isEnabled && canRetrieve) {
            double latDouble = appState.getDoubleOrDefault(AppState.Key.LAT_DOUBLE, 0.0);
            if (latDouble != 0.0) {
                lat = appState.getDoubleOrDefault(AppState.Key.LAT_DOUBLE, 0.0);
                lng = appState.getDoubleOrDefault(AppState.Key.LNG_DOUBLE, 0.0);
            }
        }

        Map<String, Object> queries = new HashMap<>();
        if (lat != null) {
            queries.put("ref_lat", lat);
        }

        if (lng != null) {
            queries.put("ref_long", lng);
        }
        queries.put("sponsor_id", sponsorId);
        queries.put("sponsor_status", "A");
        queries.put("offer_status", "launched");
        queries.put("member_id", OfferHelper.getSkywardsNumber());
        RemoteDataSync.fetchSponsorLocations(AppState.requireInstance().getSsoAccessToken(), queries, new RemoteDataSync.ResultCallback<List<SponsorLocation>>() {

            @Override
            public void onSuccess(Response<List<SponsorLocation>> result) {
                // A failed response, a null body or no matching location all post null; otherwise
                // only the first match is posted, in server order.
                List<SponsorLocation> locationList = null;
                if (result.isSuccessful() && result.body() != null) {
                    locationList = filterLocations(result.body());
                }

                if (locationList == null || locationList.isEmpty()) {
                    locationLiveData.setValue(null);
                } else {
                    locationLiveData.setValue(locationList.get(0));
                }
            }

            @Override
            public void onError(Throwable exception) {
                locationLiveData.setValue(null);
            }
        });
    }

    /**
     * The sponsor location, when loaded, wins over the bit for the logo and name; with neither
     * loaded an empty string is returned.
     */
    public String getSponsorLogo() {
        if (sponsorLocation != null) {
            return sponsorLocation.getSponsorLogo();
        }
        if (bit != null) {
            return bit.getSponsorLogo();
        }
        return "";
    }

    public String getSponsorName() {
        if (sponsorLocation != null) {
            return sponsorLocation.getSponsorName();
        }
        if (bit != null) {
            return bit.getSponsorName();
        }
        return "";
    }

    public MutableLiveData<Sponsor> getSponsorLiveData() {
        return sponsorLiveData;
    }

    /**
     * Returns null when no extra data is loaded or reading the attribute throws; otherwise it
     * returns the attribute text unparsed.
     */
    public String getSponsorPinThreshold() {
        String threshold = null;
        if (extraData != null) {
            try {
                threshold = extraData.getAttribute("sponsor_pin_threshold");
            } catch (Exception e) {

            }
        }
        return threshold;
    }

    public String getBitTime() {
        String formatedDate = "";
        if (bit != null) {
            // If parseDubaiDate gives null, the empty default is kept. The pattern gives a 12-hour
            // clock with a lowercased US marker, so 15:05 becomes "03:05pm".
            Date date = OfferHelper.parseDubaiDate(bit.getHBitDateString());
            if (date != null) {
                SimpleDateFormat format = new SimpleDateFormat("hh:mma", Locale.US);
                formatedDate = format.format(date).toLowerCase();
            }
        }

        return formatedDate;
    }

    /**
     * Looks up the bit by id and, only if found, the location whose code equals its h_location,
     * the sponsor with its h_sponsor_id and the extra data keyed "sponsor" plus that id (sponsor
     * 42 gives "sponsor42"). When the bit is missing, the other three fields keep any earlier
     * values.
     */
    public void loadBit(int bitId) {
        Realm realm = Realm.getDefaultInstance();
        bit = realm.where(PriberexBit.class).equalTo("id", bitId).findFirst();
        if (bit != null) {
            sponsorLocation = realm.where(SponsorLocation.class).equalTo("locationCode", bit.getHLocation()).findFirst();
            sponsor = realm.where(Sponsor.class).equalTo("id", bit.getHSponsorId()).findFirst();
            extraData = realm.where(ExtraData.class).equalTo("memberId", "sponsor" + bit.getHSponsorId()).findFirst();
        }
    }

    /**
     * Location-only counterpart of loadBit that leaves bit untouched, so a bit from an earlier
     * loadBit still takes priority in the submit bodies and in fetchSponsor.
     */
    public void loadLocation(int locationId) {
        Realm realm = Realm.getDefaultInstance();
        sponsorLocation = realm.where(SponsorLocation.class).equalTo("id", locationId).findFirst();
        if (sponsorLocation != null) {
            sponsor = realm.where(Sponsor.class).equalTo("id", sponsorLocation.getSponsor()).findFirst();
            extraData = realm.where(ExtraData.class).equalTo("memberId", "sponsor" + sponsorLocation.getSponsor()).findFirst();
        }
    }

    public void submitReversal(double finalRefundAmount, String locationPin, String sponsorPin) {
        Map<String, Object> body = new HashMap<>();
        body.put("h_member_id", OfferHelper.getSkywardsNumber());

        if (bit != null) {
            body.put(sponsorKey, bit.getHSponsorId());
        }
        body.put("h_bit_category", "CANCELLATION");
        body.put("h_bit_type", "REVERSAL");
        body.put("h_bit_location_pin", locationPin);
        body.put("h_bit_sponsor_pin", sponsorPin);
        // The reversal amount is the loaded bit's original header amount, or 0.0 with no bit,
        // while the caller's refund amount goes separately in h_refund_amount.
        body.put("h_bit_amount", getHeaderAmount());
        try {
            // A program id that is missing or not an integer is skipped silently, which leaves
            // h_program_id out of the body.
            int programId = Integer.parseInt(ConfigManager.getInstance().getProgramId());
            body.put("h_program_id", programId);
        } catch (Exception e) {

        }
        if (bit != null) {
            body.put(locationKey, bit.getHLocation());
        }
        body.put("h_refund_amount", finalRefundAmount);
        body.put("h_bit_source", "MOBILE");
        if (bit != null) {
            body.put("cancel_bit_id", bit.getBitReference());
        }
        // The raw Response is posted even when unsuccessful, so observers must check isSuccessful
        // themselves; only a transport error posts null.
        RemoteDataSync.submitBit(AppState.requireInstance().getSsoAccessToken(), body, new RemoteDataSync.ResultCallback<BitResponse>() {

            @Override
            public void onSuccess(Response<BitResponse> result) {
                reversalResponse.setValue(result);
            }

            @Override
            public void onError(Throwable exception) {
                reversalResponse.setValue(null);
            }
        });
    }

    public void submitSpend(double finalSpend, String locationPin, String sponsorPin, String sourceId) {
        Map<String, Object> body = new HashMap<>();
        body.put("h_member_id", OfferHelper.getSkywardsNumber());

        // Each bit-derived field falls back to the sponsor or location from loadLocation when no
        // bit is loaded, so a spend can be made from a location screen. With neither loaded, the
        // sponsor and location keys are left out.
        if (bit != null) {
            body.put("h_bit_date", bit.getHBitDateString());
        }

        if (bit != null) {
            body.put(sponsorKey, bit.getHSponsorId());
        } else if (sponsor != null) {
            body.put(sponsorKey, sponsor.getId());
        }
        body.put("h_bit_category", "ACCRUAL");
        body.put("h_bit_type", "SPEND");
        body.put("h_bit_location_pin", locationPin);
        body.put("h_bit_sponsor_pin", sponsorPin);
        body.put("h_bit_amount", finalSpend);
        try {
            int programId = Integer.parseInt(ConfigManager.getInstance().getProgramId());
            body.put("h_program_id", programId);
        } catch (Exception e) {

        }
        // Empty arrays are sent for these keys instead of leaving them out.
        body.put("lines", new String[0]);
        body.put("payment_details", new String[0]);
        if (bit != null) {
            body.put(locationKey, bit.getHLocation());
        } else if (sponsorLocation != null) {
            body.put(locationKey, sponsorLocation.getLocationCode());
        }
        body.put("h_bit_source", "MOBILE");
        body.put("h_bit_currency", "AED");
        body.put("h_bit_source_generated_id", sourceId);
        if (bit != null) {
            body.put("cancel_bit_id", bit.getBitReference());
        }
        RemoteDataSync.submitBit(AppState.requireInstance().getSsoAccessToken(), body, new RemoteDataSync.ResultCallback<BitResponse>() {

            @Override
            public void onSuccess(Response<BitResponse> result) {
                spendResponse.setValue(result);
            }

            @Override
            public void onError(Throwable exception) {
                spendResponse.setValue(null);
            }
        });
    }

    public boolean isReceiptCheckEnabled() {
        boolean enabled = false;
        if (extraData != null) {
            enabled = "True".equalsIgnoreCase(extraData.getAttribute("receipt_check"));
        }
        return enabled;
    }

    public String getBitDate() {
        String date = "";
        if (bit != null) {
            Date bitDate = OfferHelper.parseDubaiDate(bit.getHBitDateString());
            if (bitDate != null) {
                SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                date = format.format(bitDate);
            }
        }

        return date;
    }

    public MutableLiveData<Response<BitResponse>> getSpendResponse() {
        return spendResponse;
    }

    public MutableLiveData<Response<BitResponse>> getReversalResponse() {
        return reversalResponse;
    }

    /**
     * Sums the reward points of the bit's offer actions and groups thousands with no decimals, so
     * 12500.0 gives "12,500"; the result is empty when no bit is loaded.
     */
    public String getFormattedAmount() {
        String amount = "";
        if (bit != null) {
            DecimalFormat format = new DecimalFormat("#,###,###");
            amount = format.format(OfferHelper.sumRewardPoints(bit.getOfferActionsList()));
        }
        return amount;
    }

    /**
     * Gives the same reward-point sum as getFormattedAmount, unformatted, or 0.0 with no bit. This
     * differs from getHeaderAmount, which reads the amount in the bit header.
     */
    public double getAmount() {
        if (bit != null) {
            return OfferHelper.sumRewardPoints(bit.getOfferActionsList());
        }
        return 0.0;
    }

    public String getSourceGeneratedId() {
        String sourceId = "";
        if (bit != null) {
            BitHeader header = bit.getHeader();
            if (header != null) {
                sourceId = header.getHBitSourceGeneratedId();
            }
        }

        return sourceId;
    }

    public double getHeaderAmount() {
        double amount = 0.0;
        if (bit != null) {
            BitHeader header = bit.getHeader();
            if (header != null) {
                amount = header.getHBitAmount();
            }
        }
        return amount;
    }

    public String getFormattedAmountWithCurrency() {
        String value;
        if (bit != null) {
            BitHeader header = bit.getHeader();
            if (header != null) {
                // The header amount is rounded half-up to two places, formatted with thousands
                // grouping and up to two decimals, and prefixed with the currency code. For AED,
                // 1234.5 gives "AED 1,234.5", which the padding below turns into "AED 1,234.50";
                // 1234.0 gives "AED 1,234" and then "AED 1,234.00".
                double amount = BigDecimal.valueOf(header.getHBitAmount()).setScale(2, RoundingMode.HALF_UP).doubleValue();
                DecimalFormat format = new DecimalFormat("#,###,###.##");
                value = header.getHBitAmountCurrency() + " " + format.format(amount);
            } else {
                value = "";
            }
        } else {
            value = "";
        }

        // Pad the decimal part to two digits
        if (!TextUtils.isEmpty(value)) {
            // Only a one-digit fraction, where the substring from the point has length 2, gets a
            // trailing zero; a two-digit fraction is left alone.
            if (value.contains(".")) {
                int index = value.indexOf('.');
                String subString = value.substring(index);
                if (subString.length() == 2) {
                    value = value + "0";
                }
            } else {
                value = value + ".00";
            }
        }

        return value;
    }

    public String getPaddedAmount() {
        // Applies the same padding rule to the already padded text, so a value such as "AED 12.50"
        // comes back unchanged and an empty string stays empty.
        String amount = getFormattedAmountWithCurrency();
        if (!TextUtils.isEmpty(amount)) {
            if (amount.contains(".")) {
                int index = amount.indexOf('.');
                String subString = amount.substring(index);
                if (subString.length() == 2) {
                    amount = amount + "0";
                }
            } else {
                amount = amount + ".00";
            }
        }

        return amount;
    }

    public Sponsor getSponsor() {
        return sponsor;
    }

    /**
     * The sponsor id comes from the bit, else the sponsor location, else -1, and the request is
     * sent even with -1. With updateUi false the response is not posted; otherwise a successful
     * body is posted and any other outcome posts null.
     */
    public void fetchSponsor(boolean updateUi) {
        Integer sponsorId = -1;
        if (bit != null) {
            sponsorId = bit.getHSponsorId();
        } else if (sponsorLocation != null) {
            sponsorId = sponsorLocation.getSponsor();
        }

        Map<String, Object> queries = new HashMap<>();

        RemoteDataSync.fetchSponsor(AppState.requireInstance().getSsoAccessToken(), sponsorId, queries, new RemoteDataSync.ResultCallback<Sponsor>() {

            @Override
            public void onSuccess(Response<Sponsor> result) {
                if (updateUi) {
                    if (result != null && result.isSuccessful() && result.body() != null) {
                        sponsorLiveData.setValue(result.body());
                    } else {
                        sponsorLiveData.setValue(null);
                    }
                }
            }

            @Override
            public void onError(Throwable exception) {
                if (updateUi) {
                    sponsorLiveData.setValue(null);
                }
            }
        });
    }

    public SponsorLocation getSponsorLocation() {
        return sponsorLocation;
    }

    public MutableLiveData<SponsorLocation> getLocationLiveData() {
        return locationLiveData;
    }
}
