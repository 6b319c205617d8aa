// Stand-in for the quarinex component SDK, which can't be had here: an item placed in a mixed list.
package com.quarinex.component.base;

public interface ItemPlaceHolder {

    /** 列表中的位置类型 */
    int getOrder();
}
