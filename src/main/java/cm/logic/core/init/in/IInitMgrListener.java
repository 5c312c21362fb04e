/*
 * Start-up callbacks with empty defaults, so a listener overrides only the ones it needs.
 */
package cm.logic.core.init.in;

public interface IInitMgrListener {
    default void onInitSdk() {
    }

    default void onAgreePolicy() {
    }

    default void onInitComplete() {
    }
}
