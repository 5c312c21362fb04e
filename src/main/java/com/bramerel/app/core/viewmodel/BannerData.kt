package com.bramerel.app.core.viewmodel

/**
 * A material-library list (matting or stickers); MaterialLibViewModel only holds one per kind.
 */
class BannerData
