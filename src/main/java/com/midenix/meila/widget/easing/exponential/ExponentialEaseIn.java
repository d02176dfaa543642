package com.midenix.meila.widget.easing.exponential;

import com.midenix.meila.widget.easing.SlideAnimator;

/**
 * <p>
 * <code>SlideAnimator</code>
 * </p>
 * <table width="100%" border="0">
 * <caption></caption>
 * 
 * <tr>
 * <th nowrap="nowrap" scope="row" align="right">类<code>&nbsp;ExponentialEaseIn&nbsp;</code>说明</th>
 * <td nowrap="nowrap"><code>Exponential缓入</code></td>
 * </tr>
 * </table>
 * 
 */
public class ExponentialEaseIn extends SlideAnimator {

	public ExponentialEaseIn(float during) {
		super(during);
	}

	@Override
	public Float calculate(float timeFlow, float startValue, float valueAdd, float during) {
		// The zero guard is needed because 2^(-10) ≈ 0.001 would start a 100-unit move about 0.1
		// off. At timeFlow == during the power is 1.
		return (timeFlow == 0) ? startValue : (valueAdd * (float) Math.pow(2f, 10f * (timeFlow / during - 1f)) + startValue);
	}
}
