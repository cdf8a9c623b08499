/*
 * Byte arithmetic behind the Operations interface: arguments are cast to Byte and unboxed, the
 * result is computed in int, and then it is narrowed back to byte.
 */
package com.fenlator.arithmetic.operation;

import com.fenlator.arithmetic.Operations;

public class ByteOperations implements Operations {

  @Override
  public Number add(Number left, Number right) {
    return add((Byte) left, (Byte) right);
  }

  @Override
  public Number multiply(Number left, Number right) {
    return multiply((Byte) left, (Byte) right);
  }

  @Override
  public Number divide(Number left, Number right) {
    return divide((Byte) left, (Byte) right);
  }

  public Byte add(Byte left, Byte right) {
    // Narrowing wraps results that are out of range, e.g. 100 + 100 = 200 becomes -56.
    return (byte) (left + right);
  }

  public Byte multiply(Byte left, Byte right) {
    return (byte) (left * right);
  }

  public Byte divide(Byte left, Byte right) {
    // -128 / -1 = 128 narrows back to -128, and a zero divisor throws ArithmeticException.
    return (byte) (left / right);
  }

}
