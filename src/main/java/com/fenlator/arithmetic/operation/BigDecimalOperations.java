/*
 * Adapts BigDecimal arithmetic to the Number-based Operations interface. Each interface method
 * casts both arguments to BigDecimal and forwards them to the typed overload, so passing any other
 * Number type fails with a ClassCastException.
 */
package com.fenlator.arithmetic.operation;

import com.fenlator.arithmetic.Operations;

import java.math.BigDecimal;

public class BigDecimalOperations implements Operations {

  @Override
  public Number add(Number left, Number right) {
    return add((BigDecimal) left, (BigDecimal) right);
  }

  @Override
  public Number multiply(Number left, Number right) {
    return multiply((BigDecimal) left, (BigDecimal) right);
  }

  @Override
  public Number divide(Number left, Number right) {
    return divide((BigDecimal) left, (BigDecimal) right);
  }

  public BigDecimal add(BigDecimal left, BigDecimal right) {
    return left.add(right);
  }

  public BigDecimal multiply(BigDecimal left, BigDecimal right) {
    return left.multiply(right);
  }

  public BigDecimal divide(BigDecimal left, BigDecimal right) {
    // Without a MathContext, BigDecimal.divide throws ArithmeticException when the exact quotient
    // has no terminating decimal form, e.g. 1 / 3.
    return left.divide(right);
  }

}
