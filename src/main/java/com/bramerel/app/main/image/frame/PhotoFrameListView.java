/*
 * Frame picker panel: loads frame groups from the `frame.json` asset, then shows groups and frames
 * in two horizontal lists that follow each other. Tapping a group scrolls the frame list to that
 * group's first frame, dragging the frame list highlights the group of the first visible frame,
 * and tapping a frame highlights its group, marks it selected and reports it to the
 * `FrameListener`. Apply and give-up notify the listener and then reset both lists to the start.
 * Frame position 0 is drawn as a "none" icon, and applying with it selected reports `onCancel`
 * instead of `onApply`.
 */
package com.bramerel.app.main.image.frame;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cm.lib.utils.UtilsSize;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bramerel.app.R;
import com.bramerel.app.bean.PhotoFrameBean;
import com.bramerel.app.bean.PhotoFrameGroupItem;
import com.bramerel.app.bean.PhotoFrameItem;
import com.bramerel.app.view.FrameImageView;

import app.ui.binding3.FrameBinding;
import app.util5.AssetReader;
import app.util5.ItemViewHolder;
import app.util5.ThemeIcons;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PhotoFrameListView extends FrameLayout {

    public Context context;
    public FrameBinding binding;

    public List<PhotoFrameItem> frameItems;
    public List<PhotoFrameGroupItem> groupItems;
    public GroupAdapter groupAdapter;
    /**
     * Set with `pendingPosition` by `scrollToIndex` and read by its one-shot scroll listener; only
     * one pending target is kept, so a later call overwrites it.
     */
    public boolean scrollPending;
    public int pendingPosition;

    /**
     * Index into `frameItems` of the chosen frame; kept equal to the single true slot in
     * `selectedFlags`.
     */
    public int selectedIndex = 0;


    public PhotoFrameListView(Context context, FrameImageView sticker) {
        this(context, null, 0);
    }

    public PhotoFrameListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoFrameListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void setOnButtonClick(FrameListener listener) {
        this.listener = listener;
    }

    public final void initViews() {
        this.binding = FrameBinding.inflate(LayoutInflater.from(context), this, true);

        for (int viewId : new int[]{R.id.fl_give_up, R.id.fl_apply}) {
            View root = findViewById(viewId);
            if (root != null) {
                root.setOnClickListener(this::onToolClick);
            }
        }

        this.binding.toolbar.title.setText(R.string.frame);
        loadFrames();
        if (frameItems == null) {
            return;
        }
        binding.groupList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        groupAdapter = new GroupAdapter();
        binding.groupList.setAdapter(groupAdapter);
        binding.frameList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        frameAdapter = new FrameAdapter();
        binding.frameList.setAdapter(frameAdapter);
        // Adds a 5dp gap to the left of every frame.
        binding.frameList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets( Rect outRect,  View view,  RecyclerView parent,  RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = UtilsSize.dpToPx(view.getContext(), 5);
            }
        });
        // While the user drags the frame list, highlight the group of the first visible frame.
        binding.frameList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set on DRAGGING and cleared only at IDLE, so it stays true through the fling after a
            // drag, while a programmatic scroll that never drags leaves the group highlight alone.
            public boolean dragging = false;

            @Override
            public void onScrollStateChanged( RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!dragging) {
                    dragging = (newState == RecyclerView.SCROLL_STATE_DRAGGING);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    dragging = false;
                }
            }

            @Override
            public void onScrolled( RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!dragging) {
                    return;
                }
                final int firstVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                long groupId = frameItems.get(firstVisible).getGroupId();
                // Selects the frame's group only if that id exists among the loaded groups.
                for (int j = 0; j < groupItems.size(); j++) {
                    if (groupItems.get(j).getGroupId() == groupId) {
                        groupAdapter.selectGroup(groupId);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Each JSON entry adds one group and appends its frames in order, so a group's frames are
     * contiguous. Example: group A with 3 frames and group B with 2 give frames 0–2 tagged A and
     * 3–4 tagged B. Any exception is printed and loading stops, keeping whatever was added up to
     * that point.
     */
    public final void loadFrames() {
        frameItems = new ArrayList<>();
        groupItems = new ArrayList<>();
        try {
            final String json = AssetReader.readAssetText(getContext(), "frame.json");
            Gson gson = new Gson();
            Type listType = (new TypeToken<List<PhotoFrameBean>>() {
            }).getType();
            final List<PhotoFrameBean> list = (List<PhotoFrameBean>) gson.fromJson(json, listType);
            for (PhotoFrameBean bean : list) {
                groupItems.add(new PhotoFrameGroupItem(bean.getGroup_id(), bean.getGroup_name()));
                List<PhotoFrameItem> frameList = bean.getFrame_list();
                for (PhotoFrameItem item : frameList) {
                    // The JSON nests frames under their group, so the id is copied onto each frame
                    // for the scroll-sync and click code, which look it up per frame.
                    item.setGroupId(bean.getGroup_id());
                }
                frameItems.addAll(frameList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onToolClick(View it) {
        int id = it.getId();

        if (id == R.id.fl_give_up) {

            if (listener != null) {
                listener.onCancel();
            }

            resetSelection();

        } else if (id == R.id.fl_apply) {

            if (listener != null) {
                // Index 0 is the "none" entry, so applying it is reported as a cancel.
                if (selectedIndex == 0) {
                    listener.onCancel();
                } else {
                    listener.onApply();
                }
            }
            // Both buttons end by resetting, so the next opening starts at the first group and
            // frame.
            resetSelection();
        }
    }

    /**
     * Jumps both lists to the start without animation and selects group id 0 and frame 0; the
     * adapter checks cover the case where `initViews` returned before creating them.
     */
    public void resetSelection() {
        if (binding.groupList != null) {
            scrollToIndex(binding.groupList, 0, false);
        }
        if (groupAdapter != null) {
            groupAdapter.selectGroup(0);
        }

        if (binding.frameList != null) {
            scrollToIndex(binding.frameList, 0, false);
        }
        if (frameAdapter != null) {
            frameAdapter.selectFrame(0);
        }
    }

    /**
     * Brings `targetIndex` to the list's left edge in one of three ways, depending on where it
     * sits relative to the visible range.
     */
    public final void scrollToIndex( RecyclerView listRef, final int targetIndex, final boolean smoothScroll) {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) listRef.getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();

        // A target before the visible range is brought in at the left edge by `scrollToPosition`
        // alone.
        if (targetIndex < firstVisible) {
            if (smoothScroll) {
                listRef.smoothScrollToPosition(targetIndex);
            } else {
                listRef.scrollToPosition(targetIndex);
            }
        } else if (targetIndex <= lastVisible) {
            // A target already visible is moved to the left edge by scrolling by its child's left
            // offset. Example: first visible 4 and target 6 give child 2, and a left of 240px
            // scrolls by 240px.
            int index = targetIndex - firstVisible;
            if (index >= 0 && index < listRef.getChildCount()) {
                // Holds the horizontal left offset, since the list scrolls sideways.
                int top = listRef.getChildAt(index).getLeft();
                if (smoothScroll) {
                    listRef.smoothScrollBy(top, 0);
                } else {
                    listRef.scrollBy(top, 0);
                }
            }
        } else {
            // A target past the right edge only lands at that edge, so a second pass is queued
            // below.
            if (smoothScroll) {
                listRef.smoothScrollToPosition(targetIndex);
            } else {
                listRef.scrollToPosition(targetIndex);
            }
            // Target lies past the visible range: align it to the start once scrolling stops.
            pendingPosition = targetIndex;
            scrollPending = true;
            listRef.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged( RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The listener removes itself once scrolling reaches idle, so the
                    // realignment runs at most once per call.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        listRef.removeOnScrollListener(this);
                    }
                    if (scrollPending && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollPending = false;
                        // The second pass now finds the target visible and aligns it left; it uses
                        // the field, so it scrolls to the newest pending target.
                        scrollToIndex(listRef, pendingPosition, smoothScroll);
                    }
                }
            });
        }
    }

    public FrameListener listener;
    public FrameAdapter frameAdapter;
    /**
     * One flag per frame; the outline is shown only where the flag is true.
     */
    public boolean[] selectedFlags;

    public interface FrameListener {
        void onCancel();

        void onFrameSelected(PhotoFrameItem item);

        void onApply();
    }

    public class FrameAdapter extends RecyclerView.Adapter<FrameHolder> {
        public FrameAdapter() {

            // Sized once from `frameItems`, so the frame list must be fully loaded before this
            // adapter is built.
            selectedFlags = new boolean[frameItems.size()];
            selectedFlags[selectedIndex] = true;
        }

        @Override
        public void onBindViewHolder( FrameHolder holder, int position) {
            final PhotoFrameItem item = frameItems.get(position);
            // Position 0 shows the centered "none" icon instead of its own frame, and other frames
            // are stretched to fit.
            int resId = position == 0 ? R.drawable.none_icon : item.getFrameResId(holder.itemView.getContext());
            holder.frameImage.setScaleType(position == 0 ? ImageView.ScaleType.CENTER : ImageView.ScaleType.FIT_XY);
            holder.frameImage.setImageResource(resId);

            // Order on tap: highlight the group, move the selection, then notify the listener.
            holder.frameImage.setOnClickListener(v -> {
                groupAdapter.selectGroup(item.getGroupId());
                this.selectFrame(position);
                if (listener != null) {
                    listener.onFrameSelected(item);
                }
            });

            holder.outline.setVisibility(selectedFlags[position] ? View.VISIBLE : View.GONE);
        }

        /**
         * Clears the old flag, sets the new one and rebinds every row; selecting the current index
         * does nothing.
         */
        public void selectFrame(int position) {
            if (selectedIndex != position) {
                selectedFlags[selectedIndex] = false;
                selectedIndex = position;
                selectedFlags[selectedIndex] = true;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return frameItems.size();
        }

        @Override
        public FrameHolder onCreateViewHolder( ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame_image, parent, false);
            return new FrameHolder(itemView);
        }
    }

    public class GroupAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        /**
         * Matched by group id rather than by row position; 0 is also the id `resetSelection`
         * selects.
         */
        public long selectedGroupId = 0;

        @Override
        public ItemViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
            TextView itemView = new TextView(parent.getContext());
            // Each group label is 60dp wide and as tall as the list.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(UtilsSize.dpToPx(parent.getContext(), 60), RecyclerView.LayoutParams.MATCH_PARENT));
            itemView.setGravity(Gravity.CENTER);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder( ItemViewHolder holder, int position) {
            TextView itemView = (TextView) holder.itemView;
            final PhotoFrameGroupItem item = groupItems.get(position);
            itemView.setText(item.getGroupName());
            itemView.setTextColor(item.getGroupId() == selectedGroupId ? getResources().getColor(ThemeIcons.INSTANCE.getThemeColor()) : Color.BLACK);
            itemView.setOnClickListener(v -> {
                // Scrolls to the first frame carrying this group's id; a group with no frames
                // still gets highlighted but does not scroll.
                for (int i = 0; i < frameItems.size(); i++) {
                    PhotoFrameItem frameItem = frameItems.get(i);
                    if (item.getGroupId() == frameItem.getGroupId()) {
                        scrollToIndex(binding.frameList, i, true);
                        break;
                    }
                }
                selectGroup(item.getGroupId());
            });
        }

        public void selectGroup(long groupId) {
            // Skips the full rebind when the group is already highlighted, which matters because
            // `onScrolled` calls this on every scroll step.
            if (groupId == selectedGroupId) {
                return;
            }
            selectedGroupId = groupId;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return groupItems.size();
        }
    }

    public class FrameHolder extends RecyclerView.ViewHolder {
        public final ImageView frameImage;
        public ImageView outline;

        public FrameHolder( View itemView) {

            super(itemView);
            frameImage = (ImageView) itemView.findViewById(R.id.iv_frame);
            this.outline = (ImageView) itemView.findViewById(R.id.iv_out_line);
        }
    }
}
