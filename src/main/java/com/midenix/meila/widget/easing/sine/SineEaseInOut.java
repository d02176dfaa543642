package com.midenix.meila.widget.easing.sine;

import com.midenix.meila.widget.easing.SlideAnimator;

/**
 * <p>
 * <code>SlideAnimator</code>
 * </p>
 * <table width="100%" border="0">
 * <caption></caption>
 * 
 * <tr>
 * <th nowrap="nowrap" scope="row" align="right">类<code>&nbsp;SineEaseInOut&nbsp;</code>说明</th>
 * <td nowrap="nowrap"><code>Sine缓入缓出</code></td>
 * </tr>
 * </table>
 * 
 */
public class SineEaseInOut extends SlideAnimator {

	public SineEaseInOut(float during) {
		super(during);
	}

	@Override
	public Float calculate(float timeFlow, float startValue, float valueAdd, float during) {
		// A cosine over 0..π gives a symmetric curve: ratio 0.5 lands on half of valueAdd and
		// ratio 1 on the full value.
		return -valueAdd / 2 * ((float) Math.cos(Math.PI * timeFlow / during) - 1) + startValue;
	}
}
