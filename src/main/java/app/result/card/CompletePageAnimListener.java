/*
 * An animator listener whose end callback just runs AnimatorListenerAdapter's default; the
 * constructor keeps no reference to the activity it receives.
 */
package app.result.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alvaza.cmanimlib.main.result.CompletePageActivityOld;

public class CompletePageAnimListener extends AnimatorListenerAdapter {

  public CompletePageAnimListener(CompletePageActivityOld activity) {
  }

  @Override public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
  }
}
