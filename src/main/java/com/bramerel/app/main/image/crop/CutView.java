/*
 * Builds the crop panel: a horizontal list of fixed aspect ratios plus give-up and apply buttons,
 * all driving a shared `ImageEditor`. Tapping a ratio stores its position in `selected`, redraws
 * the list so only that row is tinted, and passes the ratio's value to `changeScale`. Apply calls
 * `startCompare` and logs the chosen ratio's name, while give-up calls `stopCompare`. The ratio
 * list is static, so every instance reads and marks the same `CropRatio` objects.
 */
package com.bramerel.app.main.image.crop;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cm.lib.utils.UtilsLog;

import com.bramerel.app.R;

import app.core2.PhotoFactory;
import app.edit.ImageEditor;
import app.ui.binding3.CropBinding;
import photo.editor.lib.ui.edit.crop.CropRatio;
import app.util5.ThemeIcons;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CutView extends FrameLayout {

    public Context context;
    /**
     * Index into `sizes` of the chosen ratio; 0 selects the first entry, and the adapter only ever
     * assigns valid positions.
     */
    public int selected = 0;
    public ImageEditor controller;
    /**
     * Built once in the static block and shared by all instances; its order is the order of the
     * adapter rows and of the `selected` index.
     */
    public static List<CropRatio> sizes;

    public CropBinding binding;

    static {
        ArrayList list = new ArrayList();
        // The only entry with a negative ratio value (-1); every other entry's value is its
        // label's width over height.
        CropRatio freeRatio = new CropRatio("自由", Float.valueOf(-1.0f), R.drawable.edit_icon_crop_free, 0);
        list.add(freeRatio);
        CropRatio squareRatio = new CropRatio("1:1", Float.valueOf(1.0f), R.drawable.edit_icon_crop_1_1, 0);
        list.add(squareRatio);
        CropRatio ratio4x3 = new CropRatio("4:3", Float.valueOf(1.3333334f), R.drawable.edit_icon_crop_4_3, 0);
        list.add(ratio4x3);
        CropRatio ratio3x4 = new CropRatio("3:4", Float.valueOf(0.75f), R.drawable.edit_icon_crop_3_4, 0);
        list.add(ratio3x4);
        CropRatio ratio9x16 = new CropRatio("9:16", Float.valueOf(0.5625f), R.drawable.edit_icon_crop_9_16, 0);
        list.add(ratio9x16);
        // Example: 16 / 9 = 1.7777778, just as 9 / 16 = 0.5625 for the entry above.
        CropRatio ratio16x9 = new CropRatio("16:9", Float.valueOf(+1.7777778f), R.drawable.edit_icon_crop_16_9, 0);
        list.add(ratio16x9);
        sizes = list;

    }

    public CutView(Context context) {
        super(context);
        this.context = context;
        // `context` must be assigned before `initViews`, which inflates through it.
        initViews();
    }

    public final void initViews() {

        CropBinding viewBinding = CropBinding.inflate(LayoutInflater.from((this.context)), this, true);
        this.binding = viewBinding;

        // Only these two buttons are routed to `onToolClick`; an id missing from the layout is
        // skipped rather than failing.
        for (int viewId : new int[]{R.id.fl_give_up, R.id.fl_apply}) {
            View root = findViewById(viewId);
            if (root != null) {
                root.setOnClickListener(this::onToolClick);
            }
        }

        // Consume clicks so they do not reach the views underneath.
        findViewById(R.id.root).setOnClickListener(v -> {});

        PhotoFactory factory = PhotoFactory.getInstance();
        // Every button and row click calls into this editor, so it must be set before the list is
        // shown.
        this.controller = factory.createInstance(ImageEditor.class);

        binding.bottomBar.title.setText(getResources().getText(R.string.crop));

        setupRecycler();
    }

    /**
     * Dispatches on the view id: give-up stops comparing, apply starts comparing and logs, and any
     * other id does nothing.
     */
    public void onToolClick(View it) {
        int id = it.getId();
        if (id != R.id.fl_give_up) {
            if (id == R.id.fl_apply) {
                ImageEditor manager = this.controller;
                manager.startCompare();
                JSONObject jSONObject = new JSONObject();
                try {
                    CropRatio ratio = sizes.get(this.selected);
                    // The JSON sent is {"size": <ratio name>}; if `put` throws, the stack trace is
                    // printed and the log below still goes out without the key.
                    jSONObject.put("size", ratio.getName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                UtilsLog.log("edit", "crop", jSONObject);
            }
        } else {
            ImageEditor manager = this.controller;
            manager.stopCompare();
        }
    }

    public final void setupRecycler() {
        // Flags the entry at the current `selected` index, 0 when called from the constructor, on
        // the shared static object.
        sizes.get(this.selected).setSelected(true);
        binding.rvSize.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        binding.rvSize.setAdapter(new SizeAdapter());
    }

    public class SizeAdapter extends RecyclerView.Adapter<SizeHolder> {

        public int selectedTint;
        public int normalTint;

        @Override
        public SizeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(CutView.this.context).inflate(R.layout.view_cut_item, parent, false);
            return new SizeHolder(inflate);
        }

        @Override
        public void onBindViewHolder(SizeHolder holder, int position) {
            CropRatio tool = CutView.sizes.get(position);
            // Tint is decided at bind time, so changing `selected` needs a rebind to move the
            // highlight.
            boolean select = CutView.this.selected == position;
            holder.icon.setImageResource(tool.getIconRes());
            int color = select ? selectedTint : normalTint;
            ColorStateList valueOf = ColorStateList.valueOf(color);
            holder.icon.setImageTintList(valueOf);
            holder.label.setText(CutView.sizes.get(position).getName());
            holder.label.setTextColor(color);
            holder.itemView.setOnClickListener(v -> {
                // Tapping the row that is already selected does nothing, so `changeScale` is not
                // sent twice for one ratio.
                if (CutView.this.selected != position) {
                    CutView.this.selected = position;
                    // Rebinds every row so the old row drops the theme tint and the new one takes
                    // it.
                    notifyDataSetChanged();
                    ImageEditor manager = CutView.this.controller;
                    manager.changeScale(tool.getRatio());
                }
            });
        }

        @Override
        public int getItemCount() {
            return CutView.sizes.size();
        }

        public SizeAdapter() {
            ThemeIcons themeIcons = ThemeIcons.INSTANCE;
            // The theme color is resolved once per adapter, and unselected rows use plain black.
            this.selectedTint = CutView.this.getResources().getColor(themeIcons.getThemeColor());
            this.normalTint = Color.BLACK;
        }
    }

    public class SizeHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;

        public SizeHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.iv_size);
            this.label = (TextView) view.findViewById(R.id.tv_size);
        }
    }
}
