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
 * <th nowrap="nowrap" scope="row" align="right">类<code>&nbsp;QuadEaseIn&nbsp;</code>说明</th>
 * <td nowrap="nowrap"><code>Quad缓入</code></td>
 * </tr>
 * </table>
 * 
 */
public class QuadEaseIn extends SlideAnimator {

	public QuadEaseIn(float during) {
		super(during);
	}

	@Override
	public Float calculate(float timeFlow, float startValue, float valueAdd, float during) {
		// The division is stored before the second factor is read, so this squares the ratio: 0.5
		// gives 0.25 of valueAdd.
		return valueAdd * (timeFlow /= during) * timeFlow + startValue;
	}
}
