/*
 * Fills the badge card page from a BadgeCardData. It shows or hides the unlocked-badge list, then
 * draws the next badge's title, image and progress toward the badge's count. Category 1 badges
 * measure progress in raw steps; any other category converts steps to a distance through
 * AppSettings. Any exception is printed and swallowed, so the card may be left partly updated.
 */
package app.ui.badge;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draratia.app.R;
import com.draratia.app.core.bean.BadgeBean;
import com.draratia.app.core.bean.BadgeBeanEntity;
import app.data.AppFactory;
import app.settings.AppSettings;
import com.draratia.app.main.achieve.BadgeListActivity;
import com.draratia.app.main.home.BadgeRecyclerView;
import com.draratia.app.util.BadgeImageHelper;

import java.util.List;

public class BadgeHolder extends BadgeItemHolder {

    public TextView nameView;
    public TextView stepCountView;
    public ProgressBar progressBar;
    public LinearLayout unlockList;
    public ImageView badgeImage;
    public BadgeRecyclerView recyclerView;
    public AppSettings stepRepository;


    /**
     * Views missing from the inflated layout stay null, which is why bindData checks unlockList,
     * stepCountView and badgeImage. A tap anywhere on the card opens the badge list.
     */
    public BadgeHolder(View view) {
        nameView = view.findViewById(R.id.tv_badge_name);
        stepCountView = view.findViewById(R.id.tv_need_step_count);
        progressBar = view.findViewById(R.id.progress_bar_badge);
        unlockList = view.findViewById(R.id.ll_unlock_list);
        recyclerView = view.findViewById(R.id.recycler_view);
        badgeImage = view.findViewById(R.id.iv_next_badge);
        view.setOnClickListener(v -> BadgeListActivity.start(v.getContext(), "main"));
        stepRepository = AppFactory.getInstance().createInstance(AppSettings.class);
    }

    @Override
    public void bindData(BadgeCardData data) {
        if(data == null) {
            return;
        }

        try {
            List<BadgeBeanEntity> badgeUnlocked = data.getBadgeEntities();
            BadgeBean nextBadge = data.getBadge();

            int steps = data.getSteps();

            // The recycler view is updated only when the unlock list exists. The list is hidden
            // when null or empty, but it is still passed to setData.
            if (unlockList != null) {
                boolean isEmpty = badgeUnlocked == null || badgeUnlocked.isEmpty();
                unlockList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                recyclerView.setData(badgeUnlocked);
            }

            // The unlocked list is already drawn by this point; the next-badge views are left
            // untouched when there is no next badge.
            if (stepCountView == null || nextBadge == null) {
                return;
            }

            nameView.setText(nextBadge.getBadgeTitle());
            int resId = BadgeImageHelper.getBadgeResId(AppFactory.getApplication(), nextBadge.getId(), 2);
            if (badgeImage != null) {
                badgeImage.setImageResource(resId);
            }
            int badgeCount = nextBadge.getCount();
            progressBar.setMax(badgeCount);

            // With a count of 10000 and 6500 steps, the bar shows 6500 of 10000 and the text shows
            // 3500 remaining.
            if (nextBadge.getCategory() == 1) {
                int nextStepCount = badgeCount - steps;
                stepCountView.setText(stepCountView.getResources().getString(R.string.format_next_step, nextStepCount));
                progressBar.setProgress(steps);
            } else {
                // Both casts truncate: with a count of 10 and a distance of 4.7, progress is 4 and
                // the remaining distance is (int) 5.3 = 5.
                float distance = stepRepository.calcDistance(steps);
                progressBar.setProgress((int)distance);
                int nextDis = (int)(badgeCount - distance);
                stepCountView.setText(stepCountView.getResources().getString(R.string.format_next_km,nextDis));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
