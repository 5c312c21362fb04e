package com.bramerel.app.main.material

import androidx.appcompat.app.AppCompatActivity

/**
 * Material library page (function 3, "replace"): FunctionMgrImpl opens it and PicDetailActivity
 * checks for it as the page it was opened from. Its content is not written yet, so it shows an
 * empty page.
 */
class MaterialLibActivity : AppCompatActivity()
