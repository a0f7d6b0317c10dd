/*
 * Checks ElasticInterpolator at both ends and at one inner point of its curve.
 */
package com.jaltenor.earncoin.fullscreenvideo;

import static org.junit.Assert.assertEquals;

import com.jaltenor.earncoin.fullscreenvideo.Last_widget.ElasticInterpolator;

import org.junit.Test;

public class LibraryPartsTest {
    @Test
    public void elasticInterpolatorStartsAtZeroAndSettlesAtOne() {
        ElasticInterpolator interpolator = new ElasticInterpolator(0.1, 10);
        assertEquals(0f, interpolator.getInterpolation(0f), 1e-6);
        assertEquals(1f, interpolator.getInterpolation(1f), 1e-3);
        // With parameters 0.1 and 10, input 0.1 must give 1 - e^-1 * cos(1), about 0.801.
        assertEquals(1f - Math.exp(-1) * Math.cos(1), interpolator.getInterpolation(0.1f), 1e-5);
    }
}
