/*
 * Sorts entries in the opposite order of its forward comparator by handing that comparator the two
 * arguments swapped.
 */
package sort;

import com.belnora.rarebrowserpro.entry.WebData1;

public class ReverseComparator extends BaseComparator.Inverted {
    public ReverseComparator(BaseComparator forward) {
        super(forward);
    }

    @Override
    public int compare(WebData1 a, WebData1 b) {
        return forward.compare(b, a);
    }
}
