package com.daldenia.busi.network.bean;

import com.daldenia.component.network.bean.BBSGenericContentBean;

public class BBSBeanContent4BApi<T> extends BBSGenericContentBean<T> {

    @Override
    public boolean isSuccessful() {
        // Success is judged by the status code (errCode) alone, and only an exact "0" passes.
        return "0".equals(getCode());
    }

    /**
     * 获取结果状态码
     */
    @Override
    public String getCode() {
        return errCode;
    }


}
