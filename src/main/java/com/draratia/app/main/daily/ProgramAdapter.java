package com.draratia.app.main.daily;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draratia.app.R;
import com.draratia.app.core.bean.HealthEntry;

import java.util.ArrayList;
import java.util.List;

import app.data.AppFactory;
import app.data.health.HealthEntryService;
import app.notify2.NotifyManager;

/**
 * The daily programs list: one row per program name (pull_plank, pull_neck, ...) with today's
 * progress towards its goal from the health entries.
 */
public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ViewHolder> {
    public final Context context;
    public final List<String> programs = new ArrayList<>();
    public final String from;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView progressText;
        public final ProgressBar progress;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_program_title);
            progressText = view.findViewById(R.id.tv_program_progress);
            progress = view.findViewById(R.id.pb_program);
        }
    }

    public ProgramAdapter(Context context, List<String> programs, String from) {
        this.context = context;
        this.from = from;
        setData(programs);
    }

    public void setData(List<String> programs) {
        this.programs.clear();
        if (programs != null) {
            this.programs.addAll(programs);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_program, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String name = programs.get(position);
        int titleId = context.getResources().getIdentifier(name, "string", context.getPackageName());
        holder.title.setText(titleId == 0 ? name : context.getString(titleId));
        HealthEntry entry = AppFactory.getInstance().createInstance(HealthEntryService.class).findEntry(name, System.currentTimeMillis());
        int goal = entry != null ? entry.getGoal() : AppFactory.getInstance().createInstance(NotifyManager.class).getNotifyEnabled(name);
        int done = entry != null ? entry.getProgressValue() : 0;
        holder.progress.setMax(goal);
        holder.progress.setProgress(done);
        holder.progressText.setText(done + "/" + goal);
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }
}
