/*
 * Turns dp into pixels with the screen density, rounding by adding 0.5 before the cast: 3dp at
 * density 1.5 gives 5.
 */
package cn.com.bravimex.bokuhk.logic.model.util;

import android.content.Context;

public class DensityUtil {

    /**
     * dp轉px，四捨五入
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
