/*
 * Drives ItemListActivity and ItemListFragment through small subclasses whose loaders only record
 * each request in loads. answer() then completes the latest request through its LoadCallback and
 * idles the main looper. Each test follows a cycle of asserting the first request, answering it,
 * scrolling to the end to trigger the next page, answering again, and refreshing. Because loads is
 * static and shared by both subclasses, every test clears it first.
 */
package com.quarinex.component.base;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.R;
import com.quarinex.component.function.net.KidException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The list bases as a caller's screen uses them: states, the next page at the end, refresh. */
@RunWith(RobolectricTestRunner.class)
public class ItemListTest {

    /** page -> callback of each load asked for */
    static final List<Object[]> loads = new ArrayList<>();

    /**
     * Rows get a minimum height of 100 so that a page of 20 rows takes real space and scrolling to
     * position 20 reaches the end of the list.
     */
    static ItemAdapter<String> rows() {
        return new ItemAdapter<String>() {
            @Override
            protected ViewHolder createItemViewHolder(int viewType, ViewGroup parent) {
                TextView row = new TextView(parent.getContext());
                row.setMinHeight(100);
                return new ViewHolder(row);
            }

            @Override
            protected void bindItemViewHolder(int position, ViewHolder holder) {
                // Positions past the items, such as a footer row after a page with more to come,
                // are left unbound.
                if (position < getItems().size()) {
                    ((TextView) holder.itemView).setText(getItem(position));
                }
            }
        };
    }

    public static class Screen extends ItemListActivity<String> {
        @Override
        protected String getPageTitle() {
            return "门店";
        }

        @Override
        protected ItemAdapter<String> createAdapter() {
            return rows();
        }

        @Override
        protected DataLoader<String> createLoader() {
            // The loader never answers by itself; the callback waits in loads until answer()
            // completes it, so the test controls when each page arrives.
            return (page, size, cb) -> loads.add(new Object[]{page, cb});
        }
    }

    public static class Page extends ItemListFragment<String> {
        @Override
        protected ItemAdapter<String> createAdapter() {
            return rows();
        }

        @Override
        protected DataLoader<String> createLoader() {
            return (page, size, cb) -> loads.add(new Object[]{page, cb});
        }

        @Override
        protected boolean isLoadMoreEnabled() {
            return true;
        }
    }

    @Test
    public void screenLoadsTwoPages() {
        loads.clear();
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // The loading layout shows from the first request until it is answered.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_loading_layout).getVisibility());
        // With total 1, answering page 0 still leaves a next page. Answering page 1 with total 1
        // later ends the list with 40 rows and no footer.
        answer(0, 1, 20);
        assertEquals(View.GONE, screen.findViewById(R.id.fl_loading_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.fl_list_empty).getVisibility());
        assertEquals(1, loads.size());

        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Position 20 lies past the first 20 rows, so scrolling there reaches the end and asks for
        // page 1 once layout has run.
        list.scrollToPosition(20);
        idle();
        assertEquals(1, loads.get(1)[0]);
        answer(1, 1, 20);
        assertEquals(40, screen.getAdapter().getItemCount()); // the last page has no footer
        // The 40th row is page 1, index 19: "行" + (1 * 20 + 19).
        assertEquals("行39", screen.getAdapter().getItem(39));

        // tv_refresh reloads from page 0, and the answer replaces the 40 rows with 20.
        screen.findViewById(R.id.tv_refresh).performClick();
        answer(0, 1, 20);
        assertEquals(20, screen.getAdapter().getItems().size());
    }

    @Test
    public void failedLoadShowsNetErrorThenRefreshLoads() {
        loads.clear();
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ((LoadCallback<?>) loads.get(0)[1]).onError(new KidException("网络连接失败", true));
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_list_empty).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_list_empty_net).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_list_empty).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.fl_loading_layout).getVisibility());

        screen.findViewById(R.id.tv_refresh).performClick();
        // Answering page 0 with no rows replaces the network variant with the plain empty view.
        answer(0, 0, 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_list_empty).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_list_empty_net).getVisibility());
    }

    @Test
    public void fragmentAnnouncesAppendedRowsAndRefreshReplaces() {
        loads.clear();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Page page = new Page();
        // commitNow creates the fragment's view at once, so its first load is already recorded
        // when answer() reads loads.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        answer(0, 1, 20);
        final int[] inserted = new int[2];
        // The observer is added after page 0 has been answered, so it records only the range that
        // page 1 adds.
        page.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
                inserted[1] = count;
            }
        });
        page.getRecyclerView().scrollToPosition(20);
        idle();
        answer(1, 1, 20);
        // The 20 new rows are announced as an insert at 20, after the existing rows, not as a full
        // data change.
        assertEquals(20, inserted[0]);
        assertEquals(20, inserted[1]);

        page.refresh();
        answer(0, 1, 20);
        assertEquals(20, page.getAdapter().getItems().size());
    }

    /** Answers the last load with count rows of the given page. */
    @SuppressWarnings("unchecked")
    private static void answer(int page, int total, int count) {
        // Always answers the newest request, and first checks that it asked for the expected page.
        Object[] load = loads.get(loads.size() - 1);
        assertEquals(page, load[0]);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Labels are global row numbers, page * 20 + i, so page 1 with i = 0 gives "行20".
            items.add("行" + (page * 20 + i));
        }
        ((LoadCallback<String>) load[1]).onSuccess(page, total, items);
        idle();
    }

    private static void idle() {
        // Advancing the clock by 100 ms also runs tasks posted with a short delay, not only those
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }
}
