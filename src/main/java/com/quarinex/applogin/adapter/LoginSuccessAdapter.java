/*
 * Builds the list shown after login or registration, where each item's order value picks one of
 * four row kinds: a registration-success header, a group-chat invite, a consultant's WeChat card
 * and an image banner. createItemViewHolder inflates a holder for the kind, and bindItemViewHolder
 * casts the item at that position to the model the holder expects and fills it in. Holders do not
 * act on clicks themselves. Each one stores what a click needs, either in a view tag or in a
 * field, when it is bound, and hands it to the single BannerActionListener passed to the
 * constructor.
 */
package com.quarinex.applogin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarinex.applogin.R;
import com.quarinex.applogin.model.LoginConsultantInfoModelResp;
import com.quarinex.applogin.model.LoginGroupChatModelResp;
import com.quarinex.applogin.model.LoginSuccessBannerModelResp;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.ItemAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import com.daldenia.component.util.image.ImageLoader;
import display.DensityUtil;

public class LoginSuccessAdapter extends ItemAdapter<AdapterItem> {

    /**
     * Shared by every holder this adapter creates; each click handler checks it for null before
     * calling it.
     */
    private BannerActionListener listener;

    public LoginSuccessAdapter(BannerActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getViewType(int position) {
        AdapterItem item = getItem(position);
        // The item's order serves as the view type, so it must be 1, 2, 3 or 4 to match a case in
        // createItemViewHolder.
        return item.getOrder();
    }

    @Override
    protected ViewHolder createItemViewHolder(int viewType, ViewGroup parent) {
        ViewHolder holder = null;
        // Each layout is inflated against parent without being attached, so the RecyclerView adds
        // it itself; the type 1 row gets no listener because its holder has no clickable view.
        switch (viewType) {
            case 1:
                holder = new RegisterSuccessViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.layout_register_success_info, parent, false));
                break;
            case 2:
                holder = new GroupChatViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.layout_recommend_im_group, parent, false), listener);
                break;
            case 3:
                holder = new ConsultantViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.layout_consultant_info_1, parent, false), listener);
                break;
            case 4:
                holder = new BannerViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.layout_register_success_banner, parent, false), listener);
        }

        return holder;
    }

    @Override
    protected void bindItemViewHolder(int position, ViewHolder holder) {
        // Dispatch goes by holder class, not by view type; a RegisterSuccessViewHolder matches no
        // branch, so its layout is shown exactly as inflated.
        if (holder instanceof GroupChatViewHolder) {
            // The cast relies on the item at this position being the model whose order chose this
            // holder; only its nested result is passed on.
            LoginGroupChatModelResp.LoginGroupChatModel model = (LoginGroupChatModelResp.LoginGroupChatModel) getItem(position);
            ((GroupChatViewHolder) holder).bindGroupChat(model.getResult());
        } else if (holder instanceof ConsultantViewHolder) {
            LoginConsultantInfoModelResp.LoginConsultantInfoModel model = (LoginConsultantInfoModelResp.LoginConsultantInfoModel) getItem(position);
            ((ConsultantViewHolder) holder).bindConsultant(model);
        } else if (holder instanceof BannerViewHolder) {
            LoginSuccessBannerModelResp.LoginSuccessBannerModel model = (LoginSuccessBannerModelResp.LoginSuccessBannerModel) getItem(position);
            // The pregnant banner is used only when the flag is set and that banner has a
            // non-empty image; for example isPregnant true with an image of "" falls back to the
            // not-pregnant banner.
            if (model.isPregnant() && model.getPregnantBanner() != null && !TextUtils.isEmpty(model.getPregnantBanner().getImage())) {
                ((BannerViewHolder) holder).bindBanner(model.getPregnantBanner());
            } else {
                ((BannerViewHolder) holder).bindBanner(model.getNotPregnantBanner());
            }
        }
    }

    /**
     * Carries the banner's link in the image view's tag, which bindBanner writes and the click
     * handler reads.
     */
    public static class BannerViewHolder extends ViewHolder {

        private ImageView bannerView;

        public BannerViewHolder(View view, final BannerActionListener listener) {
            super(view);
            bannerView = view.findViewById(R.id.iv_banner);
            bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        // With no tag set, the listener receives a null url rather than a string.
                        listener.onBannerClick(bannerView.getTag() == null ? null : bannerView.getTag().toString());
                    }
                }
            });
        }

        public void bindBanner(LoginSuccessBannerModelResp.LoginSuccessBannerModel.BannerInfo body) {
            // A null banner or an empty image leaves the view as it was. An empty link clears the
            // link tag, so a recycled view keeps no earlier banner's link.
            if (body != null && !TextUtils.isEmpty(body.getImage())) {
                ImageLoader.display(ImageLoader.resolve(body.getImage()), bannerView);
                if (!TextUtils.isEmpty(body.getLink())) {
                    bannerView.setTag(body.getLink());
                } else {
                    bannerView.setTag(null);
                }
            }
        }
    }

    /**
     * Keeps the consultant's WeChat id in the copy button's tag, so a copy click reports the id of
     * the row currently bound.
     */
    public static class ConsultantViewHolder extends ViewHolder {

        private ImageView wechatCodeView;
        private TextView wechatNameView;
        private TextView wechatNumberView;
        private TextView copyWechatButton;
        /**
         * Kept only to reach string resources when formatting the id line.
         */
        private Context context;

        public ConsultantViewHolder(View view, final BannerActionListener listener) {
            super(view);
            context = view.getContext();
            wechatCodeView = view.findViewById(R.id.iv_wechat_code);
            wechatNameView = view.findViewById(R.id.tv_wechat_name);
            wechatNumberView = view.findViewById(R.id.tv_wechat_number);
            copyWechatButton = view.findViewById(R.id.tv_copy_wechat_code);
            copyWechatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onWechatCopy(copyWechatButton.getTag() == null ? null : copyWechatButton.getTag().toString());
                    }
                }
            });
        }

        public void bindConsultant(LoginConsultantInfoModelResp.LoginConsultantInfoModel model) {
            // A null model leaves every view and the tag exactly as they were.
            if (model != null) {
                ImageLoader.display(ImageLoader.resolve(model.getImg()), wechatCodeView);
                wechatNameView.setText(model.getName());
                // The id is shown through the wechat_id_format template, while the raw id goes
                // into the tag, so the copied value carries no template text.
                wechatNumberView.setText(context.getResources().getString(R.string.wechat_id_format, model.getWechat_id()));
                copyWechatButton.setTag(model.getWechat_id());
            }
        }
    }

    /**
     * Holds businessKey and groupName in fields that each bind overwrites, so a talk click reports
     * the group bound most recently.
     */
    public static class GroupChatViewHolder extends ViewHolder {

        private ImageView avatarView;
        private TextView groupNameView;
        private TextView groupNoticeView;
        private ImageView talkView;
        private String businessKey;
        private String groupName;
        private DisplayImageOptions displayOptions;

        public GroupChatViewHolder(View view, final BannerActionListener listener) {
            super(view);

            // Runs before binding because bindGroupChat passes these options to every avatar load;
            // each holder builds its own set.
            initDisplayOptions(view.getContext());

            avatarView = view.findViewById(R.id.iv_user_avatar);
            groupNameView = view.findViewById(R.id.tv_group_name);
            groupNoticeView = view.findViewById(R.id.tv_group_desc);
            talkView = view.findViewById(R.id.iv_talk);
            talkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onGroupChatClick(businessKey, groupName);
                    }
                }
            });
        }

        /**
         * Caches avatars in memory and on disk, shows the same head_logo drawable while loading,
         * on failure and for an empty URI, and rounds corners with a 60dp radius converted to
         * pixels.
         */
        private void initDisplayOptions(final Context context) {
            displayOptions = new DisplayImageOptions.Builder().
                    cacheInMemory(true).
                    cacheOnDisk(true).
                    showImageForEmptyUri(R.drawable.head_logo).
                    showImageOnFail(R.drawable.head_logo).
                    showImageOnLoading(R.drawable.head_logo).
                    displayer(new RoundedBitmapDisplayer(DensityUtil.dp2px(60.0F))).
                    build();
        }

        public void bindGroupChat(LoginGroupChatModelResp.LoginGroupChatModel.GroupChatInfo body) {
            if (null != body) {
                ImageLoader.display(TextUtils.isEmpty(body.getGroupAvatar()) ? "drawable://" + R.drawable.head_logo : body.getGroupAvatar(), avatarView, displayOptions);
                groupNameView.setText(body.getGroupName());
                groupNoticeView.setText(body.getGroupNotice());
                businessKey = body.getBusinessKey();
                groupName = body.getGroupName();

                // On every bind, Glide plays the bundled talk icon as an animated GIF, keeping the
                // source data in its disk cache.
                Glide.with(talkView.getContext())
                        .load(Integer.valueOf(R.drawable.icon_talk_gif))
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(talkView);
            }

        }
    }

    /**
     * Only wraps the inflated view; no bind step writes to it.
     */
    public static class RegisterSuccessViewHolder extends ViewHolder {

        public RegisterSuccessViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Callbacks for the three clickable row kinds; an argument is null when the bound data lacked
     * that value or the row was never bound.
     */
    public interface BannerActionListener {
        void onGroupChatClick(String businessKey, String groupName);

        void onWechatCopy(String wechatId);

        void onBannerClick(String url);
    }
}
