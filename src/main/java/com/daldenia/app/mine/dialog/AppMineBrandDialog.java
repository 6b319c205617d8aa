/*
 * Shows one brand in a full-screen, frameless dialog. The brand travels in the fragment arguments
 * as a parcel. The layout is inflated in onCreateView, and onViewCreated reads the brand back to
 * fill in a logo, two names and a description. The logo's outline view appears only after the
 * image has loaded, and a close control dismisses the dialog. Create the dialog through
 * newInstance, because onViewCreated expects the arguments that method sets.
 */
package com.daldenia.app.mine.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldenia.app.component.R;
import com.daldenia.app.mine.model.AppBrand;
import com.daldenia.busi.ui.dialog.BaseDialogFragment;
import com.daldenia.component.util.image.ImageLoader;
import com.daldenia.component.util.image.ImageLoadListener;

public class AppMineBrandDialog extends BaseDialogFragment {

    public static final String BRAND_KEY = "key_brand";

    /**
     * Returns null for a null brand, so callers must check the result before showing it. Otherwise
     * the brand is stored under BRAND_KEY in a new arguments bundle, which the fragment keeps when
     * it is re-created.
     */
    public static AppMineBrandDialog newInstance(AppBrand appBrand) {
        if (appBrand == null) return null;
        AppMineBrandDialog dialog = new AppMineBrandDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BRAND_KEY, appBrand);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void adjustDialogSize() {
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Both sizes come from the system resources' display metrics, so the window is stretched
        // to the full screen width and height, whatever its container measures.
        params.width = Resources.getSystem().getDisplayMetrics().widthPixels;
        params.height = Resources.getSystem().getDisplayMetrics().heightPixels;
        window.setLayout(params.width, params.height);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no frame, the inflated layout alone draws the dialog, and the style supplies its
        // enter and exit animation.
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Anim_Up_Down);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.daldenia.app.mine.R.layout.app_mine_brand_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle bundle = getArguments();
        // These arguments are the ones newInstance set. A dialog created any other way has none,
        // and this read fails.
        final AppBrand appBrand = bundle.getParcelable(BRAND_KEY);
        final ImageView imgView = view.findViewById(com.daldenia.app.mine.R.id.iv_brand);
        final TextView tvBrandCnName = view.findViewById(com.daldenia.app.mine.R.id.tv_name);
        final TextView tvBrandEnName = view.findViewById(com.daldenia.app.mine.R.id.tv_e_name);
        final TextView tvContent = view.findViewById(com.daldenia.app.mine.R.id.tv_content);
        final View strokeView = view.findViewById(com.daldenia.app.mine.R.id.iv_brand_strke);
        // The default drawable is passed along with the logo address, and the listener below
        // decides whether the outline view around the logo is visible.
        ImageLoader.displayImage(appBrand.logoPic, imgView, com.daldenia.app.mine.R.drawable.icon_txr_brand_default, new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public boolean onLoadingFailed(String imageUri, View view) {
                strokeView.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                strokeView.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                strokeView.setVisibility(View.GONE);
            }
        });
        // A null or empty value becomes an empty string, so each text view always receives a
        // non-null text.
        tvBrandCnName.setText(TextUtils.isEmpty(appBrand.brandNameCn) ? "" : appBrand.brandNameCn);
        tvBrandEnName.setText(TextUtils.isEmpty(appBrand.brandNameEn) ? "" : appBrand.brandNameEn);
        tvContent.setText(TextUtils.isEmpty(appBrand.brandDesc) ? "" : appBrand.brandDesc);
        // Dismissing goes through the fragment, so the dialog is closed through its fragment
        // rather than only its window.
        view.findViewById(com.daldenia.app.mine.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
