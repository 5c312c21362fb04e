/*
 * A single app-wide factory that maps service interfaces to the classes that implement them, and
 * also holds the application Context. The constructor fills a new interface map with one entry per
 * interface. Each entry pairs an array of implementation classes with a same-length array of
 * instance slots, all null at registration. setApplication must run before anything reads
 * getApplication, such as ImageSaver.scanMedia or PathConfig's static fields, because until then
 * the context is null.
 */
package app.core2;

import android.content.Context;

import cm.lib.core.im.CMFactory;
import cm.lib.core.im.CMThreadPool;
import cm.lib.core.in.ICMObj;
import cm.lib.core.in.ICMThreadPool;

import com.bramerel.app.core.album.AlbumManager;
import com.bramerel.app.core.filter.FilterMgr;
import com.bramerel.app.core.function.FunctionMgrImpl;
import com.bramerel.app.core.picdetail.PicDetailManager;
import com.bramerel.app.core.pull.SceneAlertMgr;

import app.core.album.AlbumService;
import app.edit.ImageEditor;
import app.edit.ImageEditorImpl;
import app.sticker.StickerManager;
import app.sticker.StickerManagerImpl;
import app.feature.files.FileMgr;
import app.cutout.CutoutObjectManager;
import app.cutout.CutoutObjectManagerImpl;
import app.callback.PhotoAdManager;
import app.callback.FileDownloader;
import app.net.photo.PhotoApi;
import app.net.photo.PhotoApiImpl;
import app.config.AdConfig;
import app.config.AdConfigImpl;
import app.manager2.ManagerApi;
import app.manager2.ManagerImpl;
import app.share.ShareManager;
import app.share.ShareManagerImpl;
import app.dialog.DialogCallback;
import app.feature.observers.ObserverMgr;
import app.feature.battery.CoolingService;
import app.feature.battery.CoolingServiceImpl;
import app.feature.cooling.CoolingMgr;
import app.feature.cooling.CoolingController;
import app.tracking.SessionTracker;
import app.tracking.FragmentSessionTracker;
import app.save.PhotoSaver;

import java.util.Arrays;
import java.util.HashMap;

public class PhotoFactory extends CMFactory {

  public static volatile PhotoFactory instance = null;
  public static Context appContext;

  /**
   * Double-checked lazy initialisation; the field is volatile, so the instance is published only
   * once fully constructed.
   */
  public static PhotoFactory getInstance() {
    if (instance == null) {
      synchronized (PhotoFactory.class) {
        if (instance == null) {
          instance = new PhotoFactory();
        }
      }
    }
    return instance;
  }

  public static Context getApplication() {
    return appContext;
  }

  public static void setApplication(Context context) {
    appContext = context;
  }

  public PhotoFactory() {
    super();
    // Replaces whatever map the superclass constructor left, so only the entries below exist.
    // HashMap.put means a second registration under the same key would replace the first.
    mCMFactoryInterfaceMap = new HashMap<>();
    registerImpls(AlbumService.class, AlbumManager.class);
    registerImpl(ImageEditor.class, ImageEditorImpl.class);
    registerImpl(StickerManager.class, StickerManagerImpl.class);
    registerImpl(FileMgr.class, PicDetailManager.class);
    registerImpls(CutoutObjectManager.class, CutoutObjectManagerImpl.class);
    registerImpls(PhotoAdManager.class, FileDownloader.class);
    registerImpls(ICMThreadPool.class, CMThreadPool.class);
    registerImpls(PhotoApi.class, PhotoApiImpl.class);
    registerImpls(AdConfig.class, AdConfigImpl.class);
    registerImpls(ManagerApi.class, ManagerImpl.class);
    registerImpls(ShareManager.class, ShareManagerImpl.class);
    registerImpls(DialogCallback.class, FunctionMgrImpl.class);
    registerImpls(ObserverMgr.class, SceneAlertMgr.class);
    registerImpls(CoolingService.class, CoolingServiceImpl.class);
    registerImpls(CoolingMgr.class, CoolingController.class);
    registerImpls(SessionTracker.class, FragmentSessionTracker.class);
    registerImpls(PhotoSaver.class, FilterMgr.class);
  }

  /**
   * Arrays.copyOf copies the varargs array, so later changes to the caller's array do not reach
   * the stored entry. The instance array has the same length and starts all null, so registration
   * builds no implementation objects.
   */
  @SafeVarargs
  public final <T extends ICMObj> void registerImpls(Class<T> key, Class<? extends T>... value) {
    int length = value.length;
    Class[] implClasses = Arrays.copyOf(value, length);
    ICMObj[] instances = new ICMObj[length];
    Arrays.fill(instances, null);
    CMFactoryImplementMap implementMap = new CMFactoryImplementMap(implClasses, instances);
    mCMFactoryInterfaceMap.put(key, implementMap);
  }

  /**
   * Takes unbounded Class types, so the compiler does not check that impl implements iface or
   * ICMObj. It stores one class with one null instance slot.
   */
  public final void registerImpl(Class<?> iface, Class<?> impl) {
    CMFactoryImplementMap map = new CMFactoryImplementMap(new Class[]{impl}, new ICMObj[]{null});
    mCMFactoryInterfaceMap.put(iface, map);
  }
}
