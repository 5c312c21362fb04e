/*
 * Shows the user's level page: the current level badge, the total step count, a bar marking
 * progress through seven levels, and per-level people counts with the date each level was reached.
 * init loads prefs, the level service and the step manager, reads the current level, then calls
 * updateMedalBars and updatePeopleCounts. updatePeopleCounts needs prefs and levelRepo to be set
 * first, because it reads the first-invoke time and calls formatLevelDate for every level. It ends
 * by choosing one showStage method, which fills the stage images up to the current level. onResume
 * logs the page view with the source string from the launch intent.
 */
package com.draratia.app.main.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.draratia.app.R;
import com.draratia.app.core.bean.LevelBean;

import app.data.AppFactory;
import app.analytics2.PageLogger;
import app.level.LevelService;
import app.stats2.StepManager;
import app.ui.frame.BaseActivity2;
import com.draratia.app.util.BadgeImageHelper;
import app.util2.StatusBarUtils;
import lib.steps.app.util.UnitConverter;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

public class AchievementActivity extends BaseActivity2 {

  /**
   * Precondition: context is an Activity, since no FLAG_ACTIVITY_NEW_TASK is added here; init
   * reads fromSource back under the same key.
   */
  public static void start(Context context, String fromSource) {
    final Intent intent = new Intent(context, AchievementActivity.class);
    intent.putExtra("achievement_from", fromSource);
    context.startActivity(intent);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_achienement;
  }

  @BindView(R.id.achievent_level)
  public ImageView achieventLevel;
  @BindView(R.id.b)
  public RelativeLayout rootLayout;
  @BindView(R.id.img_s1_shose)
  public ImageView imgS1Shose;
  @BindView(R.id.img_s1)
  public ImageView imgS1;
  @BindView(R.id.s1_center)
  public ImageView s1Center;
  @BindView(R.id.img_s2)
  public ImageView imgS2;
  @BindView(R.id.img_s2_shose)
  public ImageView imgS2Shose;
  @BindView(R.id.s2_center)
  public ImageView s2Center;

  @BindView(R.id.img_s3_shose)
  public ImageView imgS3Shose;
  @BindView(R.id.img_s3)
  public ImageView imgS3;
  @BindView(R.id.s3_center)
  public ImageView s3Center;
  @BindView(R.id.img_s4)
  public ImageView imgS4;
  @BindView(R.id.img_s4_shose)
  public ImageView imgS4Shose;
  @BindView(R.id.s4_center)
  public ImageView s4Center;

  @BindView(R.id.img_s5_shose)
  public ImageView imgS5Shose;
  @BindView(R.id.img_s5)
  public ImageView imgS5;
  @BindView(R.id.s5_center)
  public ImageView s5Center;
  @BindView(R.id.img_s6)
  public ImageView imgS6;
  @BindView(R.id.img_s6_shose)
  public ImageView imgS6Shose;
  @BindView(R.id.s6_center)
  public ImageView s6Center;
  @BindView(R.id.img_s7_shose)
  public ImageView imgS7Shose;
  @BindView(R.id.img_s7)
  public ImageView imgS7;
  @BindView(R.id.s7_center)
  public ImageView s7Center;

  @BindView(R.id.img_mb0)
  public ImageView imgMb0;
  @BindView(R.id.img_mb1)
  public ImageView imgMb1;
  @BindView(R.id.img_mb2)
  public ImageView imgMb2;

  @BindView(R.id.tv_current_level)
  public TextView tvCurrentLevel;
  @BindView(R.id.tv_total_steps)
  public TextView tvTotalSteps;
  @BindView(R.id.tv_people_num_s1)
  public TextView tvPeopleNum;
  @BindView(R.id.tv_people_num_s2)
  public TextView tvPeopleNumS2;
  @BindView(R.id.tv_people_num_s3)
  public TextView tvPeopleNumS3;
  @BindView(R.id.tv_people_num_s4)
  public TextView tvPeopleNumS4;
  @BindView(R.id.tv_people_num_s5)
  public TextView tvPeopleNumS5;
  @BindView(R.id.tv_people_num_s6)
  public TextView tvPeopleNumS6;
  @BindView(R.id.tv_people_num_s7)
  public TextView tvPeopleNumS7;

  public final
  String formatNumber(int number) {
    // Locale.US fixes the comma as grouping separator whatever the device locale, e.g. 1075256
    // becomes 1,075,256.
    return NumberFormat.getNumberInstance(Locale.US).format(number);
  }

  public LevelService levelRepo;

  /**
   * Returns an empty string when the level has no stored record. Otherwise it returns " | "
   * followed by the record's creation day as year.month.day, without zero padding.
   */
  public final
  String formatLevelDate(int level) {
    Calendar c = Calendar.getInstance();
    LevelBean levelBean = levelRepo.loadLevel(level);

    String str = "";
    if (levelBean != null) {
      c.setTimeInMillis(levelBean.getCreatTime());
      // Calendar.MONTH counts from 0, hence the +1.
      str = "" + " | " + c.get(Calendar.YEAR) + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.DAY_OF_MONTH);
    }

    return str;
  }

  /**
   * Each showStageN moves the shoe marker from stage N-1 to stage N and sets the reached images
   * for stages 1 to N; stage 1 has no earlier marker to hide.
   */
  public final void showStage1() {
    imgS1Shose.setVisibility(View.VISIBLE);
    imgS1.setImageResource(R.drawable.ic_level_s1);
  }

  public final void showStage2() {
    imgS1Shose.setVisibility(View.INVISIBLE);
    imgS2Shose.setVisibility(View.VISIBLE);

    imgS1.setImageResource(R.drawable.ic_level_s1);
    imgS2.setImageResource(R.drawable.ic_level_s2);
  }

  public final void showStage3() {
    imgS2Shose.setVisibility(View.INVISIBLE);
    imgS3Shose.setVisibility(View.VISIBLE);

    imgS1.setImageResource(R.drawable.ic_level_s1);
    imgS2.setImageResource(R.drawable.ic_level_s2);
    imgS3.setImageResource(R.drawable.ic_level_s3);
  }

  public final void showStage4() {
    imgS3Shose.setVisibility(View.INVISIBLE);
    imgS4Shose.setVisibility(View.VISIBLE);

    imgS1.setImageResource(R.drawable.ic_level_s1);
    imgS2.setImageResource(R.drawable.ic_level_s2);
    imgS3.setImageResource(R.drawable.ic_level_s3);
    imgS4.setImageResource(R.drawable.ic_level_s4);
  }

  public final void showStage5() {
    imgS4Shose.setVisibility(View.INVISIBLE);
    imgS5Shose.setVisibility(View.VISIBLE);

    imgS1.setImageResource(R.drawable.ic_level_s1);
    imgS2.setImageResource(R.drawable.ic_level_s2);
    imgS3.setImageResource(R.drawable.ic_level_s3);
    imgS4.setImageResource(R.drawable.ic_level_s4);
    imgS5.setImageResource(R.drawable.ic_level_s5);
  }

  public final void showStage6() {
    imgS5Shose.setVisibility(View.INVISIBLE);
    imgS6Shose.setVisibility(View.VISIBLE);

    imgS1.setImageResource(R.drawable.ic_level_s1);
    imgS2.setImageResource(R.drawable.ic_level_s2);
    imgS3.setImageResource(R.drawable.ic_level_s3);
    imgS4.setImageResource(R.drawable.ic_level_s4);
    imgS5.setImageResource(R.drawable.ic_level_s5);
    imgS6.setImageResource(R.drawable.ic_level_s6);
  }

  /**
   * At stage 7 the stage 6 and stage 7 markers are both set invisible, so no marker stays shown.
   */
  public final void showStage7() {
    imgS6Shose.setVisibility(View.INVISIBLE);
    imgS7Shose.setVisibility(View.INVISIBLE);

    imgS1.setImageResource(R.drawable.ic_level_s1);
    imgS2.setImageResource(R.drawable.ic_level_s2);
    imgS3.setImageResource(R.drawable.ic_level_s3);
    imgS4.setImageResource(R.drawable.ic_level_s4);
    imgS5.setImageResource(R.drawable.ic_level_s5);
    imgS6.setImageResource(R.drawable.ic_level_s6);
    imgS7.setImageResource(R.drawable.ic_level_s7);
  }

  /**
   * Splits the bar by LinearLayout weights summing to 7: imgMb0 gets the current level, imgMb1 one
   * unit and imgMb2 the rest. For level 3 the weights are 3, 1 and 3, and level 0 gives 0, 1 and
   * 6.
   */
  public final void updateMedalBars(int currentLevel) {
    if (currentLevel != 6) {
      if (currentLevel != 7) {
        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, currentLevel * 1.0F);
        imgMb0.setLayoutParams(params0);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        imgMb1.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (7 - currentLevel - 1) * 1.0F);
        imgMb2.setLayoutParams(params2);
      } else {
        // At level 7 all three bar pieces are removed from the layout.
        imgMb0.setVisibility(View.GONE);
        imgMb1.setVisibility(View.GONE);
        imgMb2.setVisibility(View.GONE);
      }
    } else {
      // Level 6 gets weights 6 and 1, which already fill the total of 7, and imgMb2 is hidden.
      LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 2 * 3.0F);
      imgMb0.setLayoutParams(params0);
      LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
      imgMb1.setLayoutParams(params1);
      imgMb2.setVisibility(View.GONE);
    }
  }

  public SharedPreferences prefs;
  /**
   * Starting figure for the stage 1 count; updatePeopleCounts stores its adjusted value back here,
   * so any later call starts from the adjusted number.
   */
  public int baseCount = 2683046;

  @SuppressLint("SetTextI18n")
  public final void updatePeopleCounts(int currentLevel) {//粗略增
    // If the first-invoke time was never stored, 1000 ms after the epoch is used.
    long firstTime = prefs.getLong("is_first_invoke_time", 1000L);
    long currentTime = System.currentTimeMillis();
    // days is UnitConverter.daysBetween of the stored time and now, plus one.
    int days = UnitConverter.daysBetween(firstTime, currentTime) + 1;
    // With days = 1 this gives 2683046 + 5110 - 14 = 2688142; each further day lowers the result
    // by 14.
    baseCount = baseCount + (11000 - 5890) - 14 * days;
    // Each stage count comes from the one before by integer division, alternately times 2/5 and
    // halved, and stage 7 is a tenth of stage 6. From 2688142 this gives 1075256, 537628, 215051,
    // 107525, 43010 and 4301.
    int s2 = 2 * baseCount / 5;
    int s3 = s2 / 2;
    int s4 = s3 * 2 / 5;
    int s5 = s4 / 2;
    int s6 = s5 * 2 / 5;
    int s7 = (s6 / 10);

    // Each line is the formatted count, the people label and the date suffix from formatLevelDate,
    // which is empty for levels with no stored record.
    tvPeopleNum.setText(formatNumber(baseCount) + " " + getResources().getString(R.string.peopel_num) + formatLevelDate(1));
    tvPeopleNumS2.setText(formatNumber(s2) + " " + getResources().getString(R.string.peopel_num) + formatLevelDate(2));
    tvPeopleNumS3.setText(formatNumber(s3) + " " + getResources().getString(R.string.peopel_num) + formatLevelDate(3));
    tvPeopleNumS4.setText(formatNumber(s4) + " " + getResources().getString(R.string.peopel_num) + formatLevelDate(4));
    tvPeopleNumS5.setText(formatNumber(s5) + " " + getResources().getString(R.string.peopel_num) + formatLevelDate(5));
    tvPeopleNumS6.setText(formatNumber(s6) + " " + getResources().getString(R.string.peopel_num) + formatLevelDate(6));
    tvPeopleNumS7.setText(formatNumber(s7) + " " + getResources().getString(R.string.peopel_num) + formatLevelDate(7));

    // Levels outside 1 to 7 match no case and leave the stage images as the layout set them.
    switch (currentLevel) {
      case 1:
        showStage1();
        break;
      case 2:
        showStage2();
        break;
      case 3:
        showStage3();
        break;
      case 4:
        showStage4();
        break;
      case 5:
        showStage5();
        break;
      case 6:
        showStage6();
        break;
      case 7:
        showStage7();
        break;
    }
  }

  public String fromSource;

  @SuppressLint("SetTextI18n")
  @Override
  public void init() {

    StatusBarUtils.setDarkText(this, false);
    StatusBarUtils.setTransparentStatusBar(this);

    // Kept for onResume, which logs it with the page-show event.
    fromSource = getIntent().getStringExtra("achievement_from");

    // prefs and levelRepo have to be set before updatePeopleCounts runs, since it reads both.
    prefs = PreferenceManager.getDefaultSharedPreferences(AppFactory.getApplication());
    levelRepo = AppFactory.getInstance().createInstance(LevelService.class);
    StepManager stepManager = AppFactory.getInstance().createInstance(StepManager.class);
    int currentLevel = levelRepo.getCurrentLevel();
    tvCurrentLevel.setText("" + "S" + currentLevel);

    tvTotalSteps.setText(getResources().getString(R.string.total_steps) + stepManager.getTotalStepCount());
    updateMedalBars(currentLevel);
    updatePeopleCounts(currentLevel);
    // The badge image uses the same level-to-resource lookup as the unlock page.
    achieventLevel.setImageResource(BadgeImageHelper.getLevelResId(this, currentLevel));
  }

  @Override
  public void onResume() {
    super.onResume();
    PageLogger.logLevelShow(fromSource);
  }
}
