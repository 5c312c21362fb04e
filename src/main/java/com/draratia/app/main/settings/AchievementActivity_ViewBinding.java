/*
 * Assigns every view field of an AchievementActivity from the inflated layout and clears them
 * again on unbind. The constructor looks each id up with findRequiredViewAsType, which throws when
 * the view is absent or has another type and puts the quoted field name in its message. No click
 * listeners are set, so unbind only has to null the fields. The binding holds the activity in
 * target until unbind, which can run once: a second call finds target null and throws.
 */
package com.draratia.app.main.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratia.app.R;

public class AchievementActivity_ViewBinding implements Unbinder {
  public AchievementActivity target;

  /**
   * The id suffixes s1 to s7 line up with the stage numbers used by the activity's showStage
   * methods and people-count lines.
   */
  public AchievementActivity_ViewBinding(AchievementActivity target, View source) {
    this.target = target;

    // achieventLevel receives the level badge image that init sets last.
    target.achieventLevel = Utils.findRequiredViewAsType(source, R.id.achievent_level, "field 'achieventLevel'", ImageView.class);
    // The root layout is bound from id b, and its message text uses the name 'b' rather than
    // rootLayout.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.b, "field 'b'", RelativeLayout.class);
    target.imgS1Shose = Utils.findRequiredViewAsType(source, R.id.img_s1_shose, "field 'imgS1Shose'", ImageView.class);
    target.imgS1 = Utils.findRequiredViewAsType(source, R.id.img_s1, "field 'imgS1'", ImageView.class);
    target.s1Center = Utils.findRequiredViewAsType(source, R.id.s1_center, "field 's1Center'", ImageView.class);
    target.imgS2 = Utils.findRequiredViewAsType(source, R.id.img_s2, "field 'imgS2'", ImageView.class);
    target.imgS2Shose = Utils.findRequiredViewAsType(source, R.id.img_s2_shose, "field 'imgS2Shose'", ImageView.class);
    target.s2Center = Utils.findRequiredViewAsType(source, R.id.s2_center, "field 's2Center'", ImageView.class);
    target.imgS3Shose = Utils.findRequiredViewAsType(source, R.id.img_s3_shose, "field 'imgS3Shose'", ImageView.class);
    target.imgS3 = Utils.findRequiredViewAsType(source, R.id.img_s3, "field 'imgS3'", ImageView.class);
    target.s3Center = Utils.findRequiredViewAsType(source, R.id.s3_center, "field 's3Center'", ImageView.class);
    target.imgS4 = Utils.findRequiredViewAsType(source, R.id.img_s4, "field 'imgS4'", ImageView.class);
    target.imgS4Shose = Utils.findRequiredViewAsType(source, R.id.img_s4_shose, "field 'imgS4Shose'", ImageView.class);
    target.s4Center = Utils.findRequiredViewAsType(source, R.id.s4_center, "field 's4Center'", ImageView.class);
    target.imgS5Shose = Utils.findRequiredViewAsType(source, R.id.img_s5_shose, "field 'imgS5Shose'", ImageView.class);
    target.imgS5 = Utils.findRequiredViewAsType(source, R.id.img_s5, "field 'imgS5'", ImageView.class);
    target.s5Center = Utils.findRequiredViewAsType(source, R.id.s5_center, "field 's5Center'", ImageView.class);
    target.imgS6 = Utils.findRequiredViewAsType(source, R.id.img_s6, "field 'imgS6'", ImageView.class);
    target.imgS6Shose = Utils.findRequiredViewAsType(source, R.id.img_s6_shose, "field 'imgS6Shose'", ImageView.class);
    target.s6Center = Utils.findRequiredViewAsType(source, R.id.s6_center, "field 's6Center'", ImageView.class);
    target.imgS7Shose = Utils.findRequiredViewAsType(source, R.id.img_s7_shose, "field 'imgS7Shose'", ImageView.class);
    target.imgS7 = Utils.findRequiredViewAsType(source, R.id.img_s7, "field 'imgS7'", ImageView.class);
    target.s7Center = Utils.findRequiredViewAsType(source, R.id.s7_center, "field 's7Center'", ImageView.class);
    // These three bar pieces are the views that updateMedalBars resizes or hides.
    target.imgMb0 = Utils.findRequiredViewAsType(source, R.id.img_mb0, "field 'imgMb0'", ImageView.class);
    target.imgMb1 = Utils.findRequiredViewAsType(source, R.id.img_mb1, "field 'imgMb1'", ImageView.class);
    target.imgMb2 = Utils.findRequiredViewAsType(source, R.id.img_mb2, "field 'imgMb2'", ImageView.class);
    target.tvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tv_current_level, "field 'tvCurrentLevel'", TextView.class);
    target.tvTotalSteps = Utils.findRequiredViewAsType(source, R.id.tv_total_steps, "field 'tvTotalSteps'", TextView.class);
    // The stage 1 count text goes to tvPeopleNum, the only people-count field without a stage
    // suffix.
    target.tvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num_s1, "field 'tvPeopleNum'", TextView.class);
    target.tvPeopleNumS2 = Utils.findRequiredViewAsType(source, R.id.tv_people_num_s2, "field 'tvPeopleNumS2'", TextView.class);
    target.tvPeopleNumS3 = Utils.findRequiredViewAsType(source, R.id.tv_people_num_s3, "field 'tvPeopleNumS3'", TextView.class);
    target.tvPeopleNumS4 = Utils.findRequiredViewAsType(source, R.id.tv_people_num_s4, "field 'tvPeopleNumS4'", TextView.class);
    target.tvPeopleNumS5 = Utils.findRequiredViewAsType(source, R.id.tv_people_num_s5, "field 'tvPeopleNumS5'", TextView.class);
    target.tvPeopleNumS6 = Utils.findRequiredViewAsType(source, R.id.tv_people_num_s6, "field 'tvPeopleNumS6'", TextView.class);
    target.tvPeopleNumS7 = Utils.findRequiredViewAsType(source, R.id.tv_people_num_s7, "field 'tvPeopleNumS7'", TextView.class);
  }

  @Override
  public void unbind() {
    AchievementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    // After these assignments every bound view field on the activity is null, so activity code
    // that reads them after unbind gets null.
    target.achieventLevel = null;
    target.rootLayout = null;
    target.imgS1Shose = null;
    target.imgS1 = null;
    target.s1Center = null;
    target.imgS2 = null;
    target.imgS2Shose = null;
    target.s2Center = null;
    target.imgS3Shose = null;
    target.imgS3 = null;
    target.s3Center = null;
    target.imgS4 = null;
    target.imgS4Shose = null;
    target.s4Center = null;
    target.imgS5Shose = null;
    target.imgS5 = null;
    target.s5Center = null;
    target.imgS6 = null;
    target.imgS6Shose = null;
    target.s6Center = null;
    target.imgS7Shose = null;
    target.imgS7 = null;
    target.s7Center = null;
    target.imgMb0 = null;
    target.imgMb1 = null;
    target.imgMb2 = null;
    target.tvCurrentLevel = null;
    target.tvTotalSteps = null;
    target.tvPeopleNum = null;
    target.tvPeopleNumS2 = null;
    target.tvPeopleNumS3 = null;
    target.tvPeopleNumS4 = null;
    target.tvPeopleNumS5 = null;
    target.tvPeopleNumS6 = null;
    target.tvPeopleNumS7 = null;
  }
}
