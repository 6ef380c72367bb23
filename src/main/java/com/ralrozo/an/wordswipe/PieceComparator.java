package com.ralrozo.an.wordswipe;

import java.util.Comparator;

/**
 * Orders words by their reversed flag, with false before true.
 */
public class PieceComparator implements Comparator<PlacedWord> {

    @Override
    public int compare(PlacedWord o1, PlacedWord o2) {
        return new Boolean(o1.reversed).compareTo(new Boolean(o2.reversed));
    }
}
