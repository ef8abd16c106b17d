package com.selsarix.publib.data.kuyingping;

/**
 * One banner of the dongle home's banner list. The dongle home asks for no banners and shows none,
 * so it reads no field of it.
 */
public class BannerResp {
}
