/*
 * Builds one tag cell from item_material_tag, picks its root background by position, and shows the
 * indicator only while the view is selected.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bramerel.app.R;

import java.util.List;

/**
 * 自定义标签的布局, 设置被选中状态的内容
 *
 *
 */
public final class MaterialTagView extends ConstraintLayout {

    public final View contentView;
    public final List<Integer/*drawable*/> tagBackgrounds =
            kotlin.collections.CollectionsKt.listOf(R.drawable.bg_material_tag_1,
                    R.drawable.bg_material_tag_2,
                    R.drawable.bg_material_tag_3,
                    R.drawable.bg_material_tag_4,
                    R.drawable.bg_material_tag_5);

    public MaterialTagView(Context context, int index) {
        super(context, null);
        // With this as the root, View.inflate attaches the layout to this view and returns this,
        // so contentView is the tag view itself.
        contentView = View.inflate(context, R.layout.item_material_tag, this);
        // Only the upper bound is checked: index 0 to 4 picks a drawable, 5 or more keeps the
        // layout's own background, and a negative index throws.
        if (index < tagBackgrounds.size()) {
            ((ConstraintLayout) findViewById(R.id.cl_root))
                    .setBackgroundResource(tagBackgrounds.get(index));
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        View indicator = contentView.findViewById(R.id.v_indicator);
        indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }
}
