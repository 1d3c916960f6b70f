/*
 * Averages a list of decimals with the rounding mode from EstimateContext, and keeps every given
 * project id.
 */
package kd.pmc.pmpd.formplugin.workinghours.strategy;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.pmc.pmpd.common.model.EstimateContext;

/**
 * 返回均值
 */
public class AverageValueStrategy implements ICalculateStrategy {
    @Override
    public BigDecimal calculate(List<BigDecimal> numbers) {
        // Sums from zero, then divides by the count at the sum's scale. An empty list makes the
        // divisor zero, so divide throws ArithmeticException.
        return numbers.stream().reduce(BigDecimal.ZERO, BigDecimal::add).divide(BigDecimal.valueOf(numbers.size()), EstimateContext.getRoundingMode());
    }

    @Override
    public Set<Long> peek(List<Long> sortedProjectIds) {
        return new HashSet<>(sortedProjectIds);
    }
}
