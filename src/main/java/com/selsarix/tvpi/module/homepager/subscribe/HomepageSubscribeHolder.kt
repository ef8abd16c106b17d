/*
 * Creates SubscribeStore instances and keeps one in the SubscribeStore object, built on first
 * access and returned by getInstance.
 */
package com.selsarix.tvpi.module.homepager.subscribe

class HomepageSubscribeHolder {
    companion object {
        fun createStore(): com.selsarix.tvpi.module.homepager.subscribe.SubscribeStore {
            return com.selsarix.tvpi.module.homepager.subscribe.SubscribeStore.SubscribeStoreImpl()
        }
    }

    /** The home page's one subscription store, kept between loads. */
    object SubscribeStore {
        private val store = createStore()

        @JvmStatic
        fun getInstance() = store
    }
}
