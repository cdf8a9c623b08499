/*
 * Float arithmetic behind the Operations interface, casting both Number arguments to Float and
 * computing on the unboxed values. A non-Float argument raises a ClassCastException.
 */
package com.fenlator.arithmetic.operation;

import com.fenlator.arithmetic.Operations;

public class FloatOperations implements Operations {

  @Override
  public Number add(Number left, Number right) {
    return add((Float) left, (Float) right);
  }

  @Override
  public Number multiply(Number left, Number right) {
    return multiply((Float) left, (Float) right);
  }

  @Override
  public Number divide(Number left, Number right) {
    return divide((Float) left, (Float) right);
  }

  public Float add(Float left, Float right) {
    return left + right;
  }

  public Float multiply(Float left, Float right) {
    return left * right;
  }

  public Float divide(Float left, Float right) {
    // As with doubles, division by zero yields Infinity or NaN rather than an exception.
    return left / right;
  }

}
