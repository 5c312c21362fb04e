/*
 * Keeps one process-wide map from event type strings to lists of handlers. Registering appends an
 * entry, and posting runs every handler under that type in registration order with the same
 * params. An optional LifecycleOwner removes its own entry on ON_DESTROY.
 */
package cm.lib.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 单例的全局事件管理者（用来进行组件间事件传递以及订阅）
 */
object Bus {

    /**
     * A list is created on the first registration for a type and stays in the map, even when
     * empty, until unRegisterEvent drops the whole key.
     */
    private val map = mutableMapOf<String, MutableList<BusEntry<*>>>()

    data class BusEntry<R>(val eventType: String, val block: (params: Any) -> R)
    /**
     * 发送事件，参数是事件的标识以及事件的数据
     */
    fun postEvent(eventType: String, params: Any = Any()) {
        // Posting a type with no list does nothing, and handler return values are discarded.
        map[eventType]?.forEach { busEntry ->
            busEntry.block(params)
        }
    }

    fun <R> registerEventType(eventType: String, block: (params: Any) -> R) {
        registerEventType(null, eventType, block)
    }


    fun unRegisterEvent(eventType: String) {
        map.remove(eventType)
    }

    /**
     * 注册事件的方法，可能传一个lifecycleOwner（可为null，如果传就是为了自动销毁时可以删除事件监听），事件的标识，事件执行的逻辑代码块
     */
    fun <R> registerEventType(
        lifecycleOwner: LifecycleOwner?,
        eventType: String,
        block: (params: Any) -> R
    ) {
        var list = map[eventType]
        if (list == null) {
            list = mutableListOf()
            map[eventType] = list
        }
        val busEntry = BusEntry(eventType, block)
        list.add(busEntry)
        // Without an owner, the entry lasts until unRegisterEvent removes every handler of the
        // type.
        lifecycleOwner ?: return
        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        lifecycleOwner.lifecycle.removeObserver(this)
                        // Only this entry is removed, matched by equality, so other handlers for
                        // the same type stay registered.
                        map[eventType]?.remove(busEntry)

                    }
                    else -> {}
                }
            }
        })
    }
}
