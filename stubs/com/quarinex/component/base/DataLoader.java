// Stand-in for the quarinex component SDK, which can't be had here: loads one page of a list.
package com.quarinex.component.base;

public interface DataLoader<T> {

    void load(int page, int pageSize, LoadCallback<T> callback);
}
