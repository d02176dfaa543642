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
 * <th nowrap="nowrap" scope="row" align="right">类<code>&nbsp;QuadEaseOut&nbsp;</code>说明</th>
 * <td nowrap="nowrap"><code>Quad缓出</code></td>
 * </tr>
 * </table>
 * 
 */
public class QuadEaseOut extends SlideAnimator {

	public QuadEaseOut(float during) {
		super(during);
	}

	@Override
	public Float calculate(float timeFlow, float startValue, float valueAdd, float during) {
		// Ratio t gives t·(2 - t) of valueAdd, so 0.5 gives 0.75. Reads after the assignment see
		// the ratio.
		return -valueAdd * (timeFlow /= during) * (timeFlow - 2) + startValue;
	}
}
