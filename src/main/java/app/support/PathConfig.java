/*
 * Both constants are computed once at class load. FILE_PROVIDER_AUTHORITY reads the package name,
 * so PhotoFactory.setApplication must run first.
 */
package app.support;

import android.os.Environment;

import app.core2.PhotoFactory;

public class PathConfig {
  public final static String EXTERNAL_ROOT = Environment.getExternalStorageDirectory().getPath() + "/";
  public final static String FILE_PROVIDER_AUTHORITY = PhotoFactory.getApplication().getPackageName() + ".app.fileprovider";
}
