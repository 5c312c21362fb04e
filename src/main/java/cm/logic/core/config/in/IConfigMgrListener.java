/*
 * Callbacks of IConfigMgr with empty defaults, so a listener overrides only what it needs.
 */
package cm.logic.core.config.in;

public interface IConfigMgrListener {
    default void onLoadConfigAsyncComplete(boolean success) {
    }

    default void onRequestConfigAsyncComplete(boolean success) {
    }
}
