/*
 * Plain list of AdInfoBean entries plus a hasRedBag flag, with no logic.
 */
package com.talratra.guang.adsource.mediatomsource;

import java.util.List;

/** 广告列表 */
public class AdListResult {
    public List<AdInfoBean> list;
    public boolean hasRedBag;
}
