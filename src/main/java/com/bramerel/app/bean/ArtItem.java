package com.bramerel.app.bean;

import java.io.Serializable;

import l.Metadata;

/**
 * Common Serializable base type for the items shown in art and daily lists.
 */
@Metadata
public interface ArtItem extends Serializable {
}
