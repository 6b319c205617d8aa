package com.quarinex.applogin.model;

import com.quarinex.component.base.RespModel;

/**
 * 用户信息
 */
public class UserRespModel extends RespModel {
}
