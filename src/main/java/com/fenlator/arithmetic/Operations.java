/*
 * Declares add, multiply and divide where both operands and the result share one Number type.
 */
package com.fenlator.arithmetic;

/**
 * Basic arithmetic on one {@link Number} type; see OperationsRepository for the implementations.
 */
public interface Operations<T extends Number> {

  T add(T left, T right);

  T multiply(T left, T right);

  T divide(T left, T right);

}
