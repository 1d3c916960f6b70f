/*
 * Fixes the rounding used by working-hour estimates to half-up.
 */
package kd.pmc.pmpd.common.model;

import java.math.RoundingMode;

/**
 * 工时估算上下文
 */
public class EstimateContext {

    public static RoundingMode getRoundingMode() {
        return RoundingMode.HALF_UP;
    }
}
