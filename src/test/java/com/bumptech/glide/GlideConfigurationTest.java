/*
 * Runs under Robolectric and checks that Glide's singleton, built from the test application,
 * decodes with PREFER_ARGB_8888.
 */
package com.bumptech.glide;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** In Glide's package, to read the decode format Glide was built with. */
@RunWith(RobolectricTestRunner.class)
public class GlideConfigurationTest {
    @Test
    public void manifestModuleMakesGlideDecodeArgb8888() {
        assertEquals(DecodeFormat.PREFER_ARGB_8888, Glide.get(RuntimeEnvironment.getApplication()).getDecodeFormat());
    }
}
