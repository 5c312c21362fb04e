/*
 * A bottom panel for editing text stickers, with toolbar buttons and a two-page pager. Page 0
 * lists the fonts found under the "fonts" asset folder, and page 1 lists fixed colour swatches.
 * Clicks on buttons, fonts and swatches are turned into calls on the OnStickerActionListener set
 * through setOnButtonClick. When no listener is set, they are dropped. initView runs from every
 * constructor: it inflates the binding, loads font paths and only then builds the pager, because
 * the font page reads fontPaths.
 */
package com.bramerel.app.main.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.bramerel.app.R;

import app.ui.binding3.PuzzleBottomTextStickerBinding;
import app.util5.ThemeIcons;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TextStickerListView extends FrameLayout {

    /**
     * Nullable; every dispatch checks it first.
     */
    public OnStickerActionListener listener;
    public Context context;
    public PuzzleBottomTextStickerBinding binding;

    /**
     * Fifty hex strings, parsed with Color.parseColor both when a swatch is bound and when it is
     * clicked.
     */
    public String[] colors = new String[]{
            "#ffffff", "#000000", "#f69988", "#e51c23", "#b0120a",
            "#f48fb1", "#e91e63", "#880e4f", "#ffab91", "#ff5722",
            "#bf360c", "#ffcc80", "#ff9800", "#e65100", "#ffe082",
            "#ffc107", "#ff6f00", "#fff59d", "#ffeb3b", "#f57f17",
            "#e6ee9c", "#cddc39", "#827717", "#c5e1a5", "#8bc34a",
            "#33691e", "#72d572", "#259b24", "#0d5302", "#80cbc4",
            "#009688", "#004d40", "#80deea", "#00bcd4", "#006064",
            "#81d4fa", "#03a9f4", "#01579b", "#afbfff", "#5677fc",
            "#2a36b1", "#9fa8da", "#3f51b5", "#1a237e", "#b39ddb",
            "#673ab7", "#311b92", "#ce93d8", "#9c27b0", "#4a148c"
    };

    /**
     * Asset-relative paths such as "fonts/" plus a file name. The same list is shared with
     * FontAdapter.
     */
    public List<String> fontPaths;
    /**
     * Indexed by tab position, so its two entries line up with the pager's two pages.
     */
    public int[] tabIcons = new int[]{R.drawable.text_stytle_btn_black_icon, R.drawable.edit_icon_blend_tone};

    public TextStickerListView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TextStickerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TextStickerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        binding = PuzzleBottomTextStickerBinding.inflate(LayoutInflater.from(context), this, true);
        int[] tabClickViewIds = new int[]{R.id.tab_sticker_clear_state_iv, R.id.fl_give_up, R.id.fl_apply, R.id.tab_sticker_copy_iv, R.id.tab_sticker_ime_iv, R.id.btn_add_text};
        // Ids missing from the inflated layout return null and are skipped.
        for (int i = 0; i < 6; i++) {
            View view = findViewById(tabClickViewIds[i]);
            if (view != null) {
                view.setOnClickListener(this::onToolbarClick);
            }
        }
        // swallow clicks so they don't reach the views underneath
        findViewById(R.id.root).setOnClickListener(v -> { });
        binding.tabStickerImeIv.setVisibility(VISIBLE);
        loadFonts();
        if (fontPaths == null) return;
        // The adapter has to be set before setupWithViewPager, which creates one tab per page.
        binding.vpSticker.setAdapter(new StickerPagerAdapter());
        binding.tabSticker.setupWithViewPager(binding.vpSticker, true);
        int white = context.getResources().getColor(R.color.white);
        final int white2 = context.getResources().getColor(R.color.white2);
        // The selected tab gets the white2 background and the others get white.
        binding.tabSticker.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.view.setBackground(new ColorDrawable(white2));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.view.setBackground(new ColorDrawable(white));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
        int pageIndex = 0;
        // For a Chinese locale the panel opens on the colour page. pageIndex records which tab
        // should start highlighted.
        if (Locale.getDefault().getLanguage().equals("zh")) {
            binding.vpSticker.setCurrentItem(1);
            pageIndex = 1;
        }
        for (int i = 0; i < binding.tabSticker.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabSticker.getTabAt(i);
            if (tab == null) continue;
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Each tab icon is 130 px wide and fills the tab's height, centred without cropping.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(130, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setImageResource(tabIcons[i]);
            tab.setCustomView(imageView);
            // Paints the starting backgrounds directly, matching pageIndex rather than relying on
            // a selection event.
            tab.view.setBackground(new ColorDrawable(i == pageIndex ? white2 : white));
        }
        binding.btnAddText.setImageResource(ThemeIcons.INSTANCE.getAddTextIcon());
    }

    public final void loadFonts() {
        fontPaths = new ArrayList<>();
        try {
            // Builds an entry for each file name the asset manager lists. On IOException the list
            // keeps what was added so far and stays non-null.
            String[] fileNames = context.getAssets().list("fonts");
            for (String fileName : fileNames) {
                String path = "fonts" + File.separator + fileName;
                fontPaths.add(path);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each toolbar view id to one listener callback. Ids not matched here do nothing.
     */
    public void onToolbarClick(View v) {
        int id = v.getId();
        if (id == R.id.tab_sticker_clear_state_iv) {
            if (listener != null) listener.onClearState();
        } else if (id == R.id.fl_give_up) {
            if (listener != null) listener.onCancel();
        } else if (id == R.id.fl_apply) {
            if (listener != null) listener.onApply();
        } else if (id == R.id.tab_sticker_copy_iv) {
            if (listener != null) listener.onCopy();
        } else if (id == R.id.tab_sticker_ime_iv) {
            if (listener != null) listener.onInput();
        } else if (id == R.id.btn_add_text) {
            if (listener != null) listener.onAddText();
        }
    }

    public void setBottomName(String name) {
        // Null or empty names leave the current title unchanged.
        if (!TextUtils.isEmpty(name)) {
            binding.bottomBar.title.setText(name);
        }
    }

    public void setCopyBtn(boolean isEnable) {
        if (binding.tabStickerCopyIv != null) {
            binding.tabStickerCopyIv.setVisibility(isEnable ? VISIBLE : GONE);
        }
    }

    public void setOnButtonClick(OnStickerActionListener listener) {
        this.listener = listener;
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setSaveBtnState(int visibility) {
        binding.bottomBar.saveButton.setVisibility(visibility);
    }

    public interface OnStickerActionListener {
        void onCancel();
        void onApply();
        void onAddText();
        void onColorSelected(int color);
        void onFontSelected(Typeface typeface);
        void onClearState();
        void onCopy();
        void onInput();
    }

    /**
     * Builds each page as a fresh layout containing one RecyclerView.
     */
    public class StickerPagerAdapter extends PagerAdapter {
        /**
         * Holds the list of whichever page was instantiated last.
         */
        public RecyclerView recyclerView;
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so identity comparison matches pages
            // to keys.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.dialog_camera_sticker_item, container, false);
            recyclerView = view.findViewById(R.id.rv_sticker);
            container.addView(view);
            if (position == 0) {
                // Fonts are shown in two rows that scroll horizontally, on a light grey
                // background.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setBackground(new ColorDrawable(0xFFeeeeee));
                FontAdapter fontAdapter = new FontAdapter(fontPaths);
                recyclerView.setAdapter(fontAdapter);
            } else if (position == 1) {
                // Colours are shown in a single horizontal row on the same grey background.
                LinearLayoutManager gridLayoutManager = new LinearLayoutManager(context);
                gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setBackground(new ColorDrawable(0xFFeeeeee));
                recyclerView.setLayoutManager(gridLayoutManager);
                ColorAdapter colorAdapter =
                        new ColorAdapter(colors);
                recyclerView.setAdapter(colorAdapter);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added.
            container.removeView((View) object);
        }
    }

    /**
     * Item count comes from the list passed in. Binding reads the outer fontPaths, which is that
     * same list when built by the pager.
     */
    public class FontAdapter extends RecyclerView.Adapter<FontViewHolder> {
        public List<String> fonts;
        public FontAdapter(List<String> fonts) {
            this.fonts = fonts;
        }

        @Override
        public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.puzzle_bottom_text_sticker_stytle_layout,parent ,false );
            return new FontViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FontViewHolder holder, int position) {
            // Returns early for a missing list or a null entry, leaving the holder as it was.
            if (fontPaths == null || fontPaths.size() <= 0 || fontPaths.get(position) == null) {
                return;
            }
            Typeface typeface;
            try {
                // Loads the typeface from assets on every bind. Each item shows the same sample
                // string in its own font.
                typeface = Typeface.createFromAsset(context.getAssets(), fontPaths.get(position));
                if (typeface != null) {
                    holder.titleView.setText(context.getString(R.string.abc));
                    holder.titleView.setTypeface(typeface);
                    // A click reports the typeface built for this item.
                    holder.itemView.setOnClickListener(v-> {if (listener != null) listener.onFontSelected(typeface);});
                }
            } catch (Exception e) {
                // An unreadable font file is logged, and the item gets no text or click handler.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            if (fonts == null) {
                return 0;
            } else {
                return fonts.size();
            }
        }
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public FontViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The text view is found by the iv_sticker id in the font item layout.
            titleView = itemView.findViewById(R.id.iv_sticker);
        }
    }

    /**
     * One swatch for each entry of the array it was given; a null array gives zero items.
     */
    public class ColorAdapter extends RecyclerView.Adapter<ColorViewHolder> {
        public String[] colors;
        public ColorAdapter(String[] colors) {
            this.colors = colors;
        }

        @Override
        public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.puzzle_bottom_select_color,parent,false);
            return new ColorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ColorViewHolder holder, @SuppressLint("RecyclerView") int position) {
            if (colors == null || colors.length <=0 || colors[position] == null){
                return;
            }
            // The swatch background is the parsed colour. For example, "#e51c23" becomes an opaque
            // ARGB int.
            holder.colorView.setBackgroundColor(Color.parseColor(colors[position]));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        // Uses the position captured at bind time, parsing the hex string again to
                        // send the colour value.
                        listener.onColorSelected(Color.parseColor(colors[position]));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if (colors == null){
                return 0;
            }else {
                return colors.length;
            }
        }
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder{
        public ImageView colorView;
        public ColorViewHolder(View itemView) {
            super(itemView);
            // The swatch view whose background shows the colour.
            colorView = itemView.findViewById(R.id.puzzle_bg_select_color);
        }

    }
}
