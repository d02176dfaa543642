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
 * <th nowrap="nowrap" scope="row" align="right">类<code>&nbsp;SineEaseOut&nbsp;</code>说明</th>
 * <td nowrap="nowrap"><code>Sine缓出</code></td>
 * </tr>
 * </table>
 * 
 */
public class SineEaseOut extends SlideAnimator {

	public SineEaseOut(float during) {
		super(during);
	}

	@Override
	public Float calculate(float timeFlow, float startValue, float valueAdd, float during) {
		// A sine over a quarter turn: ratio 0.5 gives sin(π/4) ≈ 0.707 of valueAdd. No endpoint
		// guard is needed since sin(0) is 0.
		return (float) Math.sin(timeFlow / during * (Math.PI / 2)) * valueAdd + startValue;
	}
}
