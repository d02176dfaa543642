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
 * <th nowrap="nowrap" scope="row" align="right">类<code>&nbsp;SineEaseIn&nbsp;</code>说明</th>
 * <td nowrap="nowrap"><code>Sine缓入</code></td>
 * </tr>
 * </table>
 * 
 */
public class SineEaseIn extends SlideAnimator {

	public SineEaseIn(float during) {
		super(during);
	}

	@Override
	public Float calculate(float timeFlow, float startValue, float valueAdd, float during) {
		// Computes (1 - cos(ratio·π/2))·valueAdd. Halfway gives about 0.293 of valueAdd, and the
		// full ratio brings the cosine to about 0.
		return -valueAdd * (float) Math.cos(timeFlow / during * (Math.PI / 2)) + valueAdd + startValue;
	}
}
