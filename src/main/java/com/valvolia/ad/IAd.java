/*
 * Each kind and position carries a fixed number, and valueOf(int) maps a number back by scanning
 * the values in order. An unknown number throws IllegalArgumentException. The numbers are not in
 * declaration order at the end: BOTTOM_RIGHT is 7 and BOTTOM_CENTER is 8.
 */
package com.valvolia.ad;

/**
 * Ad kinds and screen positions, numbered as Unity and the test screen pass them.
 */
public interface IAd {
    enum AD_MODE {
        BANNER(1), INTERSTITIAL(2);

        public final int value;

        AD_MODE(int value) {
            this.value = value;
        }

        /**
         * valueOf(2) gives INTERSTITIAL; valueOf(3) throws.
         */
        public static AD_MODE valueOf(int value) {
            for (AD_MODE mode : values()) {
                if (mode.value == value) return mode;
            }
            throw new IllegalArgumentException("Unknown ad mode " + value);
        }
    }

    enum AD_POS {
        CENTER(0), TOP_LEFT(1), TOP_CENTER(2), TOP_RIGHT(3), CENTER_LEFT(4), CENTER_RIGHT(5),
        BOTTOM_LEFT(6), BOTTOM_RIGHT(7), BOTTOM_CENTER(8);

        public final int value;

        AD_POS(int value) {
            this.value = value;
        }

        /**
         * valueOf(8) gives BOTTOM_CENTER, not BOTTOM_RIGHT.
         */
        public static AD_POS valueOf(int value) {
            for (AD_POS pos : values()) {
                if (pos.value == value) return pos;
            }
            throw new IllegalArgumentException("Unknown ad position " + value);
        }
    }
}
