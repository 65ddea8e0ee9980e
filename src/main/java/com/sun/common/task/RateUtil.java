package com.sun.common.task;

import java.util.Random;

/**
 * Random sampling by percentage.
 */
public class RateUtil {
    private static final Random RANDOM = new Random();

    /** True with a chance of pct in 100. */
    public static boolean hit(int pct) {
        return RANDOM.nextInt(100) < pct;
    }
}
