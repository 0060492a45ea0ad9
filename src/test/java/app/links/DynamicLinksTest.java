/*
 * Tests two dynamic-link pieces under Robolectric: that DynamicLinkData comes back equal after
 * being written to and read from a Parcel, and that DynamicLinkRetriever gives back the link of a
 * plain VIEW intent. The retriever test first sets up a minimal FirebaseApp, because the
 * retriever's task needs one.
 */
package app.links;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import app.dynamiclinks.DynamicLinkData;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A plain Application replaces the app's own, so none of its start-up code runs in these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DynamicLinksTest {

    @Test
    public void dynamicLinkDataReadsBackEqualFromAParcel() {
        Bundle extensions = new Bundle();
        extensions.putString("campaign", "spring");
        // Fields asserted after the round trip are the deep link, the click timestamp and the
        // extensions bundle.
        DynamicLinkData data = new DynamicLinkData("https://links.example/abc",
                "https://example.com/offers?utm_source=mail", 3, 1234L, extensions,
                Uri.parse("https://example.com/redirect"));

        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        // Rewinds to the start; without it createFromParcel would begin reading at the end of the
        // written data.
        parcel.setDataPosition(0);
        DynamicLinkData back = DynamicLinkData.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(data.getDeepLink(), back.getDeepLink());
        assertEquals(1234L, back.getClickTimestamp());
        assertEquals("spring", back.getExtensions().getString("campaign"));
        // Comparing the serialized bytes also covers every field the single assertions above do
        // not check.
        assertArrayEquals(SafeParcelableSerializer.serializeToBytes(data),
                SafeParcelableSerializer.serializeToBytes(back));
    }

    @Test
    public void retrieverReadsTheLinkFromTheIntent() {
        Context context = RuntimeEnvironment.getApplication();
        // initializeApp throws if the default app already exists, so it only runs when this
        // process has none.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context,
                    new FirebaseOptions.Builder().setApplicationId("1:1:android:1").build());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://example.com/offers?utm_source=mail"));

        Task<PendingLinkData> task = DynamicLinkRetriever.getInstance().getDynamicLink(intent);

        // getResult is read without waiting, so the retriever must return an already completed
        // task for this intent.
        assertEquals("mail", task.getResult().getLink().getQueryParameter("utm_source"));
    }
}
