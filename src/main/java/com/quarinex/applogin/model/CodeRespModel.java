package com.quarinex.applogin.model;

import com.quarinex.component.base.RespModel;

/**
 * 验证码发送结果
 */
public class CodeRespModel extends RespModel {
}
