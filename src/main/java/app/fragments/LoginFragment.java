package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.support.ContentfulCopyLoader;

import com.priberex.everyday.R;
import com.priberex.everyday.utilities.AnalyticsTracker;
import com.swrve.sdk.c2_2;

import io.realm.Realm;

/**
 * Implements the login page.
 */
public class LoginFragment extends Fragment implements View.OnClickListener {

    /**
     * Handles user interaction events initiated from the login page.
     */
    public interface LoginListener {
        /**
         * Notifies when the user has selected an option.
         * @param screenType The option that was selected by the user.
         */
        void onOptionSelected(final int screenType);
    }

    /** The communication channel for this fragment. */
    private LoginListener listener;

    /**
     * Required public no-arg constructor.
     */
    public LoginFragment() {

    }

    /**
     * Creates a new instance of <code>LoginFragment</code>.
     * @return A new instance of <code>LoginFragment</code>.
     */
    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    /**
     * Handles screen-specific text size scaling.
     *
     * @return Desired font size.
     */
    private float textSizeForScreen() {
        // Needs s() to be non-null, and callers check this first. Heights up to 854 px give 22, up
        // to 1020 px give 24, and taller screens give 28. For example, 1920 px gives 28.
        DisplayMetrics dm = s().getResources().getDisplayMetrics();

        float textSize;

        if (dm.heightPixels <= 854) {
            textSize = 22;
        }
        else if(dm.heightPixels <= 1020) {
            textSize = 24;
        }
        else {
            textSize = 28;
        }
        return textSize;
    }

    /**
     * Retrieves references to the views contained within this fragment.
     *
     * @param view The view from which references are to be retrieved.
     */
    private void setupViews(View view) {
        Button btnLogin = view.findViewById(R.id.btLogin);
        Button btnSignUp = view.findViewById(R.id.btSignUp);
        TextView proportionText = view.findViewById(R.id.tvProportionText);
        if (s() != null) {
            float textSize = textSizeForScreen();
            // TextView.setTextSize(float) reads the value in scaled pixels.
            proportionText.setTextSize(textSize);
        }
        TextView textError = view.findViewById(R.id.tvProportionException);
        TextView textTax = view.findViewById(R.id.tvTax);
        btnLogin.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);
        if (s() != null) {
            // Texts are only replaced while s() is non-null. Otherwise the layout's own text
            // stays.
            proportionText.setText(
                    ContentfulCopyLoader.getDescriptionText(
                            s(),
                            "3Zg5df50ec9yH3XccU7kLQ",
                            a0(R.string.earn_proportion_text)));
            textError.setText(
                    ContentfulCopyLoader.getDescriptionText(
                            s(),
                            "2avpAsiIKZSz8VrOS2WpFx",
                            a0(R.string.text_proportion_exception))
            );
            textTax.setText(
                    ContentfulCopyLoader.getDescriptionText(
                            s(),
                            "6n5upT4FLGXE0zahz1KJ2y",
                            a0(R.string.earn_tax_text)));
            btnLogin.setText(
                    ContentfulCopyLoader.getCtaText(
                            s(),
                            "6YP1DEIrPl77LqKHMc5G5p",
                            a0(R.string.login)));
            btnSignUp.setText(
                    ContentfulCopyLoader.getCtaText(
                            s(),
                            "4Wn15szDmy24N9ldsOt7zU",
                            a0(R.string.join_skywards)));
        }
    }

    @Nullable
    @Override
    public View D0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);
        // Initialize the screen
        setupViews(rootView);
        return rootView;
    }

    @Override
    public void U0() {
        super.U0();
        if (s() != null) {
            AnalyticsTracker.trackScreen(s(), "Log in", "Log in");
        }
    }

    /**
     * Clears all Realm content.
     */
    private static void clearRealm(@NonNull Realm realm) {
        realm.deleteAll();
    }

    @Override
    public void onClick(View v) {

        // clear realm cache
        Realm.getDefaultInstance().executeTransaction(realm -> clearRealm(realm));

        switch(v.getId()) {

            case R.id.btSignUp:
                c2_2.b("sign_up.click");
                Bundle bundle = new Bundle();
                bundle.putString("content_type", "CTA");
                bundle.putString("item_name", "Join Starmiles");
                AnalyticsTracker.logSelectContent(bundle);

                // Sign up reports option 1 and login reports option 0.
                listener.onOptionSelected(1);
                break;

            case R.id.btLogin:
                c2_2.b("login.click");
                bundle = new Bundle();
                bundle.putString("content_type", "CTA");
                bundle.putString("item_name", "Starmiles Login");

                AnalyticsTracker.logSelectContent(bundle);
                listener.onOptionSelected(0);
                break;
        }
    }

    @Override
    public void w0(Context context) {
        super.w0(context);
        // listener stays null unless the context implements LoginListener.
        if (context instanceof LoginListener) {
            listener = (LoginListener) context;
        }
    }
}
