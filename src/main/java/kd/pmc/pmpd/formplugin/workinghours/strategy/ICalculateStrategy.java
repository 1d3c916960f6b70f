/*
 * A working-hour estimate strategy reduces a list of numbers to one value and picks which of the
 * sorted projects take part.
 */
package kd.pmc.pmpd.formplugin.workinghours.strategy;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

/**
 * 工时估算策略
 */
public interface ICalculateStrategy {

    BigDecimal calculate(List<BigDecimal> numbers);

    /**
     * 参与计算的项目
     */
    Set<Long> peek(List<Long> sortedProjectIds);
}
