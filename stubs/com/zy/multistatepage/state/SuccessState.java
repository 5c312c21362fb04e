// Stand-in for MultiStatePage (com.github.Zhao-Yan-Yan:MultiStatePage, JitPack only): the state that
// shows the wrapped content itself.
package com.zy.multistatepage.state;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zy.multistatepage.MultiState;
import com.zy.multistatepage.MultiStateContainer;

public class SuccessState extends MultiState {
    @Override
    public View onCreateMultiStateView(Context context, LayoutInflater inflater, MultiStateContainer container) {
        return new View(context);
    }
}
