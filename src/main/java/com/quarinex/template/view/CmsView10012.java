/*
 * A CMS template view registered for type "10012", for live content. It inflates its layout, hides
 * all bottom elements except one status label, and in setData shows the title and image. It then
 * picks one of three labels by comparing the current time with the model's start and end times. A
 * click sends either the live link or the H5 link to the listener, together with a report event.
 */
package com.quarinex.template.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import register.CmsRegister;

import com.quarinex.component.base.adapter.KWBaseAdapter;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.component.view.squareview.SquareImageView;
import com.quarinex.template.CmsUtil;
import com.quarinex.template.R;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.model.CmsModel10012;

/**
 * 直播
 */
@CmsRegister(type = "10012")
public class CmsView10012 extends RelativeLayout implements CmsView {
    CmsViewListener cmsViewListener;
    CmsModel cmsModel;
    private ImageView mImgRightIcon;
    private TypeFaceTextView mTvTitle;
    private SquareImageView mImgBottomIcon1;
    private TypeFaceTextView mTvBottom1;
    private TypeFaceTextView mTvBottom2;
    private SquareImageView mImgBottomIcon2;
    private View mBottomLine;

    public CmsView10012(Context context) {
        this(context, null);
    }

    public CmsView10012(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmsView10012(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view itself, so every findViewById in init looks up
        // children of this view.
        init(context);
    }

    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bbs_cms_10012, this);

        mImgRightIcon = findViewById(R.id.img_right_icon);
        mTvTitle = findViewById(R.id.tv_title);
        mImgBottomIcon1 = findViewById(R.id.img_bottom_icon_1);
        mTvBottom1 = findViewById(R.id.tv_bottom_1);
        mTvBottom2 = findViewById(R.id.tv_bottom_2);
        mImgBottomIcon2 = findViewById(R.id.img_bottom_icon_2);
        mBottomLine = findViewById(R.id.bottom_line);

        // Of the bottom row, only the first text stays visible, styled with a red border and red
        // text as the status label.
        mTvBottom2.setVisibility(GONE);
        mImgBottomIcon1.setVisibility(GONE);
        mImgBottomIcon2.setVisibility(GONE);
        mBottomLine.setVisibility(GONE);

        mTvBottom1.setBackgroundResource(R.drawable.bbs_rect_red2);
        mTvBottom1.setTextColor(getResources().getColor(R.color.main_red));

        setClickable(true);
    }

    @Override
    public void setCmsViewListener(CmsViewListener cmsViewListener) {
        this.cmsViewListener = cmsViewListener;
    }

    @Override
    public void setData(CmsModel cmsModel, KWBaseAdapter adapter) {
        // Models of any other type are ignored, so the view keeps whatever it showed before.
        if (!(cmsModel instanceof CmsModel10012)) {
            return;
        }
        this.cmsModel = cmsModel;
        final CmsModel10012.DataEntity data = ((CmsModel10012) cmsModel).getData();
        if (null == data) return;
        mTvTitle.setText(data.getTitle());
        if (this.cmsViewListener != null) {
            // Image loading is delegated to the listener, so setCmsViewListener must be called
            // before setData or the image is never loaded.
            this.cmsViewListener.onCmsViewDisplayImage(mImgRightIcon, data.getImage(), ImageSizeType.MIDDLE, 0);
        }

        // The bind time is captured once and reused by the click handler below. For example, with
        // start at 10:00, a view bound at 9:59 and clicked at 10:05 still opens the H5 link.
        final long now = System.currentTimeMillis();
        final long startTime = CmsUtil.getDateFromString(data.getsTime()).getTime();
        final long endTime = CmsUtil.getDateFromString(data.geteTime()).getTime();
        // Both boundaries count as live: now equal to startTime or endTime falls through to the
        // final branch, matching the inclusive check in onClick.
        if (now < startTime) {
            mTvBottom1.setText("即将开始");
        } else if (now > endTime) {
            mTvBottom1.setText("精彩回放");
        } else {
            mTvBottom1.setText("正在直播");
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The H5 link is the default; the live link is used only when the bind time lies
                // inside [startTime, endTime].
                String link = data.getH5link();
                if (now >= startTime && now <= endTime) {
                    link = data.getLink();
                }
                if (cmsViewListener != null) {
                    // Both the click and the report event are skipped when no listener is set; the
                    // report passes position 0 and the title.
                    cmsViewListener.onCmsViewClickListener(cmsModel, link, false);
                    cmsViewListener.onCmsReportEvent(data, 0, data.getTitle(), "0");
                }
            }
        });
    }
}
