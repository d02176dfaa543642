package com.midenix.meila.widget.easing.quart;

import com.midenix.meila.widget.easing.SlideAnimator;

/**
 * <p>
 * <code>SlideAnimator</code>
 * </p>
 * <table width="100%" border="0">
 * <caption></caption>
 * 
 * <tr>
 * <th nowrap="nowrap" scope="row" align="right">类<code>&nbsp;QuartEaseInOut&nbsp;</code>说明</th>
 * <td nowrap="nowrap"><code>Quint缓入缓出</code></td>
 * </tr>
 * </table>
 * 
 */
public class QuartEaseInOut extends SlideAnimator {

	public QuartEaseInOut(float during) {
		super(during);
	}

	@Override
	public Float calculate(float timeFlow, float startValue, float valueAdd, float during) {
		// timeFlow is rescaled to 0..2, and each half uses the fifth power.
		if ((timeFlow /= during / 2) < 1)
			return valueAdd / 2 * timeFlow * timeFlow * timeFlow * timeFlow * timeFlow + startValue;
		// Shifting by 2 gives -1..0. Ratio 0.75 gives (-0.5)^5 + 2 = 1.96875, and half of that is
		// 0.984 of valueAdd.
		return valueAdd / 2 * ((timeFlow -= 2) * timeFlow * timeFlow * timeFlow * timeFlow + 2) + startValue;
	}
}
