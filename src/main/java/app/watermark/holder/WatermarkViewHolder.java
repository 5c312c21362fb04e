/*
 * Base for the watermark list holders: each subclass wraps an inflated item view and fills it from
 * a WatermarkEntity in bind.
 */
package app.watermark.holder;

import android.view.View;

import com.bramerel.app.bean.WatermarkEntity;

import app.util5.ItemViewHolder;

import org.jetbrains.annotations.NotNull;

public abstract class WatermarkViewHolder extends ItemViewHolder {


    public abstract void bind(@NotNull WatermarkEntity item);

    public WatermarkViewHolder(@NotNull View itemView) {
        super(itemView);
    }
}
