/*
 * Checks formatSize and formatDuration on fixed values, with no Android runtime.
 */
package com.valvavo.trdhlojrfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valvavo.trdhlojrfo.history.FileFormatUtils;

import org.junit.Test;

public class FileFormatUtilsTest {

    @Test
    public void sizeTakesTheLargestUnitBelowItAndZeroHasItsOwn() {
        // 1536 is 1.5 × 1024, giving "1.50KB"; 2147483648 is 2 × 1024³, giving "2.00GB". Zero
        // alone prints without decimals.
        assertEquals("0B", FileFormatUtils.formatSize(0));
        assertEquals("500.00B", FileFormatUtils.formatSize(500));
        assertEquals("1.50KB", FileFormatUtils.formatSize(1536));
        assertEquals("1.00MB", FileFormatUtils.formatSize(1048576));
        assertEquals("2.00GB", FileFormatUtils.formatSize(2147483648L));
    }

    @Test
    public void durationShowsHoursOnlyWhenThereAreSomeAndNothingWhenNotPositive() {
        // 3725000 ms is 3725 s, which is 1 h 2 min 5 s. 500 ms falls below a second and shows
        // 00:00.
        assertEquals("01:02:05", FileFormatUtils.formatDuration(3725000));
        assertEquals("01:05", FileFormatUtils.formatDuration(65000));
        assertEquals("00:00", FileFormatUtils.formatDuration(500));
        assertNull(FileFormatUtils.formatDuration(0));
        assertNull(FileFormatUtils.formatDuration(-1));
    }
}
