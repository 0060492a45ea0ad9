/*
 * Shows a non-cancelable confirmation with a title, two description lines and a close button, each
 * text fetched by key through ContentfulCopyLoader with a string resource passed alongside. The
 * activity comes from the constructor or, on framework recreation, from requireActivity in
 * onCreateView, and is then used for resources in bindTexts and onResume. The view binding lives
 * from onCreateView to onDestroyView. onResume sizes the window to the screen width minus a margin
 * on each side and centers it.
 */
package app.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.priberex.everyday.R;

import app.support.ContentfulCopyLoader;

import app.ui.binding.HostOfferConsentSuccessBinding;

public class ConsentSuccessDialog extends DialogFragment {

    private Activity activity;
    private HostOfferConsentSuccessBinding binding;

    /**
     * For the framework when it recreates the dialog; the activity then comes from the host in
     * onCreateView.
     */
    public ConsentSuccessDialog() {
        this(null);
    }

    public ConsentSuccessDialog(Activity activity) {
        this.activity = activity;
        // Back press and outside touches do nothing, leaving the close button as the only way out.
        setCancelable(false);
    }

    /**
     * Has the OnClickListener signature so it can be passed as this::onCloseClicked in
     * onViewCreated.
     */
    private void onCloseClicked(View view) {
        dismiss();
    }

    private void bindTexts() {
        binding.consentTitle.setText(ContentfulCopyLoader.getDescriptionText(activity,
                "6xXShMzMkcGEt0bInGfDF2",
                activity.getString(R.string.fantastic)));
        binding.consentDesc1.setText(ContentfulCopyLoader.getDescriptionText(activity,
                "4GClfuh6FRyq40LngFQafa",
                activity.getString(R.string.conscent_success_desc_1)));
        binding.consentDesc2.setText(ContentfulCopyLoader.getDescriptionText(activity,
                "6TLSj4iDc0WRSyEyYD6Es",
                activity.getString(R.string.consent_success_desc_2)));
        binding.closeButton.setText(ContentfulCopyLoader.getCtaText(activity,
                "4OmoZ8aCDGkK7vdBLUIQO5",
                activity.getString(R.string.close)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HostOfferConsentSuccessBinding.inflate(inflater, container, false);
        // Overwrites any constructor value with the activity actually hosting the fragment.
        activity = requireActivity();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone; the fragment itself can outlive its
        // view.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int margin = (int) activity.getResources().getDimension(R.dimen.margin_ll_lmedium);
        // A 1080 px wide screen with a 48 px margin yields a 984 px wide window.
        int width = displayMetrics.widthPixels - 2 * margin;
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Texts are bound after onCreateView has set both binding and activity.
        bindTexts();
        binding.closeButton.setOnClickListener(this::onCloseClicked);
    }
}
