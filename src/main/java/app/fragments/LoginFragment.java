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
import com.swrve.sdk.SwrveSDK;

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
        // Needs getActivity() to be non-null, and callers check this first. Heights up to 854 px give 22, up
        // to 1020 px give 24, and taller screens give 28. For example, 1920 px gives 28.
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();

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
        if (getActivity() != null) {
            float textSize = textSizeForScreen();
            // TextView.setTextSize(float) reads the value in scaled pixels.
            proportionText.setTextSize(textSize);
        }
        TextView textError = view.findViewById(R.id.tvProportionException);
        TextView textTax = view.findViewById(R.id.tvTax);
        btnLogin.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);
        if (getActivity() != null) {
            // Texts are only replaced while getActivity() is non-null. Otherwise the layout's own text
            // stays.
            proportionText.setText(
                    ContentfulCopyLoader.getDescriptionText(
                            getActivity(),
                            "3Zg5df50ec9yH3XccU7kLQ",
                            getString(R.string.earn_proportion_text)));
            textError.setText(
                    ContentfulCopyLoader.getDescriptionText(
                            getActivity(),
                            "2avpAsiIKZSz8VrOS2WpFx",
                            getString(R.string.text_proportion_exception))
            );
            textTax.setText(
                    ContentfulCopyLoader.getDescriptionText(
                            getActivity(),
                            "6n5upT4FLGXE0zahz1KJ2y",
                            getString(R.string.earn_tax_text)));
            btnLogin.setText(
                    ContentfulCopyLoader.getCtaText(
                            getActivity(),
                            "6YP1DEIrPl77LqKHMc5G5p",
                            getString(R.string.login)));
            btnSignUp.setText(
                    ContentfulCopyLoader.getCtaText(
                            getActivity(),
                            "4Wn15szDmy24N9ldsOt7zU",
                            getString(R.string.join_skywards)));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);
        // Initialize the screen
        setupViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            AnalyticsTracker.trackScreen(getActivity(), "Log in", "Log in");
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
        try (Realm defaultInstance = Realm.getDefaultInstance()) {
            defaultInstance.executeTransaction(realm -> clearRealm(realm));
        }

        switch(v.getId()) {

            case R.id.btSignUp:
                SwrveSDK.event("sign_up.click");
                Bundle bundle = new Bundle();
                bundle.putString("content_type", "CTA");
                bundle.putString("item_name", "Join Starmiles");
                AnalyticsTracker.logSelectContent(bundle);

                // Sign up reports option 1 and login reports option 0.
                listener.onOptionSelected(1);
                break;

            case R.id.btLogin:
                SwrveSDK.event("login.click");
                bundle = new Bundle();
                bundle.putString("content_type", "CTA");
                bundle.putString("item_name", "Starmiles Login");

                AnalyticsTracker.logSelectContent(bundle);
                listener.onOptionSelected(0);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // listener stays null unless the context implements LoginListener.
        if (context instanceof LoginListener) {
            listener = (LoginListener) context;
        }
    }
}
