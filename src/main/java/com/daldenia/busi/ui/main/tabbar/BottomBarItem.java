package com.daldenia.busi.ui.main.tabbar;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daldenia.component.R;

import display.DensityUtil;

import java.util.Locale;

/****
 * 底部栏目item
 *
 */
public class BottomBarItem extends LinearLayout {
    private Context context;

    private Drawable iconNormal;
    private Drawable iconSelected;

    private String iconNormalUrl;
    private String iconSelectedUrl;

    private String text;
    private int textSize = 10;
    private int textColorNormal = 0xFF999999;
    private int textColorSelected = 0xFF46C01B;

    private int itemContentSpace = 0;

    private boolean openTouch = false;
    private Drawable touchDrawable;

    //单独设置宽高
    private int iconWidth;
    private int iconHeight;

    //全部设置padding
    private int itemPadding;
    //单独设置padding
    private int itemPaddingTop;
    private int itemPaddingLeft;
    private int itemPaddingBottom;
    private int itemPaddingRight;

    private ImageView imageView;
    private TextView tvUnread;
    private TextView textView;

    private int unreadTextSize = 10;
    private int unreadNumThreshold = 99;
    private int unreadTextColor;
    private Drawable unreadBackground;
    private UnreadType unreadType = UnreadType.POINT;

    public enum UnreadType {
        NUMBER, POINT
    }

    private BottomBarModel bottomBarModel;

    public BottomBarItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        loadAttributes(attrs);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        initViews();
    }

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        iconNormal = ta.getDrawable(R.styleable.BottomBarItem_iconNormal);
        iconSelected = ta.getDrawable(R.styleable.BottomBarItem_iconSelected);
        text = ta.getString(R.styleable.BottomBarItem_itemText);
        textSize = ta.getDimensionPixelSize(R.styleable.BottomBarItem_itemTextSize, DensityUtil.sp2px(textSize));
        textColorNormal = ta.getColor(R.styleable.BottomBarItem_textColorNormal, textColorNormal);
        textColorSelected = ta.getColor(R.styleable.BottomBarItem_textColorSelected, textColorSelected);
        itemContentSpace = ta.getDimensionPixelSize(R.styleable.BottomBarItem_itemContentSpace, DensityUtil.dp2px(itemContentSpace));
        openTouch = ta.getBoolean(R.styleable.BottomBarItem_openTouchBg, openTouch);
        touchDrawable = ta.getDrawable(R.styleable.BottomBarItem_touchDrawable);

        //图片宽高
        iconWidth = ta.getDimensionPixelSize(R.styleable.BottomBarItem_iconWidth, 0);
        iconHeight = ta.getDimensionPixelSize(R.styleable.BottomBarItem_iconHeight, 0);

        //设置padding
        itemPadding = ta.getDimensionPixelSize(R.styleable.BottomBarItem_itemPadding, 0);
        itemPaddingTop = ta.getDimensionPixelSize(R.styleable.BottomBarItem_itemPaddingTop, 0);
        itemPaddingLeft = ta.getDimensionPixelSize(R.styleable.BottomBarItem_itemPaddingLeft, 0);
        itemPaddingBottom = ta.getDimensionPixelSize(R.styleable.BottomBarItem_itemPaddingBottom, 0);
        itemPaddingRight = ta.getDimensionPixelSize(R.styleable.BottomBarItem_itemPaddingRight, 0);


        unreadTextSize = ta.getDimensionPixelSize(R.styleable.BottomBarItem_unreadTextSize, DensityUtil.sp2px(unreadTextSize));
        unreadTextColor = ta.getColor(R.styleable.BottomBarItem_unreadTextColor, Color.WHITE);
        unreadBackground = ta.getDrawable(R.styleable.BottomBarItem_unreadBackground);
        unreadNumThreshold = ta.getInteger(R.styleable.BottomBarItem_unreadThreshold, 99);
        int unreadType= ta.getInt(R.styleable.BottomBarItem_unreadType, UnreadType.POINT.ordinal());
        this.unreadType=UnreadType.values()[unreadType];
        ta.recycle();
    }

    private void initViews() {
        View view = View.inflate(context, R.layout.layout_tab_item, this);
        imageView = view.findViewById(R.id.iv_icon);
        tvUnread = view.findViewById(R.id.tv_unred_num);
        textView = view.findViewById(R.id.tv_text);
    }

    private void updateLayout() {
        // 设置item的padding
        if (itemPadding != 0) {
            int padding = itemPadding;
            setPadding(padding, padding, padding, padding);
        } else {
            setPadding(itemPaddingLeft, itemPaddingTop, itemPaddingRight, itemPaddingBottom);
        }

        //设置icon大小
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        if (iconWidth != 0 && iconHeight != 0) {
            params.width = iconWidth;
            params.height = iconHeight;
        } else if (TextUtils.isEmpty(text)) {
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            params.width = DensityUtil.dp2px(22f);
            params.height = DensityUtil.dp2px(22f);
        }
        imageView.setLayoutParams(params);
        MarginLayoutParams margin = (MarginLayoutParams) tvUnread.getLayoutParams();
        Drawable background=null;
        if (this.unreadType==UnreadType.POINT) {
            margin.leftMargin = DensityUtil.dp2px(10f);
            background=unreadBackground==null?getResources().getDrawable(R.drawable.shape_unread):unreadBackground;
        } else {
            margin.leftMargin = DensityUtil.dp2px(14f);
            background=unreadBackground==null?getResources().getDrawable(R.drawable.shape_point):unreadBackground;
        }
        tvUnread.setLayoutParams(margin);
        //设置背景
        tvUnread.setBackground(background);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        applyState(selected);
        // 播放动画效果
        if (selected) {
            playSelectAnimation();
        }
    }

    /***
     * 选中时的缩放动画
     */
    private void playSelectAnimation() {
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f, 0.8F, 1.0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f, 0.8F, 1.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(300);
        animSet.play(scaleXAnim).with(scaleYAnim);
        animSet.start();
    }

    /***
     * 更新状态
     *
     * @param isSelect 是否选中
     */
    private void applyState(boolean isSelect) {
        //显示icon
        boolean urlNotEmpty=!TextUtils.isEmpty(iconNormalUrl) && !TextUtils.isEmpty(iconSelectedUrl);
        if (urlNotEmpty) {
            Glide.with(context)
                    .load(isSelect ? iconSelectedUrl : iconNormalUrl)
                    .placeholder(imageView.getDrawable())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        } else {
            imageView.setImageDrawable(isSelect ? iconSelected : iconNormal);
        }

        tvUnread.setTextSize(TypedValue.COMPLEX_UNIT_PX,unreadTextSize);
        tvUnread.setTextColor(unreadTextColor);

        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setTextColor(Color.RED);
            textView.setTextColor(isSelect ? textColorSelected : textColorNormal);
            textView.setText(text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        }
        int topMargin=textView.getVisibility()==View.VISIBLE?itemContentSpace:0;
        //设置文字和icon的间距
        LayoutParams params = (LayoutParams) textView.getLayoutParams();
        params.topMargin=topMargin;
        textView.setLayoutParams(params);


        if (openTouch) {
            setBackground(touchDrawable);
        }
    }

    public void refreshState() {
        applyState(isSelected());
    }

    public BottomBarModel getBottomBarModel() {
        return bottomBarModel;
    }

    public void setBottomBarModel(BottomBarModel bottomBarModel) {
        this.bottomBarModel = bottomBarModel;
        if (bottomBarModel != null) {
            iconNormal = bottomBarModel.getNormalDrawable();
            iconSelected = bottomBarModel.getSelectedDrawable();
            iconNormalUrl = bottomBarModel.getNormalDrawableUrl();
            iconSelectedUrl = bottomBarModel.getSelectedDrawableUrl();
            text = bottomBarModel.getContentText();
            try {
                textColorNormal = Color.parseColor(bottomBarModel.getTextColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                textColorSelected = Color.parseColor(bottomBarModel.getSelectedColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        updateLayout();
    }

    public Drawable getIconNormalDrawable() {
        return iconNormal;
    }

    public void setIconNormalDrawable(Drawable iconNormal) {
        this.iconNormal = iconNormal;
    }

    public Drawable getIconSelectedDrawable() {
        return iconSelected;
    }

    public void setIconSelectedDrawable(Drawable iconSelected) {
        this.iconSelected = iconSelected;
    }


    public String getIconNormalUrl() {
        return iconNormalUrl;
    }

    public void setIconNormalUrl(String iconNormalUrl) {
        this.iconNormalUrl = iconNormalUrl;
    }

    public String getIconSelectedUrl() {
        return iconSelectedUrl;
    }

    public void setIconSelectedUrl(String iconSelectedUrl) {
        this.iconSelectedUrl = iconSelectedUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextColorNormal() {
        return textColorNormal;
    }

    public void setTextColorNormal(int textColorNormal) {
        this.textColorNormal = textColorNormal;
    }

    public int getTextColorSelected() {
        return textColorSelected;
    }

    public void setTextColorSelected(int textColorSelected) {
        this.textColorSelected = textColorSelected;
    }

    public int getItemContentSpace() {
        return itemContentSpace;
    }

    public void setItemContentSpace(int itemContentSpace) {
        this.itemContentSpace = itemContentSpace;
    }

    public boolean isOpenTouch() {
        return openTouch;
    }

    public void setOpenTouch(boolean openTouch) {
        this.openTouch = openTouch;
    }

    public Drawable getTouchDrawable() {
        return touchDrawable;
    }

    public void setTouchDrawable(Drawable touchDrawable) {
        this.touchDrawable = touchDrawable;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
    }

    public int getItemPadding() {
        return itemPadding;
    }

    public void setItemPadding(int itemPadding) {
        this.itemPadding = itemPadding;
    }

    public int getItemPaddingTop() {
        return itemPaddingTop;
    }

    public void setItemPaddingTop(int itemPaddingTop) {
        this.itemPaddingTop = itemPaddingTop;
    }

    public int getItemPaddingLeft() {
        return itemPaddingLeft;
    }

    public void setItemPaddingLeft(int itemPaddingLeft) {
        this.itemPaddingLeft = itemPaddingLeft;
    }

    public int getItemPaddingBottom() {
        return itemPaddingBottom;
    }

    public void setItemPaddingBottom(int itemPaddingBottom) {
        this.itemPaddingBottom = itemPaddingBottom;
    }

    public int getItemPaddingRight() {
        return itemPaddingRight;
    }

    public void setItemPaddingRight(int itemPaddingRight) {
        this.itemPaddingRight = itemPaddingRight;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public TextView getTvUnread() {
        return tvUnread;
    }

    public void setTvUnread(TextView tvUnread) {
        this.tvUnread = tvUnread;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public int getUnreadTextSize() {
        return unreadTextSize;
    }

    public void setUnreadTextSize(int unreadTextSize) {
        this.unreadTextSize = unreadTextSize;
    }

    public int getUnreadNumThreshold() {
        return unreadNumThreshold;
    }

    public void setUnreadNumThreshold(int unreadNumThreshold) {
        this.unreadNumThreshold = unreadNumThreshold;
    }

    public int getUnreadTextColor() {
        return unreadTextColor;
    }

    public void setUnreadTextColor(int unreadTextColor) {
        this.unreadTextColor = unreadTextColor;
    }

    public Drawable getUnreadBackground() {
        return unreadBackground;
    }

    public void setUnreadBackground(Drawable unreadBackground) {
        this.unreadBackground = unreadBackground;
    }

    public UnreadType getUnreadType() {
        return unreadType;
    }

    public void setUnreadType(UnreadType unreadType) {
        this.unreadType = unreadType;
    }

    public void setUnreadNum(int unreadNum) {
        if(this.unreadType==UnreadType.POINT){
            return;
        }
        if (unreadNum <= 0) {
            tvUnread.setVisibility(View.GONE);
        } else if (unreadNum <= unreadNumThreshold) {
            tvUnread.setVisibility(View.VISIBLE);
            tvUnread.setText(String.valueOf(unreadNum));
        } else {
            tvUnread.setVisibility(View.VISIBLE);
            tvUnread.setText(String.format(Locale.CHINA, "%d+", unreadNumThreshold));
        }
    }

    public void setUnreadNum(UnreadType unreadType,int unreadNum) {

        //区分不同的unread
        if(unreadType==UnreadType.POINT){
            tvUnread.setVisibility(View.VISIBLE);
            tvUnread.setText("");
            return;
        }
        if (unreadNum <= 0) {
            tvUnread.setVisibility(View.GONE);
        } else if (unreadNum <= unreadNumThreshold) {
            tvUnread.setVisibility(View.VISIBLE);
            tvUnread.setText(String.valueOf(unreadNum));
        } else {
            tvUnread.setVisibility(View.VISIBLE);
            tvUnread.setText(String.format(Locale.CHINA, "%d+", unreadNumThreshold));
        }
    }

    public void setUnreadVisibility(int visibility) {
        tvUnread.setVisibility(visibility);
    }

}
