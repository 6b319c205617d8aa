// Stand-in for the quarinex component SDK, which can't be had here: an item of ItemAdapter lists.
package com.quarinex.component.base;

public interface AdapterItem {

    /** 排序值, 也用作列表的 view type */
    int getOrder();
}
