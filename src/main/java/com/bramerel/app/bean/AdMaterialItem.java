package com.bramerel.app.bean;

import l.Metadata;

/**
 * Marker subclass that lets ad entries sit in a MaterialItem list.
 */
@Metadata
public final class AdMaterialItem extends MaterialItem {
}
