/*
 * Checks two OfferHelper helpers: parseDubaiDate must keep the instant of a timestamp carrying a
 * +0000 offset, and getSkywardsNumber must read the membership number from the payload of the
 * access token saved in AppState. setUp installs an in-memory keystore provider and then creates
 * the AppState singleton, which requireInstance needs.
 */
package com.priberex.everyday.utilities;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.security.keystore.InMemoryKeyStoreProvider;

import com.priberex.everyday.models.EKSSOAccessToken;

import java.time.Instant;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfferHelperTest {

    @Before
    public void setUp() {
        // Installed before AppState.getInstance so that AppState's first creation finds this
        // provider.
        InMemoryKeyStoreProvider.install();
        AppState.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aDateInUtcKeepsItsInstant() {
        // Because the offset is +0000, the parsed Date has to equal the same wall time read as
        // UTC.
        assertEquals(Date.from(Instant.parse("2025-03-01T22:00:00Z")), OfferHelper.parseDubaiDate("2025-03-01T22:00:00+0000"));
    }

    @Test
    public void theMembershipNumberIsReadFromABase64urlPayload() {
        EKSSOAccessToken token = new EKSSOAccessToken();
        // the payload {"skywardsNumber":"1000001","nonce":"a>?"} encodes to base64url with a '-'
        token.setSsoAccessToken("eyJhbGciOiJub25lIn0.eyJza3l3YXJkc051bWJlciI6IjEwMDAwMDEiLCJub25jZSI6ImE-PyJ9.c2ln");
        token.setSsoRefreshToken("refresh");
        token.setExpiresIn("3600");
        // getSkywardsNumber reads the token that AppState holds, not this local object, so the
        // token must be saved first.
        AppState.requireInstance().saveSsoToken(token);

        assertEquals("1000001", OfferHelper.getSkywardsNumber());
    }
}
