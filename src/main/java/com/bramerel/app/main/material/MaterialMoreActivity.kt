package com.bramerel.app.main.material

import androidx.appcompat.app.AppCompatActivity

/**
 * "More" page of the material library (layout activity_material_more, binding MoreBinding).
 * PicDetailActivity checks for it, like MaterialLibActivity, as the page it was opened from.
 * Nothing opens it yet and its content is not written, so it shows an empty page.
 */
class MaterialMoreActivity : AppCompatActivity()
