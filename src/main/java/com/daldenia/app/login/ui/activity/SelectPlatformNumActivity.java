/*
 * Shows the platforms passed in the intent extra "platformList", lets the user tick one, and
 * returns that platform's number with RESULT_OK. onCreate's order matters: views are found before
 * initData writes the tip text, and initData turns a missing list into an empty one before the
 * adapter receives it. The field selectedPlatform is shared by the adapter and the confirm button.
 * Row clicks set it, and confirm reads it. If nothing is selected, confirm does nothing and the
 * screen stays open.
 */
package com.daldenia.app.login.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import route.H5Page;

import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.daldenia.app.login.R;
import com.daldenia.busi.model.LSLoginInfoModel;
import com.daldenia.component.util.StatusBarUtil;

import app.security.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

@H5Page("selectplatform")
public class SelectPlatformNumActivity extends KidBaseActivity {

    TextView tipsText;
    TitleBarLayout titleBar;
    RecyclerView recyclerView;

    /**
     * Never null after initData; the adapter holds this same list object.
     */
    ArrayList<LSLoginInfoModel.Platform> platforms;
    /**
     * Compared by reference in onBindViewHolder, so it must be one of the objects in platforms.
     */
    LSLoginInfoModel.Platform selectedPlatform;
    private View confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_platform);

        findViews();
        initData();
        initTitleBar();
        initListeners();
        initRecyclerView();
    }

    /**
     * Binds each platform to a row showing the company name and a check icon, selected or normal.
     */
    private class PlatformAdapter extends RecyclerView.Adapter {

        int layoutRes;
        List<LSLoginInfoModel.Platform> platforms;

        PlatformAdapter(int res, List<LSLoginInfoModel.Platform> platforms) {
            this.layoutRes = res;
            this.platforms = platforms;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(layoutRes, parent, false);
            return new PlatformViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final LSLoginInfoModel.Platform model = platforms.get(position);
            PlatformViewHolder viewHolder = (PlatformViewHolder) holder;

            viewHolder.nameView.setText(model.getCompanyName());
            // Uses reference identity, not equals, so only the exact object the user clicked shows
            // as selected.
            if (selectedPlatform == model) {
                viewHolder.checkView.setImageResource(R.drawable.login_platform_selected);
            } else {
                viewHolder.checkView.setImageResource(R.drawable.login_platform_normal);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the choice, then refreshes every row so the previously checked row
                    // loses its icon.
                    selectedPlatform = model;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows instead of failing.
            return platforms == null ? 0 : platforms.size();
        }

        class PlatformViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;
            ImageView checkView;

            PlatformViewHolder(View view) {
                super(view);
                nameView = view.findViewById(R.id.tv_platform_name);
                checkView = view.findViewById(R.id.img_item_select);
            }

        }
    }

    private void findViews() {
        tipsText = findViewById(R.id.tv_tips);
        titleBar = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.recycler_view);
        confirmButton = findViewById(R.id.tv_confirm_login);
    }

    private void initData() {
        // An intent without the extra yields null, which is replaced by an empty list so the count
        // and adapter still work.
        platforms = getIntent().getParcelableArrayListExtra("platformList");
        if (platforms == null) {
            platforms = new ArrayList<>();
        }
        // Puts the platform count into the tip string; for three platforms it receives "3".
        tipsText.setText(String.format(getResources().getString(R.string.login_string_select_platform), String.valueOf(platforms.size())));
    }

    private void initTitleBar() {
        TitleBarHelper.setupBlackTitleBar(titleBar,
                this, "选择租户", null, true);

        StatusBarUtil.setTitleBarBackground(this, titleBar, R.drawable.titlebar_white_bg, true);
        titleBar.setDividerColor(ContextCompat.getColor(this, com.daldenia.component.R.color.line));
    }

    private void initListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no row chosen, the click is ignored and no result is set.
                if (selectedPlatform == null) {
                    return;
                }
                Intent data = new Intent();
                // The caller reads the chosen number from the "platformNum" extra of the result
                // intent.
                data.putExtra("platformNum", selectedPlatform.getPlatformNum());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new PlatformAdapter(R.layout.item_select_platform_layout, platforms));
    }
}
