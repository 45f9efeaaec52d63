/*
 * Checks that BoolUtils.toInt maps true to 1 and false to 0.
 */
package com.BraviMex.themeinstaller;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BoolUtilsTest {

	@Test
	public void trueIsOneAndFalseIsZero() {
		assertEquals(1, BoolUtils.toInt(true));
		assertEquals(0, BoolUtils.toInt(false));
	}
}
