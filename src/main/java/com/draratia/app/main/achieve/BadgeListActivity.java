/*
 * Shows the badge chains in three grids. onCreate splits the repository's badges into one adapter
 * per category and list. It then registers for records and requests them. onRecordsLoaded passes
 * the earned records to every adapter, and onDestroy unregisters.
 */
package com.draratia.app.main.achieve;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draratia.app.R;
import com.draratia.app.core.bean.BadgeBean;
import com.draratia.app.main.achieve.adapter.BadgeListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.analytics2.PageLogger;
import app.badge.data.BadgeListener;
import app.badge.data.BadgeRepository;
import app.data.AppFactory;

/**
 * All badges by chain (daily steps, total distance, daily goal streak), the earned ones in colour.
 */
public class BadgeListActivity extends AppCompatActivity implements BadgeListener {
    /**
     * CATEGORIES and LISTS are paired by index. Category 1 fills the steps grid, 3 the distance
     * grid and 2 the streak grid.
     */
    public static final int[] CATEGORIES = {1, 3, 2};
    public static final int[] LISTS = {R.id.rv_badges_steps, R.id.rv_badges_distance, R.id.rv_badges_streak};

    public final List<BadgeListAdapter> adapters = new ArrayList<>();
    public BadgeRepository repository;

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, BadgeListActivity.class);
        intent.putExtra("from", from);
        // Starting from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badge_list);
        repository = AppFactory.getInstance().createInstance(BadgeRepository.class);
        List<BadgeBean> badges = repository.loadBadges();
        // Each badge goes to the grid whose category it matches. Badges of any other category
        // appear in no grid.
        for (int i = 0; i < CATEGORIES.length; i++) {
            List<BadgeBean> chain = new ArrayList<>();
            for (BadgeBean badge : badges) {
                if (badge.getCategory() == CATEGORIES[i]) {
                    chain.add(badge);
                }
            }
            BadgeListAdapter adapter = new BadgeListAdapter(this);
            adapter.setBadges(chain, CATEGORIES[i]);
            RecyclerView list = findViewById(LISTS[i]);
            list.setLayoutManager(new GridLayoutManager(this, 3));
            list.setAdapter(adapter);
            adapters.add(adapter);
        }
        // The listener is registered before the records are requested, so the reply cannot arrive
        // unheard.
        repository.addListener(this);
        repository.requestAllRecords();
        PageLogger.logAchievementShow(getIntent().getStringExtra("from"));
    }

    @Override
    public void onRecordsLoaded(List<BadgeBean> records) {
        // Every adapter gets the full record list and picks out what concerns its own chain.
        for (BadgeListAdapter adapter : adapters) {
            adapter.updateBadgeStates(records);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the repository from calling into a destroyed activity.
        repository.removeListener(this);
        super.onDestroy();
    }
}
