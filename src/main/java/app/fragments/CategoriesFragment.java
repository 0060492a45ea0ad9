/*
 * Shows a two-column grid of categories and sends taps to offer, partner-list or search screens.
 * When the activity is created, it gets a CategoryViewModel, loads its data and starts the sponsor
 * fetch, then observes the view model. A sponsor-fetch emission triggers category loading, and the
 * resulting list hides the loading indicator and fills the adapter. A no-followers signal opens a
 * consent dialog, and the follow result shows a success or error dialog. refresh() starts
 * following once notifications are enabled, possibly after a trip to app settings that resumes in
 * onActivityResult. Each resume runs a force-update check whose dialog ends the process.
 */
package app.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CategoryAdapter;
import app.dialogs.ConsentDialog;
import app.dialogs.ConsentSuccessDialog;
import app.dialogs.FollowErrorDialog;
import app.sponsor.CategoryViewModel;
import app.support.ContentfulCopyLoader;
import app.support.ForceUpdateChecker;
import app.support.GridSpacingDecoration;
import app.support.NotificationUtils;
import app.support.Refreshable;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.priberex.everyday.R;
import com.priberex.everyday.models.Category;
import com.priberex.everyday.utilities.AnalyticsTracker;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.views.activities.AllPartnerListActivity;
import com.priberex.everyday.views.activities.CommonPartnerListActivity;
import com.priberex.everyday.views.activities.HomeActivity;
import com.priberex.everyday.views.activities.PartnerSearchActivity;
import com.priberex.everyday.views.activities.SpecialOffersListActivity;
import com.swrve.sdk.SwrveSDK;

import java.util.List;

/**
 * The host must be a HomeActivity, because several methods cast getActivity() to it to show or
 * hide loading.
 */
public class CategoriesFragment extends Fragment implements View.OnClickListener, CategoryAdapter.CategoryClickListener,
    Refreshable, ForceUpdateChecker.UpdateListener {

  private RecyclerView categoryList;
  private TextView titleView;
  private CategoryAdapter categoryAdapter;
  private CategoryViewModel viewModel;

  public static CategoriesFragment newInstance() {
    return new CategoriesFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_categories, container, false);
    // Views must be bound first, because the title and list setup below read the bound fields.
    bindViews(v);
    setToolbarTitle();
    setupCategoryList();
    return v;
  }

  private void bindViews(View view) {
    categoryList = view.findViewById(R.id.listCategory);
    titleView = view.findViewById(R.id.tvToolBarTitle);
    ImageView ivSearch = view.findViewById(R.id.ivSearch);
    ivSearch.setOnClickListener(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (getActivity() != null) {
      // Runs on every resume, and passes this fragment as listener so that onUpdateRequired
      // receives the store URL.
      ForceUpdateChecker.builder(getActivity()).setListener(this).buildAndCheck();
    }
    // Records an analytics event each time the screen resumes.
    SwrveSDK.event("categories.homepage");
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (getActivity() != null) {
      // Scoping the view model to this fragment keeps it across configuration changes.
      viewModel = new ViewModelProvider(this).get(CategoryViewModel.class);
      // Followers are checked only until the consent popup has been shown once, because
      // showConsentPopup sets that flag in AppState.
      if (!AppState.requireInstance().isHostOfferConsentShown()) viewModel.checkFollowers();
      viewModel.loadData();
      // Loading shows only when cached lookups or sponsors are missing; showCategories or
      // onConsentResult hides it.
      if (!viewModel.hasLookups() || !viewModel.hasSponsors()) {
        ((HomeActivity) getActivity()).showLoading();
      }
      viewModel.fetchSponsors();
      viewModel.observeSponsors();
      viewModel.observeLookups();
      observeViewModel();
    }
  }

  private void onSponsorsFetched(Boolean fetched) {
    // The Boolean is not read, so any emission, true or false, reloads the categories.
    viewModel.loadCategories(getActivity());
  }

  private void showCategories(List<Category> categories) {
    if (getActivity() != null)
      ((HomeActivity) getActivity()).hideLoading();
    categoryAdapter.setCategories(categories);
  }

  private void showConsentPopupIfNeeded(Boolean shouldShow) {
    // Null and false are treated alike: no popup.
    if (shouldShow != null && shouldShow) {
      showConsentPopup();
    }
  }

  private void onConsentResult(Boolean result) {
    if (getActivity() != null)
      ((HomeActivity) getActivity()).hideLoading();
    // A null or false result shows the error dialog.
    if (result != null && result) {
      new ConsentSuccessDialog(getActivity())
          .show(getChildFragmentManager(), "CONSENT_SUCCESS");
    } else {
      new FollowErrorDialog(getActivity())
          .show(getChildFragmentManager(), "CONSENT_ERROR");
    }
  }

  private void observeViewModel() {
    // Observers use the view lifecycle owner, so callbacks stop once the fragment's view is
    // destroyed.
    viewModel.getSponsorsFetched().observe(getViewLifecycleOwner(), this::onSponsorsFetched);
    viewModel.getCategories().observe(getViewLifecycleOwner(), this::showCategories);
    viewModel.getNoFollowers().observe(getViewLifecycleOwner(), this::showConsentPopupIfNeeded);
    viewModel.getFollowState().observe(getViewLifecycleOwner(), this::onConsentResult);

  }

  @Override
  public void refresh() {
    if (getActivity() == null)
      return;
    // With notifications disabled, following is deferred until the user enables them through the
    // dialog and settings.
    if (!NotificationUtils.areNotificationsEnabled(getActivity())) {
      NotificationUtils.showEnableNotificationDialog(getActivity(), this::onNotificationDialogResult);
    } else {
      ((HomeActivity) getActivity()).showLoading();
      viewModel.followBrand();
    }
  }

  @Override
  public void onUpdateRequired(String url) {
    if (getActivity() != null)
      showForceUpdateDialog(url);
  }

  private void setToolbarTitle() {
    // Header copy is looked up by key, with the string resource as fallback.
    titleView.setText(ContentfulCopyLoader.getHeaderText(getActivity(), "7r9CPLgTpT5ZCeGmbNs0G2", getString(R.string.categories)));
  }

  private void setupCategoryList() {
    categoryList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    // Spacing matches the two grid columns set above.
    categoryList.addItemDecoration(new GridSpacingDecoration(2,
        (int) getResources().getDimension(R.dimen.margin_ll_lmedium),
        true));
    categoryAdapter = new CategoryAdapter(this, getActivity());
    categoryList.setAdapter(categoryAdapter);
  }

  @Override
  public void onCategoryClick(int position, Category category) {
    // A null category or empty name logs as "NA"; the click is still logged, but navigation is
    // skipped when category is null.
    String categoryName = category != null && !TextUtils.isEmpty(category.getName()) ? category.getName() : "NA";
    AnalyticsTracker.logCardClick("Categories:" + categoryName);
    if (getActivity() != null && category != null) {
      // Position picks the screen: 0 opens special offers, 1 all partners, and any other index,
      // for example 3, opens the common list with that category's code.
      if (position == 0) {
        Intent intent = new Intent(getActivity(), SpecialOffersListActivity.class);
        intent.putExtra("category_name", categoryName);
        getActivity().startActivity(intent);
      } else if (position == 1) {
        Intent intent = new Intent(getActivity(), AllPartnerListActivity.class);
        intent.putExtra("category_name", categoryName);
        getActivity().startActivity(intent);
      } else {
        Intent intent = new Intent(getActivity(), CommonPartnerListActivity.class);
        intent.putExtra("category_code", category.getCode());
        intent.putExtra("category_name", categoryName);
        getActivity().startActivity(intent);
      }
    }
  }

  @Override
  public void onClick(View v) {
    // The search icon is the only view bound to this listener.
    if (v.getId() == R.id.ivSearch && getActivity() != null) {
      AnalyticsTracker.logTopNavigationClick("Search");
      getActivity().startActivity(new Intent(getActivity(), PartnerSearchActivity.class));
    }
  }

  private void onNotificationDialogResult(DialogInterface dialog, int res) {
    dialog.dismiss();
    if (res == DialogInterface.BUTTON_POSITIVE) {
      // Marks that the user went to settings, so onActivityResult knows to start following on
      // return.
      viewModel.setLoaded(true);
      NotificationUtils.openAppSettings(this, getActivity());
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Follows only after the settings trip began from the dialog and notifications are now on.
    if (getActivity() != null && viewModel.isLoaded() && NotificationUtils.areNotificationsEnabled(getActivity())) {
      ((HomeActivity) getActivity()).showLoading();
      viewModel.followBrand();
    }
  }

  private void onForceUpdateConfirmed(String storeUrl, DialogInterface dialog, int res) {
    openStoreUrl(storeUrl);
  }

  private void openStoreUrl(String storeUrl) {
    if (TextUtils.isEmpty(storeUrl)) {
      // An empty URL falls back to the Remote Config value.
      storeUrl = FirebaseRemoteConfig.getInstance().getString("force_update_store_url_android");
    }
    final Intent viewIntent =
        new Intent(Intent.ACTION_VIEW,
            Uri.parse(storeUrl));
    // Starts the store in a fresh task that replaces the current one.
    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
        Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(viewIntent);
    // The outdated version must not stay usable.
    System.exit(0);
  }


  private static void onForceUpdateCancelled(DialogInterface dialog, int res) {
    // Cancelling also exits, so the app cannot continue without updating.
    System.exit(0);
  }

  private void showForceUpdateDialog(String storeUrl) {
    String title = ContentfulCopyLoader.getDescriptionText(getActivity(), "11gOwNJpUlyav5i5OJ3sf8", getString(R.string.force_upgrade_alert_title));
    String message = ContentfulCopyLoader.getDescriptionText(getActivity(), "IKsHknpJV46vtCzZr0zyl", getString(R.string.force_upgrade_alert_msg));

    String positiveButton = ContentfulCopyLoader.getCtaText(getActivity(),
        "4eH9WXxruaGpj9eCUZPabL",
        getString(R.string.force_upgrade_alert_ok));

    String negativeButton = ContentfulCopyLoader.getCtaText(getActivity(),
        "5Wt9lkfeXjHl7dCnX8YUtW",
        getString(R.string.force_upgrade_alert_cancel));


    AlertDialog.Builder builder =
        new AlertDialog.Builder(getActivity())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButton, (dialog, res) -> onForceUpdateConfirmed(storeUrl, dialog, res))
            .setNegativeButton(negativeButton, (dialog, res) -> onForceUpdateCancelled(dialog, res))
            .setCancelable(false);
    AlertDialog dialog = builder.create();
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
    dialog.show();
  }

  private void showConsentPopup() {
    // The flag is set before the dialog shows, so later onActivityCreated calls stop requesting
    // follower checks.
    AppState.requireInstance().setHostOfferConsentShown();
    new ConsentDialog(getActivity(), this)
        .show(getChildFragmentManager(), "CONSENT_POPUP");
  }
}
