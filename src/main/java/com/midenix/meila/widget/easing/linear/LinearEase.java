package com.midenix.meila.widget.easing.linear;

import com.midenix.meila.widget.easing.SlideAnimator;

/**
 * <p>
 * <code>SlideAnimator</code>
 * </p>
 * <table width="100%" border="0">
 * <caption></caption>
 * 
 * <tr>
 * <th nowrap="nowrap" scope="row" align="right">类<code>&nbsp;LinearEase&nbsp;</code>说明</th>
 * <td nowrap="nowrap"><code>Linear缓入、缓出、缓入缓出</code></td>
 * </tr>
 * </table>
 * 
 */
public class LinearEase extends SlideAnimator {

	public LinearEase(float during) {
		super(during);
	}

	@Override
	public Float calculate(float timeFlow, float startValue, float valueAdd, float during) {
		// Halfway through a 100-unit move gives 50. A during of 0 yields NaN or infinity, not an
		// exception.
		return valueAdd * timeFlow / during + startValue;
	}
}
