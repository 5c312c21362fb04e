// Stand-in for MultiStatePage (com.github.Zhao-Yan-Yan:MultiStatePage, JitPack only): called with
// the state each time a non-success state is shown.
package com.zy.multistatepage;

public interface OnNotifyListener<T extends MultiState> {
    void onNotify(T multiState);
}
