package com.pelmemex.app.utils;

import java.util.Random;

/**
 * Small helpers on numbers and text.
 */
public class StringUtils {

    private static final Random RANDOM = new Random();

    /** The numbers 0 to n-1 in a random order. */
    public static int[] getSequence(int n) {
        int[] sequence = new int[n];
        for (int i = 0; i < n; i++) {
            sequence[i] = i;
        }
        for (int i = n - 1; i > 0; i--) {
            int j = RANDOM.nextInt(i + 1);
            int swap = sequence[i];
            sequence[i] = sequence[j];
            sequence[j] = swap;
        }
        return sequence;
    }
}
