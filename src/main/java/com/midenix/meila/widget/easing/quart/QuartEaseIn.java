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
 * <th nowrap="nowrap" scope="row" align="right">类<code>&nbsp;QuartEaseIn&nbsp;</code>说明</th>
 * <td nowrap="nowrap"><code>Quint缓入</code></td>
 * </tr>
 * </table>
 * 
 */
public class QuartEaseIn extends SlideAnimator {

	public QuartEaseIn(float during) {
		super(during);
	}

	@Override
	public Float calculate(float timeFlow, float startValue, float valueAdd, float during) {
		// Five factors raise the ratio to the fifth power, so 0.5 gives 0.03125 of valueAdd.
		return valueAdd * (timeFlow /= during) * timeFlow * timeFlow * timeFlow * timeFlow + startValue;
	}
}
