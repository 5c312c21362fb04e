/*
 * Adapts a lambda to a function object that simply calls it when invoked.
 */
package com.bramerel.app.main.make

private class RunBlockAction(
    private val block: () -> Unit
) : () -> Unit {
    override fun invoke() = block()
}
