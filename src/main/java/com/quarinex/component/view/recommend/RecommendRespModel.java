/*
 * Response body that RecommendApi emits, extending RespModel with a type, a count, a row value, a
 * message id and the list of recommended items.
 */
package com.quarinex.component.view.recommend;

import com.quarinex.component.base.RespModel;

import java.util.ArrayList;
import java.util.List;

import db.IProguardKeeper;

public class RecommendRespModel extends RespModel implements IProguardKeeper {

    private int type;
    private int count;
    private List<RecommendModel> rmdlist;
    private int row;
    private String msgid;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Never returns null. When no list is set, each call returns a fresh empty ArrayList that is
     * not stored, so adding to it does not change this object.
     */
    public List<RecommendModel> getRmdlist() {
        return rmdlist == null ? new ArrayList<>() : rmdlist;
    }

    public void setRmdlist(List<RecommendModel> rmdlist) {
        this.rmdlist = rmdlist;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }
}
