/*
 * Double arithmetic behind the Operations interface: both Number arguments are cast to Double and
 * unboxed, and the result is boxed again. Other Number types cause a ClassCastException, and a
 * null argument causes a NullPointerException on unboxing.
 */
package com.fenlator.arithmetic.operation;

import com.fenlator.arithmetic.Operations;

public class DoubleOperations implements Operations {

  @Override
  public Number add(Number left, Number right) {
    return add((Double) left, (Double) right);
  }

  @Override
  public Number multiply(Number left, Number right) {
    return multiply((Double) left, (Double) right);
  }

  @Override
  public Number divide(Number left, Number right) {
    return divide((Double) left, (Double) right);
  }

  public Double add(Double left, Double right) {
    return left + right;
  }

  public Double multiply(Double left, Double right) {
    return left * right;
  }

  public Double divide(Double left, Double right) {
    // Floating-point division never throws: 1.0 / 0.0 gives Infinity and 0.0 / 0.0 gives NaN.
    return left / right;
  }

}
