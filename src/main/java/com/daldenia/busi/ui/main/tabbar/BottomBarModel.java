/*
 * Carries one bottom tab's text, link, parameter, colors and icons, plus a router key set after
 * lookup. Icons are held either as URLs or as loaded Drawable objects. equalsTabs compares only
 * what the tab shows and where it leads. Two configs can therefore be checked for a visible change
 * without comparing drawables, param or the router key.
 */
package com.daldenia.busi.ui.main.tabbar;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * 底部栏目: 文字、链接、颜色和图标 (本地图片或图片地址); 配置以 JSON 缓存
 */
public class BottomBarModel {

    private String contentText;
    private String link;
    /**
     * Not part of equalsTabs, so a change of param alone does not make two tabs differ.
     */
    private String param;
    private String textColor;
    private String selectedColor;
    private String normalDrawableUrl;
    private String selectedDrawableUrl;
    private Drawable normalDrawable;
    private Drawable selectedDrawable;
    /** 路由找到的页面名 */
    private String routerKey;

    /** 两个栏目显示和链接都一样 */
    public boolean equalsTabs(BottomBarModel other) {
        // TextUtils.equals counts two nulls as equal, so tabs that both lack a color or icon URL
        // still match; a null other never matches. Example: same text and link but a different
        // selectedColor returns false.
        return other != null
                && TextUtils.equals(link, other.link)
                && TextUtils.equals(contentText, other.contentText)
                && TextUtils.equals(textColor, other.textColor)
                && TextUtils.equals(selectedColor, other.selectedColor)
                && TextUtils.equals(normalDrawableUrl, other.normalDrawableUrl)
                && TextUtils.equals(selectedDrawableUrl, other.selectedDrawableUrl);
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /** 配置里的原始链接 */
    public String getOriginLink() {
        return link;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }

    public String getNormalDrawableUrl() {
        return normalDrawableUrl;
    }

    public void setNormalDrawableUrl(String normalDrawableUrl) {
        this.normalDrawableUrl = normalDrawableUrl;
    }

    public String getSelectedDrawableUrl() {
        return selectedDrawableUrl;
    }

    public void setSelectedDrawableUrl(String selectedDrawableUrl) {
        this.selectedDrawableUrl = selectedDrawableUrl;
    }

    public Drawable getNormalDrawable() {
        return normalDrawable;
    }

    public void setNormalDrawable(Drawable normalDrawable) {
        this.normalDrawable = normalDrawable;
    }

    public Drawable getSelectedDrawable() {
        return selectedDrawable;
    }

    public void setSelectedDrawable(Drawable selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
    }

    public void setRouterKey(String routerKey) {
        this.routerKey = routerKey;
    }
}
