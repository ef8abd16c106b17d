package com.selsarix.smartscreen.data.app;

import java.io.Serializable;
import java.util.List;

/**
 * The TV app store's answer listing the installed apps.
 */
public class TvAppListResp implements Serializable {
    public List<TvAppModel> result;
}
