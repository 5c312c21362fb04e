package com.bramerel.app.core.viewmodel

/**
 * One banner entry of the material library; MaterialLibViewModel only holds a list of them.
 */
class DataX
