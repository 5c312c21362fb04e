package com.bramerel.app;

import f.j.b.FileProvider;

import l.Metadata;

/**
 * FileProvider subclass, giving the app its own provider class to declare.
 */
@Metadata
public final class PhotoFileProvider extends FileProvider {
}
