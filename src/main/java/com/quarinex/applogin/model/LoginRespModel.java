package com.quarinex.applogin.model;

import com.quarinex.component.base.RespModel;

/**
 * 登录结果
 */
public class LoginRespModel extends RespModel {
}
