/*
 * Elastic ease-out curve: rises quickly to startValue + valueAdd, then overshoots around it with
 * shrinking oscillations.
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
 * <th nowrap="nowrap" scope="row" align="right">类<code>&nbsp;ElasticEaseOut&nbsp;</code>说明</th>
 * <td nowrap="nowrap"><code>elastic缓出</code></td>
 * </tr>
 * </table>
 * 
 */
public class ElasticEaseOut extends SlideAnimator {

	public ElasticEaseOut(float during) {
		super(during);
	}

	@Override
	public Float calculate(float timeFlow, float startValue, float valueAdd, float during) {
		if (timeFlow == 0)
			return startValue;
		float percentage = timeFlow / during;
		// Unlike ease-in, percentage is not shifted. Example at 0.5: 2^-5 times sin 150° gives
		// startValue + valueAdd * 1.015625, a small overshoot; both ends are returned exactly.
		return percentage == 1 ? (startValue + valueAdd) : (valueAdd * ((float) Math.pow(2f, -10f * percentage)) * (float) Math
				.sin((percentage * during - (during * .3f) / 4) * ((float) Math.PI * 2.0f) / (during * .3f)) + valueAdd + startValue);
	}
}
