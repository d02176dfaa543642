/*
 * Serializable rating summary that holds a raw star average, the user count, sum and other counts
 * kept beside it, and a star text; formatStar snaps a raw star value to a whole or half step.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ExtendInfo implements Serializable
{
    private static final long serialVersionUID = -569374823809222995L;
    
    public double star;
    
    // 评价人数
    public int star_users_count;
    
    // 评分数
    public int star_sum;
    
    // 晒单人数
    public int commented_count;
    
    // 美啦收录次数
    public int collected_count;
    
    public String star_text;
    
    /**
     * 返回格式化以后的星级评分
     */
    public double formatStar()
    {
        // Delegates to the static version, so the star field itself is never changed.
        return formatStar(star);
    }
    
    /**
     * 优化星级评分
     */
    public static double formatStar(double starCount)
    {
        double st = starCount;
        // Band edges sit at .3 and .7. For example, 1.3 gives 1, 1.5 gives 1.5, 1.7 gives 2 and
        // 2.7 gives 3.
        if (st >= 1 && st <= 1.3)
        {
            st = 1;
        }
        else if (st > 1.3 && st < 1.7)
        {
            st = 1.5;
        }
        else if (st >= 1.7 && st < 2.3)
        {
            st = 2;
        }
        else if (st >= 2.3 && st < 2.7)
        {
            st = 2.5;
        }
        else if (st >= 2.7 && st < 3.3)
        {
            st = 3;
        }
        else if (st >= 3.3 && st < 3.7)
        {
            st = 3.5;
        }
        else if (st >= 3.7 && st < 4.3)
        {
            st = 4;
        }
        else if (st >= 4.3 && st < 4.7)
        {
            st = 4.5;
        }
        else if (st >= 4.7)
        {
            // Everything at or above 4.7 maps to 5, so values above 5 also return 5.
            st = 5;
        }
        // Values below 1, including 0, negatives and NaN, match no band and come back unchanged.
        return st;
    }
}
