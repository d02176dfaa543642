/*
 * Exponential ease-in-out curve from startValue to startValue + valueAdd over during; it is slow
 * at both ends and steepest in the middle.
 */
package com.midenix.meila.widget.easing.exponential;

import com.midenix.meila.widget.easing.SlideAnimator;

/**
 * <p>
 * <code>SlideAnimator</code>
 * </p>
 * <table width="100%" border="0">
 * <caption></caption>
 * 
 * <tr>
 * <th nowrap="nowrap" scope="row" align="right">类<code>&nbsp;ExponentialEaseInOut&nbsp;</code>说明</th>
 * <td nowrap="nowrap"><code>Exponential缓入缓出</code></td>
 * </tr>
 * </table>
 * 
 */
public class ExponentialEaseInOut extends SlideAnimator {

	public ExponentialEaseInOut(float during) {
		super(during);
	}

	@Override
	public Float calculate(float timeFlow, float startValue, float valueAdd, float during) {
		// The formula alone would give valueAdd / 2048 at 0 and fall short of the end by the same
		// amount, so both ends are returned directly.
		if (timeFlow == 0)
			return startValue;
		if (timeFlow == during)
			return startValue + valueAdd;
		// timeFlow now counts half-durations. With during 300, timeFlow 75 gives 0.5 and valueAdd
		// / 64; timeFlow 150 gives 1, takes the second branch and yields exactly half of valueAdd.
		if ((timeFlow /= during / 2f) < 1)
			return valueAdd / 2f * (float) Math.pow(2, 10 * (timeFlow - 1)) + startValue;
		return valueAdd / 2f * (-(float) Math.pow(2, -10f * (timeFlow - 1)) + 2) + startValue;
	}
}
