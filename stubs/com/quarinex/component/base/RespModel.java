// Stand-in for the quarinex component SDK, which can't be had here: base of its response models.
package com.quarinex.component.base;

public class RespModel {
}
