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
 * <th nowrap="nowrap" scope="row" align="right">类<code>&nbsp;ExponentialEaseOut&nbsp;</code>说明</th>
 * <td nowrap="nowrap"><code>Exponential缓出</code></td>
 * </tr>
 * </table>
 * 
 */
public class ExponentialEaseOut extends SlideAnimator {

	public ExponentialEaseOut(float during) {
		super(during);
	}

	@Override
	public Float calculate(float timeFlow, float startValue, float valueAdd, float during) {
		// At timeFlow 0 the formula already gives startValue, so only the end needs pinning.
		// Halfway gives 1 - 2^(-5) = 0.96875 of valueAdd.
		return (timeFlow == during) ? startValue + valueAdd : (valueAdd * (-(float) Math.pow(2f, -10f * timeFlow / during) + 1) + startValue);
	}
}
