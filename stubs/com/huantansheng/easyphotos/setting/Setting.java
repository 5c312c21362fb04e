// Stand-in for EasyPhotos (com.github.HuanTanSheng:EasyPhotos, JitPack only): the library's global
// settings, only the fields the app sets.
package com.huantansheng.easyphotos.setting;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class Setting {
    public static ImageEngine imageEngine = null;
    public static String fileProviderAuthority = null;

    private Setting() {
    }
}
