/*
 * Lists the lock security types and a floating header card of related settings, and carries out
 * changes of the lock type. initData reads the stored type and builds seven selectable rows.
 * createView measures the header and gives the list a blank header view of the same height. A
 * change goes through changeSecurityType, which opens a setup or style activity. Only a RESULT_OK
 * for request code 0 reports the change to analytics, stores it in securityType and updates the
 * card and check marks. applyHeaderTranslation moves the header for scrolling, bounded by
 * minTranslationY.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.activity.SettingLockNumberActivity;
import com.drarivo.suite.lockscreen.activity.SettingLockNumberWithPhotoActivity;
import com.drarivo.suite.lockscreen.activity.SettingLockPatternActivity;
import com.drarivo.suite.lockscreen.activity.SettingLockPatternWithPhotoActivity;
import com.drarivo.suite.lockscreen.activity.SettingSecurityPasswordDIYColorPhotoActivity;
import com.drarivo.suite.lockscreen.activity.SettingSecurityPasswordDIYEntirePhotoActivity;
import com.drarivo.suite.lockscreen.activity.SettingSecurityStyleDIYColorPhotoActivity;
import com.drarivo.suite.lockscreen.activity.SettingSecurityStyleDIYEntirePhotoActivity;
import com.drarivo.suite.lockscreen.activity.SettingSecurityStyleOriginActivity;
import com.drarivo.suite.lockscreen.adapter.SecurityTypeAdapter;
import com.drarivo.suite.lockscreen.model.SecurityTypeModel;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.suite.lockscreen.utils.TimeFormatUtils;
import com.drarivo.ui.view.ZMScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment listed all avaiable security options
 */
public class SecuritySettingsFragment extends com.drarivo.suite.lockscreen.fragment.BaseFragment {

  /**
   * Sent to setup activities as extra_mode. Within this class the field holds either ADD, its
   * default, or REMOVE.
   */
  public enum SecurityMode {
    ADD, REMOVE, MODIFY, VERIFY
  }

  /**
   * The type in force, loaded from GuideFlagStore. It is replaced only in onActivityResult, after
   * request code 0 returns RESULT_OK.
   */
  int securityType;

  // security type picked by the user, applied once the setup activity succeeds
  private int selectedType;
  private SecurityMode mode = SecurityMode.ADD;

  /**
   * The rows in display order. At most one of them, the row whose code equals the type passed in,
   * has isChecked set.
   */
  private ArrayList<SecurityTypeModel> securityTypes = new ArrayList<>();

  private SecurityTypeAdapter securityAdapter;
  ListView securityList;
  private TextView requirePwdTimeText;
  private View securityCard;
  private View changePasswordBox;
  private View patternVisibleBox;
  private View delayLockBox;

  private Switch hapticSwitch;
  private Switch patternVisibleSwitch;
  View headerPlaceholder;
  View floatingHeader;
  View footerSpacer;

  /**
   * The header's measured height in pixels. The list's placeholder header is kept at this height,
   * and minTranslationY is its negation.
   */
  private int headerHeight;
  private int currentTranslationY;

  int lastScrollX;
  int lastScrollY;
  /**
   * Equal to -headerHeight, so the header can slide up until it is fully hidden but no further.
   */
  int minTranslationY;
  ZMScrollView.Direction scrollDirection = ZMScrollView.Direction.DOWN;

  public static SecuritySettingsFragment newInstance() {
    return new SecuritySettingsFragment();
  }

  @Override
  protected void initData() {
    // This must be read before buildSecurityTypes, which compares every row against it to set the
    // first check mark.
    securityType = GuideFlagStore.getSecurityType();
    buildSecurityTypes();
    securityAdapter = new SecurityTypeAdapter(getActivityContext(), securityTypes);
  }

  /**
   * Rows are added in a fixed order: 4096, 4097, 2, 4, 1, 3, 0. A stored type that matches none of
   * these leaves every row unchecked.
   */
  private void buildSecurityTypes() {
    // add total types
    SecurityTypeModel securityTypeModel = new SecurityTypeModel();
    securityTypeModel.imageResId = R.drawable.security_password_diy_color_photo;
    securityTypeModel.securityType = 4096;
    securityTypeModel.isChecked = securityTypeModel.securityType == securityType;
    securityTypes.add(securityTypeModel);

    securityTypeModel = new SecurityTypeModel();
    securityTypeModel.imageResId = R.drawable.security_password_diy_entire_photo;
    securityTypeModel.securityType = 4097;
    securityTypeModel.isChecked = securityTypeModel.securityType == securityType;
    securityTypes.add(securityTypeModel);

    securityTypeModel = new SecurityTypeModel();
    securityTypeModel.imageResId = R.drawable.security_password;
    securityTypeModel.securityType = 2;
    securityTypeModel.isChecked = securityTypeModel.securityType == securityType;
    securityTypes.add(securityTypeModel);

    securityTypeModel = new SecurityTypeModel();
    securityTypeModel.imageResId = R.drawable.security_password_avatar;
    securityTypeModel.securityType = 4;
    securityTypeModel.isChecked = securityTypeModel.securityType == securityType;
    securityTypes.add(securityTypeModel);

    securityTypeModel = new SecurityTypeModel();
    securityTypeModel.imageResId = R.drawable.security_pattern;
    securityTypeModel.securityType = 1;
    securityTypeModel.isChecked = securityTypeModel.securityType == securityType;
    securityTypes.add(securityTypeModel);

    securityTypeModel = new SecurityTypeModel();
    securityTypeModel.imageResId = R.drawable.security_pattern_avatar;
    securityTypeModel.securityType = 3;
    securityTypeModel.isChecked = securityTypeModel.securityType == securityType;
    securityTypes.add(securityTypeModel);

    securityTypeModel = new SecurityTypeModel();
    securityTypeModel.imageResId = R.drawable.security_none;
    securityTypeModel.securityType = 0;
    securityTypeModel.isChecked = securityTypeModel.securityType == securityType;
    securityTypes.add(securityTypeModel);
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // On API 21 and later the status bar colour only applies once
    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
    if (Build.VERSION.SDK_INT >= 21) {
      Window window = getActivityContext().getWindow();
      window.addFlags(
          WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(getResources()
          .getColor(R.color.setting_unlock_status_bar_color));
    }
    View view = inflater.inflate(R.layout.settings_unlock_fragment, container);

    // setup header
    setTitle(R.string.security);
    setIcon(R.drawable.titleicon_unlock);
    setTitleColor(getResources().getColor(R.color.white));
    setToolbarColor(getResources().getColor(R.color.settings_security_toolbar_color));

    securityList = (ListView) findViewById(R.id.lv_security);
    floatingHeader = findViewById(R.id.floating_header);
    securityCard = floatingHeader.findViewById(R.id.card_box_security_setting);
    changePasswordBox = floatingHeader.findViewById(R.id.box_change_password);
    delayLockBox = floatingHeader.findViewById(R.id.box_delay_lock);
    requirePwdTimeText = (TextView) floatingHeader.findViewById(R.id.txt_require_pwd_time);
    requirePwdTimeText.setText(TimeFormatUtils.formatDelayTime(getAppContext(), GuideFlagStore.getRequirePasswordTime()));
    hapticSwitch = (Switch) floatingHeader.findViewById(R.id.swh_haptic_feedback);
    hapticSwitch.setChecked(GuideFlagStore.isHapticFeedbackEnabled());
    patternVisibleBox = floatingHeader.findViewById(R.id.box_pattern_visible);
    patternVisibleSwitch = (Switch) floatingHeader.findViewById(R.id.swh_pattern_visibile);
    patternVisibleSwitch.setChecked(GuideFlagStore.isPatternVisible());
    // The header is measured before layout, with an exact screen width and an unspecified height.
    // getMeasuredHeight then returns the header's full natural height.
    floatingHeader.measure(
        View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    headerHeight = floatingHeader.getMeasuredHeight();
    minTranslationY = -headerHeight;
    headerPlaceholder = new View(getActivityContext());
    headerPlaceholder.setLayoutParams(new AbsListView.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
    // The blank header reserves headerHeight pixels at the top of the list content.
    securityList.addHeaderView(headerPlaceholder);
    footerSpacer = new LinearLayout(getActivityContext());
    // Converts 80 dp to pixels. At density 3.0 this is 240 px, and a fractional result is
    // truncated by the int cast.
    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
        getResources().getDisplayMetrics());
    footerSpacer.setLayoutParams(new AbsListView.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, height));
    securityList.addFooterView(footerSpacer);
    securityList.setAdapter(securityAdapter);
    // Called with isFromUser false because the rows were already checked in buildSecurityTypes. It
    // sets the card's visibility and measures the header again, since hiding the card changes the
    // height measured above.
    updateSecurityCard(securityType, false);

    return view;
  }

  @Override
  protected void onViewCreated(View view) {
    changePasswordBox.setOnClickListener(new ChangePasswordClickListener(this));
    delayLockBox.setOnClickListener(new DelayLockClickListener(this));
    hapticSwitch.setOnCheckedChangeListener(new HapticFeedbackCheckedListener(this));
    patternVisibleSwitch.setOnCheckedChangeListener(new PatternVisibleCheckedListener(this));
    securityList.setOnScrollListener(new SecurityListScrollListener(this));
    securityAdapter.setOnTypeSelectedListener(new SecurityTypeSelectListener(this));
  }

  /**
   * Re-picking the active non-zero type opens its style screen with no result request, so nothing
   * is committed. Picking 0 as a new type opens the current type's setup activity in REMOVE mode,
   * and any other new type opens that type's style screen with the change flag set. These last two
   * paths use request code 0, and selectedType waits there for onActivityResult. Example: with 2
   * active, picking 1 sends a style intent for 1 with extra_change_type true.
   */
  void changeSecurityType(int securityType) {
    selectedType = securityType;
    Intent intent;
    if (this.securityType == selectedType) {
      if (selectedType != 0) {
        startActivity(createStyleIntent(selectedType, false));
      }
    } else {
      if (selectedType == 0) {
        mode = SecurityMode.REMOVE;
        // The old type's activity handles the removal, so this.securityType chooses the class, not
        // 0.
        intent = createSetupIntent(this.securityType, mode);
      } else {
        intent = createStyleIntent(selectedType, true);
      }
      startActivityForResult(intent, 0);
    }
  }

  /**
   * Maps each of the six non-zero codes to its setup activity, then adds the mode and
   * extra_clear_cell_bg.
   */
  Intent createSetupIntent(int securityType, SecurityMode securityMode) {
    Intent intent = new Intent();
    switch (securityType) {
      case 1:
        intent.setClass(getActivityContext(), SettingLockPatternActivity.class);
        break;
      case 4:
        intent.setClass(getActivityContext(), SettingLockNumberWithPhotoActivity.class);
        break;
      case 2:
        intent.setClass(getActivityContext(), SettingLockNumberActivity.class);
        break;
      case 3:
        intent.setClass(getActivityContext(), SettingLockPatternWithPhotoActivity.class);
        break;
      case 4097:
        intent.setClass(getActivityContext(), SettingSecurityPasswordDIYEntirePhotoActivity.class);
        break;
      case 4096:
        intent.setClass(getActivityContext(), SettingSecurityPasswordDIYColorPhotoActivity.class);
        break;
    }

    intent.putExtra("extra_mode", securityMode);
    intent.putExtra("extra_clear_cell_bg", true);
    return intent;
  }

  /**
   * Codes 1 to 4 share one style activity, while 4096 and 4097 each have their own. changeType is
   * true on the switch-type path and false when the active type is re-picked.
   */
  private Intent createStyleIntent(int securityType, boolean changeType) {
    Intent intent = new Intent();
    switch (securityType) {
      case 3:
      case 4:
      case 1:
      case 2:
        intent.setClass(getActivityContext(), SettingSecurityStyleOriginActivity.class);
        break;
      case 4097:
        intent.setClass(getActivityContext(), SettingSecurityStyleDIYEntirePhotoActivity.class);
        break;
      case 4096:
        intent.setClass(getActivityContext(), SettingSecurityStyleDIYColorPhotoActivity.class);
        break;
    }

    intent.putExtra("extra_expected_security_type", securityType);
    intent.putExtra("extra_change_type", changeType);
    return intent;
  }

  /**
   * Type 0 hides the whole card. The pattern-visibility row follows the field this.securityType,
   * and both callers pass that same value.
   */
  private void updateSecurityCard(int securityType, boolean isFromUser) {
    // hide current security setup if security none set
    if (securityType == 0) {
      securityCard.setVisibility(View.GONE);
    } else {
      securityCard.setVisibility(View.VISIBLE);
      // hide pattern setting if latest security is not pattern
      if (this.securityType == 1
          || this.securityType == 3) {
        patternVisibleBox.setVisibility(View.VISIBLE);
      } else {
        patternVisibleBox.setVisibility(View.GONE);
      }
    }
    // Check marks are redrawn only for changes made by the user.
    if (isFromUser) {
      updateCheckedState(securityType);
    }
    // Showing or hiding the card changes the header's height. The header is therefore measured
    // again and the placeholder resized, so the list content starts right below the header again.
    if (floatingHeader != null) {
      floatingHeader.measure(
          View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      headerHeight = floatingHeader.getMeasuredHeight();
      minTranslationY = -headerHeight;
      if (headerPlaceholder != null)
        headerPlaceholder.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
    }
  }

  /**
   * Recomputes isChecked for every row from the given code, then refreshes the adapter.
   */
  private void updateCheckedState(int securityType) {
    for (int i = 0; i < securityTypes.size(); i++) {
      SecurityTypeModel securityTypeModel = securityTypes.get(i);
      securityTypeModel.isChecked = securityTypeModel.securityType == securityType;
    }
    securityAdapter.notifyDataSetChanged();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled activity leaves the stored type, the card and the check marks unchanged.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 0:
          // This must run before the assignment below, because it reads the old type from
          // securityType and the new one from selectedType.
          reportSecurityChange();
          securityType = selectedType;
          updateSecurityCard(securityType, true);
          break;
        // Only refreshes the require-password-time label from GuideFlagStore.
        case 1:
          requirePwdTimeText.setText(TimeFormatUtils.formatDelayTime(getAppContext(), GuideFlagStore.getRequirePasswordTime()));
          break;
      }
    }
  }

  /**
   * Sends one SettingsSecurity event. For example, going from 2 to 1 gives ChangeSecurityType
   * "From security_type_number to security_type_pattern" and SelectedSecurityType
   * "security_type_pattern".
   */
  private void reportSecurityChange() {
    Map<String, String> map = new HashMap<>();
    String oldType = getSecurityTypeName(securityType);
    String newType = getSecurityTypeName(selectedType);
    map.put("ChangeSecurityType", "From " + oldType + " to " + newType);
    map.put("SelectedSecurityType", newType);
    MobclickAgent.onEvent(getAppContext(), "SettingsSecurity", map);
  }

  /**
   * A code with no case keeps the name it started with.
   */
  private String getSecurityTypeName(int securityType) {
    String stringType = "";
    switch (securityType) {
      case 4096:
        stringType = "security_type_number_color_photo";
        break;
      case 4097:
        stringType = "security_type_number_entire_photo";
        break;
      case 4:
        stringType = "security_type_number_with_photo";
        break;
      case 2:
        stringType = "security_type_number";
        break;
      case 3:
        stringType = "security_type_pattern_with_photo";
        break;
      case 1:
        stringType = "security_type_pattern";
        break;
      case 0:
        stringType = "security_type_none";
        break;
    }
    return stringType;
  }

  void applyHeaderTranslation(int translationY) {
    // The value is clamped from below. With headerHeight 300, a request for -450 becomes -300,
    // while values above the minimum pass through unchanged.
    this.currentTranslationY = Math.max(translationY, minTranslationY);
    // The header's tag may hold its animator. A running one is cancelled so it does not keep
    // moving the header after the direct setTranslationY below.
    Animator oldAnimator = (Animator) floatingHeader.getTag();
    // stop a running header animation before moving the header
    if (oldAnimator != null && oldAnimator.isRunning())
      oldAnimator.cancel();
    floatingHeader.setTranslationY(currentTranslationY);
  }
}
