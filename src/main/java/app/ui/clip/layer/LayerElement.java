package app.ui.clip.layer;

/**
 * A part of a layer picture that MPLayerView can report as changed through
 * OnItemChangeListener.onElementChanged.
 */
public interface LayerElement {
}
