package app.ui.util;

import cm.tt.cmmediationchina.core.in.IMediationConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MediationConfigExt {

    /**
     * Runs the block on the config only when it belongs to the given ad key.
     */
    public static final void runIfAdKey(IMediationConfig config, String adKey,
                                        Function1<? super IMediationConfig, Unit> block) {
        // The block is skipped without any signal when the key does not match.
        if (isAdKey(config, adKey)) {
            block.invoke(config);
        }
    }

    public static final boolean isAdKey(IMediationConfig config, String adKey) {
        // Calling equals on adKey means a null adKey throws, while a null key from the config just
        // gives false.
        return adKey.equals(config.getAdKey());
    }
}
