/*
 * Long arithmetic behind the Operations interface: both Number arguments are cast to Long and
 * computed as unboxed longs. A non-Long argument raises a ClassCastException.
 */
package com.fenlator.arithmetic.operation;

import com.fenlator.arithmetic.Operations;

public class LongOperations implements Operations {

  @Override
  public Number add(Number left, Number right) {
    return add((Long) left, (Long) right);
  }

  @Override
  public Number multiply(Number left, Number right) {
    return multiply((Long) left, (Long) right);
  }

  @Override
  public Number divide(Number left, Number right) {
    return divide((Long) left, (Long) right);
  }

  public Long add(Long left, Long right) {
    return left + right;
  }

  public Long multiply(Long left, Long right) {
    // Overflow wraps without any error, e.g. Long.MAX_VALUE * 2 gives -2.
    return left * right;
  }

  public Long divide(Long left, Long right) {
    // The quotient is truncated toward zero, and a zero divisor throws ArithmeticException.
    return left / right;
  }

}
