/*
 * One home page tab, identified by id and name, made of an ordered list of blocks.
 */
package com.selsarix.smartscreen.data.function.homepage;

import java.io.Serializable;
import java.util.List;

public class SSHomePageData implements Serializable {

    public int tab_id;

    public String tab_name;

    public List<SSHomePageBlock> blocks;

}
