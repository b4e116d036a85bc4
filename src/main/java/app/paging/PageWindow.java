/*
 * Holds mutable window state: a list of entries, an anchor entry, a dirty flag and several integer
 * positions and counts. Only current, first, last and count have getters; the other fields are
 * read and written directly within the package.
 */
package app.paging;

import java.util.ArrayList;
import java.util.List;

public class PageWindow {
    final List<PageEntry> entries = new ArrayList();
    PageEntry anchor;
    boolean dirty;
    int columnStart;
    int first = 0;
    int last = 0;

    int[] sizes = null;
    int rowStart;

    int count;
    int rowEnd;
    int columnEnd;
    int spanCount;
    int current;

    public int getCurrent() {
        return this.current;
    }

    public int getLast() {
        return this.last;
    }

    public int getFirst() {
        return this.first;
    }

    public int getCount() {
        return this.count;
    }
}
