package com.selsarix.smartscreen.data.app;

import java.io.Serializable;

/**
 * @Description: 应用列表刷新通知
 */
public class AppInfoRefreshEvent implements Serializable {

}
