package com.quarinex.applogin.model;

import com.quarinex.component.base.RespModel;

/**
 * 确认用户结果
 */
public class UserRespConfirmModel extends RespModel {
}
