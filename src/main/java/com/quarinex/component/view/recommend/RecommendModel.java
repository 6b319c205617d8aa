/*
 * Mutable data holder for one recommended product, written and read through plain getters and
 * setters with no validation, so unset fields stay at Java's zero or null. It implements
 * ItemPlaceHolder, and getOrder reports the same fixed value of 17 for every instance. Two derived
 * checks, isGlobal and isSelf, read the integer flags global and operation and turn them into
 * booleans. Items can nest through subList, which holds further instances of this same type.
 */
package com.quarinex.component.view.recommend;

import com.quarinex.component.base.ItemPlaceHolder;

import java.util.List;

import db.IProguardKeeper;
import org.jetbrains.annotations.Nullable;

public final class RecommendModel implements ItemPlaceHolder, IProguardKeeper {
    /**
     * Plain stored value; nothing in this class changes it except setPosition.
     */
    private int position;
    /**
     * Held as an int, while spreadprice is held as a String; the class does no unit or format
     * conversion between prices.
     */
    private int sellprice;
    /**
     * Read by isGlobal, which treats only the value 1 as true.
     */
    private int global;
    @Nullable
    private List<RecommendModel> subList;
    @Nullable
    private String msgid;
    @Nullable
    private String skuid;
    @Nullable
    private String picurl;
    private int marketprice;
    @Nullable
    private String skuname;
    /**
     * A separate field from recType, differing only in letter case. Each has its own getter and
     * setter, so setting one never changes the other.
     */
    @Nullable
    private String rectype;
    @Nullable
    private String storeid;
    @Nullable
    private String spreadprice;
    /**
     * Independent of rectype above; a caller must read whichever of the two was actually set.
     */
    @Nullable
    private String recType;
    @Nullable
    private String reccopy;
    @Nullable
    private String channelid;
    @Nullable
    private String globaltext;
    @Nullable
    private String operationtext;
    @Nullable
    private String itemPriceName;
    /**
     * The getter returns this same list reference, so changes a caller makes to the returned list
     * show up here.
     */
    @Nullable
    private List<String> ruleTypeDesc;
    /**
     * Read by isSelf, which accepts exactly the values 1 and 5.
     */
    private int operation;
    /**
     * No helper interprets this value; callers read the raw int.
     */
    private int specification;
    @Nullable
    private String video;
    /**
     * Unlike global and operation, no boolean helper interprets this flag; callers compare the raw
     * int themselves.
     */
    private int cashbackFlag;

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final int getSellprice() {
        return this.sellprice;
    }

    public final void setSellprice(int sellprice) {
        this.sellprice = sellprice;
    }

    public final int getGlobal() {
        return this.global;
    }

    public final void setGlobal(int global) {
        this.global = global;
    }

    @Nullable
    public final String getMsgid() {
        return this.msgid;
    }

    public final void setMsgid(@Nullable String msgid) {
        this.msgid = msgid;
    }

    @Nullable
    public final String getSkuid() {
        return this.skuid;
    }

    public final void setSkuid(@Nullable String skuid) {
        this.skuid = skuid;
    }

    @Nullable
    public final String getPicurl() {
        return this.picurl;
    }

    public final void setPicurl(@Nullable String picurl) {
        this.picurl = picurl;
    }

    public final int getMarketprice() {
        return this.marketprice;
    }

    public final void setMarketprice(int marketprice) {
        this.marketprice = marketprice;
    }

    @Nullable
    public final String getSkuname() {
        return this.skuname;
    }

    public final void setSkuname(@Nullable String skuname) {
        this.skuname = skuname;
    }

    @Nullable
    public final String getRectype() {
        return this.rectype;
    }

    public final void setRectype(@Nullable String rectype) {
        this.rectype = rectype;
    }

    @Nullable
    public final String getStoreid() {
        return this.storeid;
    }

    public final void setStoreid(@Nullable String storeid) {
        this.storeid = storeid;
    }

    @Nullable
    public final String getSpreadprice() {
        return this.spreadprice;
    }

    public final void setSpreadprice(@Nullable String spreadprice) {
        this.spreadprice = spreadprice;
    }

    @Nullable
    public final String getRecType() {
        return this.recType;
    }

    public final void setRecType(@Nullable String recType) {
        this.recType = recType;
    }

    @Nullable
    public final String getReccopy() {
        return this.reccopy;
    }

    public final void setReccopy(@Nullable String reccopy) {
        this.reccopy = reccopy;
    }

    @Nullable
    public final String getChannelid() {
        return this.channelid;
    }

    public final void setChannelid(@Nullable String channelid) {
        this.channelid = channelid;
    }

    @Nullable
    public final String getGlobaltext() {
        return this.globaltext;
    }

    public final void setGlobaltext(@Nullable String globaltext) {
        this.globaltext = globaltext;
    }

    public final int getOperation() {
        return this.operation;
    }

    public final void setOperation(int operation) {
        this.operation = operation;
    }

    @Nullable
    public final String getOperationtext() {
        return this.operationtext;
    }

    public final void setOperationtext(@Nullable String operationtext) {
        this.operationtext = operationtext;
    }

    public final int getSpecification() {
        return this.specification;
    }

    public final void setSpecification(int specification) {
        this.specification = specification;
    }

    @Nullable
    public final List<String> getRuleTypeDesc() {
        return this.ruleTypeDesc;
    }

    public final void setRuleTypeDesc(@Nullable List<String> ruleTypeDesc) {
        this.ruleTypeDesc = ruleTypeDesc;
    }

    @Nullable
    public final String getItemPriceName() {
        return this.itemPriceName;
    }

    public final void setItemPriceName(@Nullable String itemPriceName) {
        this.itemPriceName = itemPriceName;
    }

    @Nullable
    public final List<RecommendModel> getSubList() {
        return this.subList;
    }

    public final void setSubList(@Nullable List<RecommendModel> subList) {
        this.subList = subList;
    }

    public final @Nullable String getVideo() {
        return video;
    }

    public final void setVideo(@Nullable String video) {
        this.video = video;
    }

    public final int getCashbackFlag() {
        return cashbackFlag;
    }

    public final void setCashbackFlag(int cashbackFlag) {
        this.cashbackFlag = cashbackFlag;
    }

    /**
     * Example: global 1 gives true, while global 0 or 2 gives false.
     */
    public final boolean isGlobal() {
        return this.global == 1;
    }

    /**
     * Example: operation 1 or 5 gives true, while operation 0, 2 or 3 gives false; no other value
     * counts.
     */
    public final boolean isSelf() {
        return this.operation == 1 || this.operation == 5;
    }

    /**
     * Returns the constant 17 whatever the field values are, so every instance reports the same
     * order.
     */
    @Override
    public int getOrder() {
        return 17;
    }
}
