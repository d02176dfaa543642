package com.midenix.meila.widget.easing.quad;

import com.midenix.meila.widget.easing.SlideAnimator;

/**
 * <p>
 * <code>SlideAnimator</code>
 * </p>
 * <table width="100%" border="0">
 * <caption></caption>
 * 
 * <tr>
 * <th nowrap="nowrap" scope="row" align="right">类<code>&nbsp;QuadEaseInOut&nbsp;</code>说明</th>
 * <td nowrap="nowrap"><code>Quad缓入缓出</code></td>
 * </tr>
 * </table>
 * 
 */
public class QuadEaseInOut extends SlideAnimator {

	public QuadEaseInOut(float during) {
		super(during);
	}

	@Override
	public Float calculate(float timeFlow, float startValue, float valueAdd, float during) {
		// timeFlow is rescaled to 0..2, and the first half is quadratic.
		if ((timeFlow /= during / 2) < 1)
			return valueAdd / 2 * timeFlow * timeFlow + startValue;
		// Decrementing maps the second half to 0..1. Ratio 0.75 gives t = 0.5 and 0.875 of
		// valueAdd.
		return -valueAdd / 2 * ((--timeFlow) * (timeFlow - 2) - 1) + startValue;
	}
}
