package scratchh2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.daldenia.app.guide.activity.GuideActivity;
import com.daldenia.app.home.ui.activity.MainActivity;
import com.daldenia.app.login.ui.activity.TLRLoginActivity;
import com.daldenia.app.mine.ui.activity.TLRSettingActivity;
import com.daldenia.app.splash.activity.SplashActivity;
import com.daldenia.busi.h5.BaseH5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H2ScratchTest {

    private void idle() throws Exception {
        for (int i = 0; i < 10; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    private void run(Class<? extends Activity> c, Intent in) throws Exception {
        try {
            Activity a = Robolectric.buildActivity(c, in).setup().get();
            idle();
            System.out.println("H2SCRATCH OK " + c.getSimpleName() + " started=" + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            if (a instanceof androidx.fragment.app.FragmentActivity) {
                for (Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                    System.out.println("H2SCRATCH   fragment " + f.getClass().getName() + " view=" + (f.getView() != null));
                }
            }
        } catch (Throwable t) {
            System.out.println("H2SCRATCH FAIL " + c.getSimpleName());
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void screens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        run(SplashActivity.class, new Intent(app, SplashActivity.class));
        run(TLRLoginActivity.class, new Intent(app, TLRLoginActivity.class).putExtra("launch", true));
        run(MainActivity.class, new Intent(app, MainActivity.class));
        run(GuideActivity.class, new Intent(app, GuideActivity.class));
        run(TLRSettingActivity.class, new Intent(app, TLRSettingActivity.class));
        run(BaseH5Activity.class, new Intent(app, BaseH5Activity.class).putExtra("url", "https://app.portal.example/x"));
    }
}
