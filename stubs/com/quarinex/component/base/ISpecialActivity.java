// Stand-in for the quarinex component SDK, which can't be had here: a page with an id.
package com.quarinex.component.base;

public interface ISpecialActivity {

    /** 页面标识, 事件按它找到自己的页面 */
    int provideId();
}
