/*
 * Elastic ease-in curve: small oscillations around startValue grow and end at startValue +
 * valueAdd.
 */
package com.midenix.meila.widget.easing.elastic;

import com.midenix.meila.widget.easing.SlideAnimator;

/**
 * <p>
 * <code>SlideAnimator</code>
 * </p>
 * <table width="100%" border="0">
 * <caption></caption>
 * 
 * <tr>
 * <th nowrap="nowrap" scope="row" align="right">类<code>&nbsp;ElasticEaseIn&nbsp;</code>说明</th>
 * <td nowrap="nowrap"><code>elastic缓入</code></td>
 * </tr>
 * </table>
 * 
 */
public class ElasticEaseIn extends SlideAnimator {

	public ElasticEaseIn(float during) {
		super(during);
	}

	@Override
	public Float calculate(float timeFlow, float startValue, float valueAdd, float during) {
		// Both ends are returned exactly, without going through the formula.
		if (timeFlow == 0)
			return startValue;
		// The period is 0.3 * during, so the shape depends only on percentage. Example at
		// percentage 0.5: 2^-5 times sin 30° gives startValue - valueAdd / 64.
		float percentage = timeFlow / during;
		return percentage == 1 ? (startValue + valueAdd) : (-(valueAdd * (float) Math.pow(2f, 10 * (percentage -= 1)) * (float) Math
				.sin((percentage * during - (during * .3f) / 4) * ((float) Math.PI * 2.0f) / (during * .3f))) + startValue);
	}
}
