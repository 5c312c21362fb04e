/*
 * Callback contract through which layers report selection, material changes, edit-state changes
 * and deletion to whoever hosts them.
 */
package app.layer.history;

import com.bramerel.app.bean.MaterialEntity;

public interface LayerListener {
    public void onLayerSelected(LayerItem module);

    // 切模板
    public void onMaterialChanged(MaterialEntity mEntity, Object bgData);

    // 编辑中
    public void onEditStateChanged(boolean isEdit, boolean fromResize);

    // 有删除
    public void onLayerDeleted(LayerItem layer);
}
