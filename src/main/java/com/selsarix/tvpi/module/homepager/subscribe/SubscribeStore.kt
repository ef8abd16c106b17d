/*
 * Keeps a list of SubscribeData keyed by sub_id; add ignores duplicates and saveSubscribeList
 * replaces the whole list.
 */
package com.selsarix.tvpi.module.homepager.subscribe

import com.selsarix.smartscreen.data.banner.SubscribeData
import java.util.LinkedList

interface SubscribeStore {
    fun add(bean: SubscribeData)
    fun saveSubscribeList(beans: List<SubscribeData>)
    fun remove(bean: SubscribeData)
    val subscribeList: List<SubscribeData>
    fun clear()

    class SubscribeStoreImpl : SubscribeStore {

        companion object {
            /**
             * Held in the companion, so every SubscribeStoreImpl instance reads and writes this
             * one list.
             */
            private val subscribes = LinkedList<SubscribeData>()
        }

        override fun saveSubscribeList(beans: List<SubscribeData>) {
            subscribes.clear()
            subscribes.addAll(beans)
        }

        override fun remove(bean: SubscribeData) {
            // Presence is checked by sub_id, while the removal itself goes by SubscribeData
            // equality.
            val isExist = subscribes.indexOfLast { it.sub_id == bean.sub_id } != -1
            if (isExist) {
                subscribes.remove(bean)
            }
        }

        override fun add(bean: SubscribeData) {
            var isExist = false
            for (v in subscribes) {
                if (v.sub_id == bean.sub_id) {
                    isExist = true
                    break
                }
            }
            // The first entry with a given sub_id is kept; a later bean with that sub_id is
            // dropped.
            if (!isExist) {
                subscribes.add(bean)
            }
        }

        override fun clear() {
            subscribes.clear()
        }

        override val subscribeList: List<SubscribeData>
            get() = subscribes


    }
}
