/*
 * Bottom sheet that lists the map apps for which the caller supplied an intent and launches the
 * chosen one to navigate to a latitude and longitude. The constructor stores the activity, an
 * intent map keyed by names such as "google_maps" and "waze", and the coordinates. onViewCreated
 * sets the header text, hides each option whose key maps to no intent, and sends clicks from five
 * text views to onClick. onClick dismisses the sheet and picks a launcher by view id; each
 * launcher starts its intent when the package manager resolves an activity for it, otherwise it
 * opens a Google Maps directions URL built from the coordinates.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.priberex.everyday.R;

import app.support.ContentfulCopyLoader;

import app.ui.binding.MapAppListPopupBinding;

import java.util.Map;

/**
 * Modal bottom sheet to show directions.
 */
public class DirectionsSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and read by updateVisibility and bindClickListeners.
     */
    private MapAppListPopupBinding binding;
    /**
     * Keys read are "google_maps", "city_mapper", "maps_me" and "waze"; a key mapped to null
     * counts as absent both for visibility and for launching.
     */
    private Map<String, Intent> intentsByApp;
    private Activity activity;
    /**
     * Boxed values that are concatenated into the fallback directions URL through their string
     * form.
     */
    private Double latitude;
    private Double longitude;

    /**
     * Leaves the map, activity and coordinates null; with a null map, updateVisibility hides all
     * four app options.
     */
    public DirectionsSheet() {
    }

    /**
     * The cancel text has no case in onClick, so tapping it only dismisses the sheet.
     */
    private void bindClickListeners() {
        binding.googleText.setOnClickListener(this);
        binding.cityMapperText.setOnClickListener(this);
        binding.mapsMeText.setOnClickListener(this);
        binding.wazeText.setOnClickListener(this);
        binding.cancelText.setOnClickListener(this);
    }

    /**
     * Update the visibility based on which map apps are available.
     */
    private void updateVisibility() {
        // A null map hides every option.
        if (intentsByApp != null && intentsByApp.get("google_maps") != null) {
            // The text and its companion option view change visibility together, so a missing app
            // leaves no partial row.
            binding.googleText.setVisibility(View.VISIBLE);
            binding.googleOption.setVisibility(View.VISIBLE);
        } else {
            binding.googleText.setVisibility(View.GONE);
            binding.googleOption.setVisibility(View.GONE);
        }

        if (intentsByApp != null && intentsByApp.get("city_mapper") != null) {
            binding.cityMapperText.setVisibility(View.VISIBLE);
            binding.cityMapperOption.setVisibility(View.VISIBLE);
        } else {
            binding.cityMapperText.setVisibility(View.GONE);
            binding.cityMapperOption.setVisibility(View.GONE);
        }

        if (intentsByApp != null && intentsByApp.get("maps_me") != null) {
            binding.mapsMeText.setVisibility(View.VISIBLE);
            binding.mapsMeOption.setVisibility(View.VISIBLE);
        } else {
            binding.mapsMeText.setVisibility(View.GONE);
            binding.mapsMeOption.setVisibility(View.GONE);
        }

        if (intentsByApp != null && intentsByApp.get("waze") != null) {
            binding.wazeText.setVisibility(View.VISIBLE);
            binding.wazeOption.setVisibility(View.VISIBLE);
        } else {
            binding.wazeText.setVisibility(View.GONE);
            binding.wazeOption.setVisibility(View.GONE);
        }
    }

    /**
     * Open Google Maps when all else fails.
     */
    private void openMapsDirections() {
        // For example, latitude 51.5 and longitude -0.12 give ...destination=51.5,-0.12.
        String url = "https://www.google.com/maps/dir/?api=1&destination=" + latitude + "," + longitude;
        Uri gmmIntentUri = Uri.parse(url);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Every launch in this class uses the same request code, 1001.
        startActivityForResult(mapIntent, 1001);
    }

    private void openCityMapper() {
        Intent intent = intentsByApp.get("city_mapper");
        // resolveActivity returns null when no installed app can handle the intent; in that case,
        // or when no intent was given, the URL-based directions are opened. The other three
        // launchers follow the same pattern.
        if (intent != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            startActivityForResult(intent, 1001);
        } else {
            openMapsDirections();
        }
    }

    private void openGoogleMaps() {
        Intent intent = intentsByApp.get("google_maps");
        if (intent != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            startActivityForResult(intent, 1001);
        } else {
            openMapsDirections();
        }
    }

    private void openMapsMe() {
        Intent intent = intentsByApp.get("maps_me");
        if (intent != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            startActivityForResult(intent, 1001);
        } else {
            openMapsDirections();
        }
    }

    private void openWaze() {
        Intent intent = intentsByApp.get("waze");
        if (intent != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            startActivityForResult(intent, 1001);
        } else {
            openMapsDirections();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MapAppListPopupBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is the only text loaded by key here, through getCtaText with a string
        // resource passed as the third argument.
        binding.popupHeader.setText(
                ContentfulCopyLoader.getCtaText(activity,
                        "3ocMorpVdTYeiRwy1eumbG",
                        getString(R.string.view_map_directions)));
        updateVisibility();
        bindClickListeners();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window can be null, so the flag is added only when one exists.
        if (dialog.getWindow() != null) {
            // Lets the sheet's window draw under a translucent status bar.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Every click, including cancel, dismisses the sheet before any launcher runs.
        this.dismiss();
        // Matches the clicked view's id against the four app text ids; any other id, such as
        // cancel, falls through and nothing is launched.
        switch (view.getId()) {
            case R.id.tvCityMapper:
                openCityMapper();
                break;
            case R.id.tvGoogle:
                openGoogleMaps();
                break;
            case R.id.tvMapsMe:
                openMapsMe();
                break;
            case R.id.tvWaze:
                openWaze();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate so the bottom sheet theme is already set when onCreateDialog builds
        // the dialog.
        setStyle(STYLE_NORMAL, R.style.MyBottomSheetDialogTheme);
    }


    /**
     * The sheet needs to know about the map apps available to it.
     *
     * @param intentsByApp The intents, keyed by the app name.
     * @param latitude     The latitude.
     * @param longitude    The longitude.
     */
    public DirectionsSheet(Activity activity,
                           Map<String, Intent> intentsByApp,
                           Double latitude,
                           Double longitude) {
        // Stores the caller's map reference itself, so later changes the caller makes to that map
        // are seen by updateVisibility and the launchers.
        this.intentsByApp = intentsByApp;
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
