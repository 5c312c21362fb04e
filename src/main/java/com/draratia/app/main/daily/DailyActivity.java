/*
 * Shows a list of three program ids in a RecyclerView and keeps its rows current by listening to
 * two services obtained from AppFactory. init registers both listeners and then builds the list,
 * and onDestroy removes them. A health entry refreshes the matching row and the first row, then
 * may write a default sleep record through scheduleSleepTips. A notify change refreshes only the
 * matching row. findProgramIndex maps an id to its row, giving 0 for any id it does not find.
 */
package com.draratia.app.main.daily;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cm.lib.utils.UtilsSize;

import com.draratia.app.R;

import app.data.AppFactory;
import app.data.health.HealthEntryListener;
import app.data.health.HealthEntryService;
import app.notify2.NotifyListener;
import app.notify2.NotifyManager;
import app.sleep.SleepRecordStore;
import app.ui.frame.BaseActivity2;
import com.draratia.app.util.DateUtils;
import app.util2.StatusBarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DailyActivity extends BaseActivity2 {
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    public ProgramAdapter adapter;

    public List<String> programs;

    public HealthEntryService stepManager;

    public NotifyManager programManager;

    /**
     * Row order follows this array, so "pull_plank" is row 0, the row refreshed after every health
     * entry.
     */
    public String[] programIds = new String[]{
            "pull_plank",
            "pull_neck",
            "pull_stretch"
    };

    public HealthEntryListener stepListener = new HealthEntryListener() {
        @Override
        public void onEntryRecorded(String name, long timestamp, long value, boolean hasUpdate) {
            // An id that is not listed yields 0, and the index > 0 test then skips it; row 0 is
            // refreshed by the next step anyway.
            int index = findProgramIndex(name);
            if (index > 0 && index < programs.size()) {
                adapter.notifyItemChanged(index);
            }

            if (programs != null && programs.size() > 0) {
                adapter.notifyItemChanged(0);
            }

            scheduleSleepTips();
        }
    };

    public NotifyListener programListener = new NotifyListener() {
        @Override
        public void onNotifyChanged(String name, int value) {
            // An unknown id maps to 0 here, so row 0 is refreshed.
            int index = findProgramIndex(name);
            if (index < 0 || index >= programs.size()) {
                return;
            }
            adapter.notifyItemChanged(index);
        }
    };

    // From 7 o'clock on, records a default night (23:00 the day before to 07:00) unless a tips_sleep entry exists
    public final void scheduleSleepTips() {
        int d = DateUtils.getCurrentHour();
        if (d < 7) {
            return;
        }
        HealthEntryService stepManager = AppFactory.getInstance().createInstance(HealthEntryService.class);
        if (stepManager == null) {
            return;
        }
        if (stepManager.findEntry("tips_sleep", System.currentTimeMillis()) != null) {
            return;
        }
        // 8 * 60 * 60 * 1000 is eight hours in milliseconds, 28,800,000, which fits in an int.
        stepManager.recordPull("tips_sleep", 8 * 60 * 60 * 1000);
        SleepRecordStore sleepRecordStore = AppFactory.getInstance().createInstance(SleepRecordStore.class);
        if (sleepRecordStore == null) {
            return;
        }
        // The start is today's 23:00 minus 86,400,000 ms, which is 23:00 of the previous day, and
        // the end is today's 07:00; the last argument is the current time moved back one day.
        sleepRecordStore.saveSleepRecord(
                DateUtils.getTodayTimeMillis(23, 0) - 1 * 24 * 60 * 60 * 1000L,
                DateUtils.getTodayTimeMillis(7, 0),
                System.currentTimeMillis() - 1 * 24 * 60 * 60 * 1000L);
    }

    /**
     * Scans the whole list and keeps the last matching position. It returns 0 both before the list
     * is built and when no id matches, so callers cannot tell a miss from row 0.
     */
    public final int findProgramIndex(String program) {
        if (programs == null) {
            return 0;
        }
        int index = 0;
        for (int i = 0; i < programs.size(); i++) {
            if (TextUtils.equals(program, programs.get(i))) {
                index = i;
            }
        }
        return index;
    }

    public final void setupRecyclerView() {
        programs = new ArrayList<>();
        programs.addAll(Arrays.asList(programIds));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ProgramAdapter(DailyActivity.this, programs, "");
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int positon = parent.getChildAdapterPosition(view);
                RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter == null) {
                    return;
                }
                // Only the last row gets extra space: with three rows, position 2 receives a 20 dp
                // bottom offset and the others none.
                if (positon != adapter.getItemCount() - 1) {
                    return;
                }
                outRect.bottom = UtilsSize.dpToPx(view.getContext(), 20.0F);
            }
        });
        adapter.setData(programs);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void init() {
        StatusBarUtils.setDarkText(this, false);
        StatusBarUtils.setTransparentStatusBar(this);
        stepManager = AppFactory.getInstance().createInstance(HealthEntryService.class);
        programManager = AppFactory.getInstance().createInstance(NotifyManager.class);
        // The managers are kept in fields so that onDestroy can remove these same listener
        // objects.
        stepManager.addListener(stepListener);
        programManager.addListener(programListener);
        setupRecyclerView();
    }

    @Override
    public void onDestroy() {
        // The null checks cover an activity destroyed before init has set the managers.
        if (stepManager != null && stepListener != null) {
            stepManager.removeListener(stepListener);
        }
        if (programManager != null && programListener != null) {
            programManager.removeListener(programListener);
        }
        super.onDestroy();
    }

    /**
     * A null context is ignored instead of starting the activity.
     */
    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, DailyActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_daily2;
    }
}
