package sort;

import com.belnora.rarebrowserpro.entry.WebData1;

import java.util.Comparator;

/**
 * A comparator of entries that keeps its reverse once made; an Inverted one knows the comparator
 * it reverses.
 */
public abstract class BaseComparator implements Comparator<WebData1> {
    public BaseComparator cachedReverse;

    public abstract static class Inverted extends BaseComparator {
        public final BaseComparator forward;

        protected Inverted(BaseComparator forward) {
            this.forward = forward;
        }
    }
}
