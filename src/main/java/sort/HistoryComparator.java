/*
 * Orders entries by ascending update time, so older entries sort first.
 */
package sort;

import com.belnora.rarebrowserpro.entry.WebData1;

/** Oldest update first. */
public class HistoryComparator extends BaseComparator {
    @Override
    public int compare(WebData1 a, WebData1 b) {
        return Long.compare(a.getUpdatetime(), b.getUpdatetime());
    }
}
