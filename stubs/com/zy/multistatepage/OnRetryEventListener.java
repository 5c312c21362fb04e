// Stand-in for MultiStatePage (com.github.Zhao-Yan-Yan:MultiStatePage, JitPack only): retry callback
// of the error state.
package com.zy.multistatepage;

public interface OnRetryEventListener {
    void onRetryEvent(MultiStateContainer container);
}
