/*
 * Checks the averaging strategy: the mean is rounded to the scale of the sum, peek keeps each
 * project id once, and an empty list fails.
 */
package kd.pmc.pmpd.formplugin.workinghours.strategy;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

public class AverageValueStrategyTest {

    @Test
    public void averagesAtTheSumsScaleAndKeepsEveryProject() {
        ICalculateStrategy strategy = new AverageValueStrategy();
        // 1.5 + 2.0 = 3.5 at scale 1, and 3.5 / 2 = 1.75, which rounds half-up to 1.8.
        assertEquals(new BigDecimal("1.8"), strategy.calculate(Arrays.asList(new BigDecimal("1.5"), new BigDecimal("2.0"))));
        // 2 + 4 + 6 = 12 at scale 0, so 12 / 3 gives 4.
        assertEquals(new BigDecimal("4"), strategy.calculate(Arrays.asList(new BigDecimal("2"), new BigDecimal("4"), new BigDecimal("6"))));
        assertEquals(new HashSet<>(Arrays.asList(1L, 3L)), strategy.peek(Arrays.asList(3L, 1L, 3L)));
        try {
            // With no numbers the division is by zero and throws ArithmeticException.
            strategy.calculate(Collections.emptyList());
            throw new AssertionError("an empty list has no average");
        } catch (ArithmeticException expected) {
            // division by zero
        }
    }
}
