/*
 * Short arithmetic behind the Operations interface: arguments are cast to Short and unboxed, the
 * result is computed in int, and it is then narrowed back to short.
 */
package com.fenlator.arithmetic.operation;

import com.fenlator.arithmetic.Operations;

public class ShortOperations implements Operations {

  @Override
  public Number add(Number left, Number right) {
    return add((Short) left, (Short) right);
  }

  @Override
  public Number multiply(Number left, Number right) {
    return multiply((Short) left, (Short) right);
  }

  @Override
  public Number divide(Number left, Number right) {
    return divide((Short) left, (Short) right);
  }

  public Short add(Short left, Short right) {
    // Narrowing wraps overflow, so 32767 + 1 = 32768 becomes -32768.
    return (short) (left + right);
  }

  public Short multiply(Short left, Short right) {
    return (short) (left * right);
  }

  public Short divide(Short left, Short right) {
    // -32768 / -1 = 32768 wraps back to -32768, and a zero divisor throws ArithmeticException.
    return (short) (left / right);
  }

}
