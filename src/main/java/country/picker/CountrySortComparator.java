/*
 * Orders entries by catalog so that "@" sorts before all others and "#" after all others. Equal
 * catalogs give 0.
 */
package country.picker;

import java.util.Comparator;

public class CountrySortComparator
        implements Comparator<CountryEntry> {
    @Override
    public int compare(CountryEntry left, CountryEntry right) {
        if (left.catalog.equals(right.catalog)) {
            return 0;
        }
        // E.g. "@" vs "A" gives -1, "#" vs "A" gives 1, and "A" vs "B" falls through to compareTo.
        return (!(left.catalog.equals("@"))) && (!(right.catalog.equals("#"))) ? ((left.catalog.equals("#")) || (right.catalog.equals("@")) ? 1 : left.catalog.compareTo(right.catalog)) : -1;
    }
}
