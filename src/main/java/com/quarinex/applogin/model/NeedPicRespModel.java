package com.quarinex.applogin.model;

import com.quarinex.component.base.RespModel;

/**
 * 是否需要图片验证码
 */
public class NeedPicRespModel extends RespModel {
}
