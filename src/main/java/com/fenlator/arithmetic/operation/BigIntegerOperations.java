/*
 * Adapts BigInteger arithmetic to the Operations interface by casting both Number arguments to
 * BigInteger and delegating to the typed overloads. A non-BigInteger argument raises a
 * ClassCastException.
 */
package com.fenlator.arithmetic.operation;

import com.fenlator.arithmetic.Operations;

import java.math.BigInteger;

public class BigIntegerOperations implements Operations {

  @Override
  public Number add(Number left, Number right) {
    return add((BigInteger) left, (BigInteger) right);
  }

  @Override
  public Number multiply(Number left, Number right) {
    return multiply((BigInteger) left, (BigInteger) right);
  }

  @Override
  public Number divide(Number left, Number right) {
    return divide((BigInteger) left, (BigInteger) right);
  }

  public BigInteger add(BigInteger left, BigInteger right) {
    return left.add(right);
  }

  public BigInteger multiply(BigInteger left, BigInteger right) {
    return left.multiply(right);
  }

  public BigInteger divide(BigInteger left, BigInteger right) {
    // The quotient is truncated toward zero, so 7 / 2 gives 3 and -7 / 2 gives -3, and a zero
    // divisor throws ArithmeticException.
    return left.divide(right);
  }

}
