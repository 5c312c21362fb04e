/*
 * Defers a call to the activity's unlockWithItem with the stored object until invoked.
 */
package com.bramerel.app.main.make

internal class UnlockWithItemAction(
    private val activity: MakePictureActivity,
    private val obj: Any?
) : () -> Unit {
    override fun invoke() = activity.unlockWithItem(obj)
}
