/*
 * Integer arithmetic behind the Operations interface: both Number arguments are cast to Integer,
 * unboxed, computed as int and boxed again. A non-Integer argument raises a ClassCastException.
 */
package com.fenlator.arithmetic.operation;

import com.fenlator.arithmetic.Operations;

public class IntegerOperations implements Operations {

  @Override
  public Number add(Number left, Number right) {
    return add((Integer) left, (Integer) right);
  }

  @Override
  public Number multiply(Number left, Number right) {
    return multiply((Integer) left, (Integer) right);
  }

  @Override
  public Number divide(Number left, Number right) {
    return divide((Integer) left, (Integer) right);
  }

  public Integer add(Integer left, Integer right) {
    // int overflow wraps silently, so Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE.
    return left + right;
  }

  public Integer multiply(Integer left, Integer right) {
    return left * right;
  }

  public Integer divide(Integer left, Integer right) {
    // The quotient is truncated toward zero, so -7 / 2 gives -3, and a zero divisor throws
    // ArithmeticException.
    return left / right;
  }

}
