/*
 * A Serializable marker interface that the daily group and item interfaces and HotItemGroup build
 * on.
 */
package com.bramerel.app.bean;

import java.io.Serializable;


public interface ArtItem extends Serializable {
}
