/*
 * Adds nothing to the androidx FileProvider; it only gives the app a provider class of its own.
 */
package com.bramerel.app;

import androidx.core.content.FileProvider;


public final class PhotoFileProvider extends FileProvider {
}
