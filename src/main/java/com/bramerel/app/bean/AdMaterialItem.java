/*
 * A MaterialItem subclass that adds no fields or behaviour, so only its type sets it apart.
 */
package com.bramerel.app.bean;


public final class AdMaterialItem extends MaterialItem {
}
