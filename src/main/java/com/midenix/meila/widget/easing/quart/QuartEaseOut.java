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
 * <th nowrap="nowrap" scope="row" align="right">类<code>&nbsp;QuartEaseOut&nbsp;</code>说明</th>
 * <td nowrap="nowrap"><code>Quint缓出</code></td>
 * </tr>
 * </table>
 * 
 */
public class QuartEaseOut extends SlideAnimator {

	public QuartEaseOut(float during) {
		super(during);
	}

	@Override
	public Float calculate(float timeFlow, float startValue, float valueAdd, float during) {
		// The ratio is shifted to -1..0 before the fifth power, so 0 gives startValue and 0.5
		// gives 0.96875 of valueAdd.
		return valueAdd * ((timeFlow = timeFlow / during - 1) * timeFlow * timeFlow * timeFlow * timeFlow + 1) + startValue;
	}
}
