// Stand-in for the quarinex template SDK, which can't be had here: a view for one CMS block type.
package com.quarinex.template.view;

import android.widget.ImageView;

import com.quarinex.component.base.adapter.KWBaseAdapter;
import com.quarinex.template.model.CmsModel;

public interface CmsView {

    void setCmsViewListener(CmsViewListener cmsViewListener);

    void setData(CmsModel cmsModel, KWBaseAdapter adapter);

    /** 图片尺寸档位 */
    enum ImageSizeType {
        MIDDLE
    }

    /** 宿主处理图片加载、点击和上报 */
    interface CmsViewListener {

        void onCmsViewDisplayImage(ImageView imageView, String url, ImageSizeType sizeType, int defaultRes);

        void onCmsViewClickListener(CmsModel cmsModel, String link, boolean isReport);

        void onCmsReportEvent(Object data, int position, String title, String type);
    }
}
