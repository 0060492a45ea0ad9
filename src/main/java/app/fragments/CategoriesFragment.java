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
import com.swrve.sdk.c2_2;

import java.util.List;

/**
 * Category grid screen; its first two grid positions open fixed lists rather than a category by
 * code.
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
  public View D0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_categories, container, false);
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
  public void U0() {
    super.U0();
    if (s() != null) {
      ForceUpdateChecker.with(s()).setListener(this).check();
    }
    c2_2.b("categories.homepage");
  }

  @Override
  public void t0(Bundle savedInstanceState) {
    super.t0(savedInstanceState);
    if (s() != null) {
      ViewModelProvider viewModelProvider = new ViewModelProvider(this);
      viewModel = viewModelProvider.get(CategoryViewModel.class);
      // The popup flag is set before the dialog shows, so consent is asked at most once even if it
      // is dismissed.
      if (!AppState.getInstance().isConsentPopupShown()) viewModel.checkConsent();
      viewModel.prepare();
      // The loader shows only when cached data is missing or invalid; the categories or
      // consent-result observers hide it.
      if (!viewModel.isDataCached() || !viewModel.isDataValid()) {
        ((HomeActivity) s()).showLoader();
      }
      viewModel.loadPartners();
      viewModel.loadOffers();
      viewModel.loadCategories();
      observeViewModel();
    }
  }

  private void onLocationStatusChanged(Boolean isLocationOn) {
    viewModel.handleLocationStatus(s());
  }

  private void showCategories(List<Category> categoryList) {
    if (s() != null)
      ((HomeActivity) s()).hideLoader();
    categoryAdapter.setCategories(categoryList);
  }

  private void showConsentPopupIfNeeded(Boolean shouldShow) {
    // LiveData values may be null; null counts as false.
    if (shouldShow != null && shouldShow) {
      showConsentPopup();
    }
  }

  private void onConsentResult(Boolean result) {
    if (s() != null)
      ((HomeActivity) s()).hideLoader();
    // A null result counts as failure and shows the error dialog.
    if (result != null && result) {
      new ConsentSuccessDialog(s())
          .n2(z(), "CONSENT_SUCCESS");
    } else {
      new FollowErrorDialog(s())
          .n2(z(), "CONSENT_ERROR");
    }
  }

  private void observeViewModel() {
    viewModel.getLocationStatusEvent().f(e0(), this::onLocationStatusChanged);
    viewModel.getCategories().f(e0(), this::showCategories);
    viewModel.getShowConsentPopup().f(e0(), this::showConsentPopupIfNeeded);
    viewModel.getConsentResult().f(e0(), this::onConsentResult);

  }

  @Override
  public void onRefresh() {
    if (s() == null)
      return;
    // Refresh only runs with notifications enabled; otherwise the user is sent toward settings
    // first.
    if (!NotificationUtils.isEnabled(s())) {
      NotificationUtils.showSettingsDialog(s(), this::onLocationDialogResult);
    } else {
      ((HomeActivity) s()).showLoader();
      viewModel.refresh();
    }
  }

  @Override
  public void onForceUpdate(String url) {
    if (s() != null)
      showForceUpdateDialog(url);
  }

  private void setToolbarTitle() {
    titleView.setText(ContentfulCopyLoader.getTitleCopy(s(), "7r9CPLgTpT5ZCeGmbNs0G2", a0(R.string.categories)));
  }

  private void setupCategoryList() {
    // The grid and the spacing decoration both use 2 columns; change them together.
    categoryList.setLayoutManager(new GridLayoutManager(s(), 2));
    categoryList.h(new GridSpacingDecoration(2,
        (int) U().getDimension(R.dimen.margin_ll_lmedium),
        true));
    categoryAdapter = new CategoryAdapter(this, s());
    categoryList.setAdapter(categoryAdapter);
  }

  @Override
  public void onCategoryClick(int position, Category category) {
    // "NA" keeps the analytics event and extras non-empty. The event is tracked even when category
    // is null, though nothing opens.
    String categoryName = category != null && !TextUtils.isEmpty(category.getName()) ? category.getName() : "NA";
    AnalyticsTracker.trackEvent("Categories:" + categoryName);
    if (s() != null && category != null) {
      // Positions 0 and 1 are reserved, so the adapter must keep those two entries first. Only
      // other positions pass a category code.
      if (position == 0) {
        Intent intent = new Intent(s(), SpecialOffersListActivity.class);
        intent.putExtra("category_name", categoryName);
        s().startActivity(intent);
      } else if (position == 1) {
        Intent intent = new Intent(s(), AllPartnerListActivity.class);
        intent.putExtra("category_name", categoryName);
        s().startActivity(intent);
      } else {
        Intent intent = new Intent(s(), CommonPartnerListActivity.class);
        intent.putExtra("category_code", category.getCode());
        intent.putExtra("category_name", categoryName);
        s().startActivity(intent);
      }
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.ivSearch && s() != null) {
      AnalyticsTracker.trackButton("Search");
      s().startActivity(new Intent(s(), PartnerSearchActivity.class));
    }
  }

  private void onLocationDialogResult(DialogInterface dialog, int res) {
    dialog.dismiss();
    if (res == DialogInterface.BUTTON_POSITIVE) {
      // This flag lets the result handler refresh on return only when settings were opened from
      // here and notifications are now on.
      viewModel.setOpenedSettings(true);
      NotificationUtils.openAppSettings(this, s());
    }
  }

  @Override
  public void u0(int requestCode, int resultCode, Intent data) {
    super.u0(requestCode, resultCode, data);
    if (s() != null && viewModel.hasOpenedSettings() && NotificationUtils.isEnabled(s())) {
      ((HomeActivity) s()).showLoader();
      viewModel.refresh();
    }
  }

  private void onForceUpdateConfirmed(String storeUrl, DialogInterface dialog, int res) {
    openStoreUrl(storeUrl);
  }

  private void openStoreUrl(String storeUrl) {
    // An empty or null URL falls back to the remote config value.
    if (TextUtils.isEmpty(storeUrl)) {
      storeUrl = FirebaseRemoteConfig.getInstance().getString("force_update_store_url_android");
    }
    final Intent viewIntent =
        new Intent(Intent.ACTION_VIEW,
            Uri.parse(storeUrl));
    // CLEAR_TASK only takes effect together with NEW_TASK.
    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
        Intent.FLAG_ACTIVITY_CLEAR_TASK);
    S1(viewIntent);
    // The outdated version must not stay usable.
    System.exit(0);
  }


  /**
   * Cancelling also ends the process, so the update cannot be skipped.
   */
  private static void onForceUpdateCancelled(DialogInterface dialog, int res) {
    System.exit(0);
  }

  private void showForceUpdateDialog(String storeUrl) {
    String title = ContentfulCopyLoader.getDialogCopy(s(), "11gOwNJpUlyav5i5OJ3sf8", a0(R.string.force_upgrade_alert_title));
    String message = ContentfulCopyLoader.getDialogCopy(s(), "IKsHknpJV46vtCzZr0zyl", a0(R.string.force_upgrade_alert_msg));

    String positiveButton = ContentfulCopyLoader.getButtonCopy(s(),
        "4eH9WXxruaGpj9eCUZPabL",
        a0(R.string.force_upgrade_alert_ok));

    String negativeButton = ContentfulCopyLoader.getButtonCopy(s(),
        "5Wt9lkfeXjHl7dCnX8YUtW",
        a0(R.string.force_upgrade_alert_cancel));


    // Both buttons end the process, so the dialog offers no way back into the app.
    AlertDialog.Builder builder =
        new AlertDialog.Builder(s())
            .l(title)
            .g(message)
            .j(positiveButton, (dialog, res) -> onForceUpdateConfirmed(storeUrl, dialog, res))
            .h(negativeButton, (dialog, res) -> onForceUpdateCancelled(dialog, res))
            .d(false);
    AlertDialog dialog = builder.a();
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
    dialog.show();
  }

  private void showConsentPopup() {
    AppState.getInstance().setConsentPopupShown();
    new ConsentDialog(s(), this)
        .n2(z(), "CONSENT_POPUP");
  }
}
