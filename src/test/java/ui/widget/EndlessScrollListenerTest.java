/*
 * Runs EndlessScrollListener's onScrolled against a real RecyclerView that Robolectric measures
 * and lays out, with rows short enough that the list's end is on screen from the start. The loads
 * counter, bumped by onLoadMore, records how often a load was asked for. It expects no load on an
 * upward scroll and one load over two downward scrolls. It expects no further load once finished
 * is set, even with loadRequested cleared.
 */
package ui.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The friends list's linear rows reach the end: one load, then quiet until it is reset. */
@RunWith(RobolectricTestRunner.class)
public class EndlessScrollListenerTest {
    private int loads;

    @Test
    public void aLinearListAtItsEndLoadsOnce() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Rows come out 10 pixels tall, so all three fit in the 100-pixel list and the
                // last one is laid out without scrolling.
                row.setMinimumHeight(10);
                return new RecyclerView.ViewHolder(row) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 100);
        EndlessScrollListener listener = new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        };
        listener.onScrolled(list, 0, -5);
        assertEquals(0, loads);
        listener.onScrolled(list, 0, 5);
        listener.onScrolled(list, 0, 5);
        assertEquals(1, loads);
        listener.loadRequested = false;
        listener.finished = true;
        listener.onScrolled(list, 0, 5);
        assertEquals(1, loads);
    }
}
