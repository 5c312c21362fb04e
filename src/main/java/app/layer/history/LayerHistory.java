/*
 * Keeps an editor's list of layers and its current material, with undo and redo stacks of
 * HistoryAction entries. Adding or removing a layer through addLayer or removeLayer pushes an
 * action onto undoStack and clears redoStack. undo and redo pop from one stack, push onto the
 * other, and replay the opposite change through insertLayer or detachLayer with recording off. A
 * material change goes through selectMaterial, which loads and caches a MaterialEntity and leaves
 * a pendingAction that is later either committed with commitPending or rolled back with
 * cancelPending. Every change is reported to the LayerListener, and the per-type counters in
 * counts feed getLayerName.
 */
package app.layer.history;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bramerel.app.R;
import com.bramerel.app.bean.MaterialEntity;
import com.bramerel.app.core.transform.ObjEnum;

import app.util5.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LayerHistory {

    /**
     * An entry on the undo or redo stack; only getType must be implemented, and the defaults
     * return null or 0 for whatever a given action type does not carry.
     */
    public interface HistoryAction {
        public static final int ACTION_ADD_LAYER = 0;
        public static final int ACTION_REMOVE_LAYER = 1;
        public static final int ACTION_CHANGE_MATERIAL = 2;

        public int getType();

        public default LayerItem getLayer() {
            return null;
        }

        public default int getCount() {
            return 0;
        }

        public default String getPreviousPath() {
            return null;
        }

        public default String getPath() {
            return null;
        }

        public default void cancel() {
        }
    }

    /**元素id集合*/
    public final Map<ObjEnum, ObjectPosition> counts = new LinkedHashMap<>();
    /**摆放图层集合*/
    public final List<LayerItem> layerItems = new ArrayList<>();
    /**已处理操作集合*/
    public final List<HistoryAction> undoStack = new ArrayList<>();
    /**已恢复操作集合*/
    public final List<HistoryAction> redoStack = new ArrayList<>();
    /**素材路径缓存*/
    public final Map<String, MaterialEntity> materialCache = new LinkedHashMap<>();
    /**
     * Stack of applied material paths, newest last; a change-material action reads its last
     * element when getPreviousPath is called, so pushes and pops here change what that action
     * reports.
     */
    public final List<String> materialPaths = new ArrayList<>();

    /**
     * A material change that selectMaterial has applied but that is not yet on undoStack; null
     * when nothing is waiting.
     */
    public HistoryAction pendingAction;
    public LayerListener listener;

    public final void addLayer(@NonNull LayerItem mpLayerItem) {
        Intrinsics.checkNotNullParameter(mpLayerItem, "mpLayerItem");
        // OBJ_ALL layers are inserted without an undo entry, so no add action exists to take them
        // back out.
        insertLayer(mpLayerItem, mpLayerItem.getType() != ObjEnum.OBJ_ALL);
    }

    public final void insertLayer(@Nullable LayerItem layerItem, boolean record) {
        if (layerItem == null) return;

        // x only grows and feeds getLayerName's numbering, while y counts the live layers of this
        // type, because detachLayer lowers y alone; adding two images and removing one gives x=2,
        // y=1, and the next insert makes x=3.
        ObjectPosition counter = getCounter(layerItem.getType());
        counter.setY(counter.getY() + 1);
        counter.setX(counter.getX() + 1);
        layerItems.add(layerItem);

        if (record) {
            undoStack.add(new HistoryAction() {
                @Override
                public int getType() {
                    return HistoryAction.ACTION_ADD_LAYER;
                }

                public LayerItem getLayer() {
                    return layerItem;
                }
            });
            // A newly recorded change invalidates anything that could still be redone.
            redoStack.clear();
        }
        // The listener gets the new undo and redo availability before the layer-selected callback.
        notifyListener();

        if (layerItem.getType() == ObjEnum.OBJ_ALL) {

        } else {
            LayerListener layerListener = this.listener;
            if (layerListener != null) {
                layerListener.onLayerSelected(layerItem);
            }
        }
    }

    /**
     * A null path or a path that fails to load does nothing and leaves pendingAction as it was; on
     * success the listener is told at once, but the change stays in pendingAction until it is
     * committed or cancelled.
     */
    public final void selectMaterial(@Nullable String path, boolean record, Object subObj) {
        if (path != null) {
            MaterialEntity materialEntity = materialCache.get(path);
            if (materialEntity == null) {
                materialEntity = loadMaterial(path);
                if (materialEntity != null) {
                    materialCache.put(path, materialEntity);
                }
            }

            if (materialEntity != null) {
                if (record) {
                    // With record true the path joins the stack immediately, before any commit;
                    // redoMaterial relies on this to restore the path that undoMaterial popped.
                    materialPaths.add(path);
                }
                LayerListener layerListener = getListener();
                if (layerListener != null) {
                    layerListener.onMaterialChanged(materialEntity, subObj);
                }

                pendingAction = new HistoryAction() {
                    @Override
                    public int getType() {
                        return HistoryAction.ACTION_CHANGE_MATERIAL;
                    }

                    @Override
                    public String getPreviousPath() {
                        // Evaluated at call time, not at creation, so the answer follows later
                        // pushes and pops on materialPaths.
                        if (!materialPaths.isEmpty()) {
                            return materialPaths.get(CollectionsKt.getLastIndex(materialPaths));
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public String getPath() {
                        return path;
                    }

                    @Override
                    public void cancel() {
                        // Reapplies the previous path without recording it, which also builds a
                        // fresh pendingAction that cancelPending then clears.
                        selectMaterial(getPreviousPath(), false, null);
                    }
                };
            }
        }
    }

    public final void undo() {
        if (!undoStack.isEmpty()) {
            HistoryAction helper = undoStack.remove(CollectionsKt.getLastIndex(undoStack));  //获取执行过的操作
            LayerItem layerItem = helper.getLayer();
            switch (helper.getType()) {
                case HistoryAction.ACTION_ADD_LAYER:
                    redoStack.add(helper); //加入恢复操作集合
                    detachLayer(layerItem, false); //动作撤销
                    break;
                case HistoryAction.ACTION_REMOVE_LAYER:
                    redoStack.add(helper); //加入恢复操作集合
                    insertLayer(layerItem, false); //动作撤销
                    break;
                case HistoryAction.ACTION_CHANGE_MATERIAL:
                    // Only actions with a zero count are undone here; getCount defaults to 0, and
                    // the action built by selectMaterial does not override it.
                    if (helper.getCount() == 0) {
                        undoMaterial(helper);
                    }
                    break;
            }
        }
    }

    public final void undoMaterial(HistoryAction helper) {
        undoStack.remove(helper);
        // Popping the newest path first makes getPreviousPath return the one beneath it; for
        // example, [A, B] becomes [A] and material A is reapplied.
        if (!materialPaths.isEmpty()) {
            List<String> materialPaths = this.materialPaths;
            materialPaths.remove(CollectionsKt.getLastIndex(materialPaths));
        }
        this.redoStack.add(helper);
        // Record is false so the stack stays [A]; this call also replaces pendingAction with a new
        // uncommitted action.
        this.selectMaterial(helper.getPreviousPath(), false, null);
        this.notifyListener();
    }

    public final void cancelPending() {
        if (pendingAction != null) {
            // cancel must run first because it sets a new pendingAction through selectMaterial,
            // and the null assignment afterwards discards that one as well.
            pendingAction.cancel();
            pendingAction = null;
        }
    }

    //恢复
    public final void redo() {
        if (!redoStack.isEmpty()) { //恢复操作栈是否为空
            HistoryAction helper = redoStack.remove(CollectionsKt.getLastIndex(redoStack));  //获取执行过的操作
            LayerItem layerItem = helper.getLayer();
            switch (helper.getType()) {
                case HistoryAction.ACTION_ADD_LAYER:
                    undoStack.add(helper); //加入撤销操作栈
                    insertLayer(layerItem, false); //动作恢复
                    break;
                case HistoryAction.ACTION_REMOVE_LAYER:
                    undoStack.add(helper); //加入撤销设置栈
                    detachLayer(layerItem, false); //动作恢复
                    break;
                case HistoryAction.ACTION_CHANGE_MATERIAL:
                    this.redoMaterial(helper);
                    break;
            }
        }
    }

    public final void redoMaterial(HistoryAction helper) {
        redoStack.remove(helper);
        undoStack.add(helper);
        String path = helper.getPath();
        if (path != null) {
            // With record true the path is pushed back, so [A] becomes [A, B] again and a later
            // undo can pop it.
            this.selectMaterial(path, true, null);
        }
        this.notifyListener();
    }

    /** 外部读取图层名称 */
    @NotNull
    public final String getLayerName(@NotNull ObjEnum objEnum) {
        Intrinsics.checkNotNullParameter(objEnum, "objEnum");
        // Types without a case below keep this empty name.
        String name = "";
        ObjectPosition counter = getCounter(objEnum);
        int x = counter.getX();
        switch (objEnum) {
            case OBJ_IMAGE:
                name = AppUtils.getStringById(R.string.text_image);
                break;

            case OBJ_TEXT:
                name = AppUtils.getStringById(R.string.text_word);
                break;

            case OBJ_STICKER:
                name = AppUtils.getStringById(R.string.text_sticker);
                break;

            case OBJ_PERSON:
                name = AppUtils.getStringById(R.string.text_person);
                break;

            case OBJ_BACKGROUND:
                // Background returns early and is never numbered.
                return AppUtils.getStringById(R.string.background);
            default:
        }
        // x counts insertLayer calls for this type; 0 gives the bare name, while x=3 for images
        // gives the image string followed by " 3".
        return x == 0 ? name : name + " " + x;
    }

    @NotNull
    public final ObjectPosition getCounter(ObjEnum objEnum) {
        // A missing counter is created at zero and stored, so even a read such as getLayerName
        // adds an entry to counts.
        ObjectPosition counter = counts.get(objEnum); //意思是当前元素id为多++后的值
        if (counter == null) {
            counter = new ObjectPosition(objEnum, 0, 0, 0);
            counts.put(objEnum, counter);
        }
        return counter;
    }

    public final LayerListener getListener() {
        return this.listener;
    }

    public final void setListener(LayerListener listener) {
        this.listener = listener;
    }

    public final void notifyListener() {
        LayerListener layerListener = this.listener;
        if (layerListener != null) {
            // The two flags say whether undo and redo are currently possible.
            layerListener.onEditStateChanged(!undoStack.isEmpty(), !redoStack.isEmpty());
        }
    }

    public final MaterialEntity loadMaterial(String path) {
        MaterialEntity result = null;
        if (path == null) return result;

        TypeToken<MaterialEntity> token = new TypeToken<MaterialEntity>() {};
        File f = new File(path);
        String[] files;
        // File.list returns null for anything that is not a directory, so the path must be an
        // existing folder holding at least two entries.
        boolean exist = f.exists() && (files = f.list()) != null && files.length >= 2;
        if (!exist) {
            AppUtils.showToast("文件不存在", 0);
            return null;
        }
        String pathJson = path + File.separator + "config.json";
        try (BufferedReader br = new BufferedReader(new FileReader(pathJson))) {
            StringBuilder sb = new StringBuilder();
            String temp;
            // Lines are concatenated without newlines before parsing.
            while((temp = br.readLine()) != null){
               sb.append(temp);
            }
            String json = sb.toString();
            result = new Gson().fromJson(json,token.getType());
            result.setPath(path);
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    public final void removeLayer(LayerItem mpLayerItem) {
        Intrinsics.checkNotNullParameter(mpLayerItem, "mpLayerItem");
        detachLayer(mpLayerItem, true);
    }

    public final void detachLayer(LayerItem layerItem, boolean record) {
        if (layerItem == null) return;

        // This reverses insertLayer's bookkeeping except for x, which stays so that later names
        // keep counting up.
        ObjectPosition counter = getCounter(layerItem.getType());
        counter.setY(counter.getY() - 1);
        // onRemoved runs while the item is still in layerItems.
        layerItem.onRemoved();
        layerItems.remove(layerItem);
        if (record) {
            undoStack.add(new HistoryAction() {
                @Override
                public int getType() {
                    return HistoryAction.ACTION_REMOVE_LAYER;
                }

                public LayerItem getLayer() {
                    return layerItem;
                }

            });
            redoStack.clear();
        }
        notifyListener();

        LayerListener layerListener = this.listener;
        if (layerListener != null) {
            // Deletion is reported after the edit-state update.
            layerListener.onLayerDeleted(layerItem);
        }
    }

    public final void commitPending() {
        // Moves the pending change onto undoStack and pushes its path onto materialPaths, so a
        // later undoMaterial pops it and falls back to the previous path; redoStack is left
        // unchanged.
        if (pendingAction != null) {
            HistoryAction action = pendingAction;
            undoStack.add(action);
            String path = action.getPath();
            if (path != null) {
                materialPaths.add(path);
            }
            pendingAction = null;
            notifyListener();
        }
    }
}
