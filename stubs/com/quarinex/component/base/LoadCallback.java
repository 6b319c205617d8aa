// Stand-in for the quarinex component SDK, which can't be had here: result of a DataLoader page.
package com.quarinex.component.base;

import com.quarinex.component.function.net.KidException;

import java.util.List;

public interface LoadCallback<T> {

    void onStart();

    void onSuccess(int page, int total, List<T> items);

    void onError(KidException e);
}
