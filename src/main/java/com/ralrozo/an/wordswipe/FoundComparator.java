package com.ralrozo.an.wordswipe;

import java.util.Comparator;

/**
 * Orders words by their found flag, with false before true.
 */
public class FoundComparator implements Comparator<PlacedWord> {

    @Override
    public int compare(PlacedWord o1, PlacedWord o2) {
        // Boolean.compareTo puts false first, so unfound words sort ahead of found ones.
        return new Boolean(o1.found).compareTo(new Boolean(o2.found));
    }
}
