package com.selsarix.tvpi.module.homepager.subscribe

class HomepageSubscribeHolder {
    companion object {
        fun createStore(): SubscribeStore {
            return SubscribeStore.SubscribeStoreImpl()
        }
    }
}
