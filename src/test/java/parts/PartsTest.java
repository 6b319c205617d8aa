/*
 * Exercises helpers and views directly, without a screen around them, as a caller would use them.
 * Each test attaches its own listener, adapter input or activity, and records what it sees in
 * calls or in the application's queue of started activities. The calls list is an instance field,
 * so it starts empty in each test, and the asserted strings capture both the order and the content
 * of the callbacks.
 */
package parts;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daldenia.app.login.ui.activity.TLRLoginActivity;
import com.daldenia.busi.h5.BaseH5Activity;
import com.google.gson.Gson;
import com.quarinex.applogin.R;
import com.quarinex.applogin.adapter.LoginSuccessAdapter;
import com.quarinex.applogin.model.LoginConsultantInfoModelResp.LoginConsultantInfoModel;
import com.quarinex.applogin.model.LoginGroupChatModelResp.LoginGroupChatModel;
import com.quarinex.applogin.model.LoginSuccessBannerModelResp.LoginSuccessBannerModel;
import com.quarinex.component.router.BundleBuilder;
import com.quarinex.template.KWTemplate;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.model.CmsModel10012;
import com.quarinex.template.view.CmsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.common.DateUtils;
import app.router.RouterHelper;
import app.security.PermissionDialogs;
import app.security.TextFormatUtils;
import app.storage.JsonCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Parts no screen of the app uses, driven as a caller would, with its own view or listener. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    @Test
    public void routerHelperOpensRouteUrlAndNothingForEmptyLink() {
        // The plain name "login" resolves to the login activity; the id argument is 7 in every
        // call here.
        RouterHelper.openRouterWithId(app, 7, "login");
        assertEquals(TLRLoginActivity.class.getName(), next().getComponent().getClassName());
        String url = "https://app.portal.example/b/notice.html";
        // A full http URL is opened with the URL in the BundleBuilder url extra.
        RouterHelper.openRouterWithId(app, 7, url);
        assertEquals(url, next().getStringExtra(BundleBuilder.KEY_URL));
        // An empty link starts nothing, so the queue read comes back null.
        RouterHelper.openRouterWithId(app, 7, "");
        assertNull(next());
        // Sharing a URL opens BaseH5Activity on the same URL with "?cmd=share" appended.
        RouterHelper.shareUrl(app, url);
        Intent share = next();
        assertEquals(BaseH5Activity.class.getName(), share.getComponent().getClassName());
        assertEquals(url + "?cmd=share", share.getStringExtra(BundleBuilder.KEY_URL));
    }

    @Test
    public void cmsLiveBlockShowsStateAndOpensLink() {
        // The block is created by its type code, "10012", and is used through the CmsView
        // interface.
        CmsView view = KWTemplate.createView(app, "10012");
        view.setCmsViewListener(new CmsView.CmsViewListener() {
            public void onCmsViewDisplayImage(ImageView iv, String url, CmsView.ImageSizeType size, int res) {
                calls.add("image " + url);
            }

            public void onCmsViewClickListener(CmsModel model, String link, boolean report) {
                calls.add("open " + link);
            }

            public void onCmsReportEvent(Object data, int position, String title, String type) {
                calls.add("report " + title);
            }
        });
        CmsModel10012 model = new CmsModel10012();
        model.setData(new CmsModel10012.DataEntity());
        model.getData().setTitle("育儿直播");
        model.getData().setImage("live.png");
        model.getData().setLink("live://1");
        model.getData().setH5link("http://r/1");
        long now = System.currentTimeMillis();
        // A start a minute ago and an end a minute from now puts the block in its live state, and
        // a click then opens link.
        model.getData().setsTime(String.valueOf(now - 60000));
        model.getData().seteTime(String.valueOf(now + 60000));
        view.setData(model, null);
        View v = (View) view;
        assertEquals("正在直播", text(v, com.quarinex.template.R.id.tv_bottom_1));
        v.performClick();
        // Moving the end into the past switches the block to its replay text, and a click then
        // opens h5link instead.
        model.getData().seteTime(String.valueOf(now - 1000));
        view.setData(model, null);
        assertEquals("精彩回放", text(v, com.quarinex.template.R.id.tv_bottom_1));
        v.performClick();
        // Each setData asks for the image once, and each click reports an open followed by an
        // event with the title, giving six calls in this order.
        assertEquals("[image live.png, open live://1, report 育儿直播, image live.png, open http://r/1, report 育儿直播]", calls.toString());
    }

    @Test
    public void loginSuccessRowsCallTheListener() {
        LoginSuccessAdapter adapter = new LoginSuccessAdapter(new LoginSuccessAdapter.BannerActionListener() {
            public void onGroupChatClick(String businessKey, String groupName) {
                calls.add(businessKey + " " + groupName);
            }

            public void onWechatCopy(String wechatId) {
                calls.add(wechatId);
            }

            public void onBannerClick(String url) {
                calls.add(url);
            }
        });
        Gson gson = new Gson();
        // The lambda item takes row 0, so the three models fill rows 1 to 3 and each row's type
        // comes from its model.
        adapter.add(() -> 1);
        adapter.add(gson.fromJson("{result:{groupName:'宝妈群',businessKey:'g1'}}", LoginGroupChatModel.class));
        adapter.add(gson.fromJson("{name:'李顾问',wechat_id:'wx01'}", LoginConsultantInfoModel.class));
        // pregnant is true but that banner's image is empty, and the asserted click shows the
        // notPregnant banner's link being used.
        adapter.add(gson.fromJson("{pregnant:true,pregnantBanner:{image:''},notPregnantBanner:{image:'http://a/b.png',link:'http://a/b'}}",
                LoginSuccessBannerModel.class));
        View[] rows = new View[4];
        // Each row is created and bound by hand with a throwaway FrameLayout parent, without a
        // RecyclerView.
        for (int i = 0; i < 4; i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            rows[i] = holder.itemView;
        }
        rows[1].findViewById(R.id.iv_talk).performClick();
        rows[2].findViewById(R.id.tv_copy_wechat_code).performClick();
        rows[3].findViewById(R.id.iv_banner).performClick();
        // Each click passes its row's fields straight to the matching listener method.
        assertEquals("[g1 宝妈群, wx01, http://a/b]", calls.toString());
    }

    @Test
    public void formatAgeCountsWholeMonths() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -2);
        born.add(Calendar.MONTH, -3);
        // Exactly 2 years 3 months ago counts as "2年3个月", and one more day back still does.
        assertEquals("2年3个月", DateUtils.formatAge(day.format(born.getTime())));
        born.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals("2年3个月", DateUtils.formatAge(day.format(born.getTime())));
        // Moving forward 2 days leaves a day short of 3 whole months, so the age drops to "2年2个月".
        born.add(Calendar.DAY_OF_MONTH, 2);
        assertEquals("2年2个月", DateUtils.formatAge(day.format(born.getTime())));
    }

    @Test
    public void formatThousandsGroupsYuanAndTakesAnEmptyPrice() {
        // The input is taken in hundredths: 1234567 / 100 = 12345.67, grouped with a comma.
        assertEquals("12,345.67", TextFormatUtils.formatThousands("1234567"));
        // An empty price formats as zero with two decimals instead of failing.
        assertEquals("0.00", TextFormatUtils.formatThousands(""));
    }

    @Test
    public void jsonCacheAndGpsDialog() {
        Seen seen = new Seen();
        seen.ids = "a,b";
        // The object is stored and read back by its class alone; Seen needs a public field and a
        // no-argument constructor.
        JsonCache.saveObject(seen);
        assertEquals("a,b", JsonCache.getObject(Seen.class).ids);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionDialogs.showGpsDialog(activity);
        // Idling lets the dialog fragment's transaction commit, so it can be found by its
        // "permission_dialog" tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("permission_dialog");
        // Confirming opens the system location settings.
        dialog.getDialog().findViewById(com.daldenia.component.R.id.btnConfirm).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    public static class Seen {
        public String ids;
    }

    private Intent next() {
        // Removes the intent it returns from the queue, so repeated calls walk through the starts
        // in order.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
