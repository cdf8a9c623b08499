/*
 * Maps each boxed numeric class, plus BigInteger and BigDecimal, to its Operations implementation
 * and serves lookups by class through one lazily created shared instance. Callers pass a value's
 * class to getOperations. An exact class hits the map directly, and any other class falls back to
 * a scan for an assignable key.
 */
package com.fenlator.arithmetic.operation;

import com.fenlator.arithmetic.Operations;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Contains {@link Operations} for all basic {@link Number} classes.
 */
public class OperationsRepository {

  /**
   * Created on the first getInstance call; every later call returns this same object and therefore
   * the same Operations instances.
   */
  private static OperationsRepository instance;
  
  /**
   * Raw map whose keys are Class objects and whose values are Operations; the casts in
   * getOperations rely on this pairing.
   */
  private final Map operations;

  public static OperationsRepository getInstance() {
    if (instance == null) {
      instance = new OperationsRepository();
    }
    return instance;
  }
  
  @SuppressWarnings("unchecked")
  private OperationsRepository() {
    this.operations = new HashMap();

    this.operations.put(Short.class, new ShortOperations());
    this.operations.put(Byte.class, new ByteOperations());
    this.operations.put(Integer.class, new IntegerOperations());
    this.operations.put(Long.class, new LongOperations());
    this.operations.put(Float.class, new FloatOperations());
    this.operations.put(Double.class, new DoubleOperations());
    this.operations.put(BigInteger.class, new BigIntegerOperations());
    this.operations.put(BigDecimal.class, new BigDecimalOperations());
  }

  /**
   * Looks up the operations registered for the given type, falling back to
   * the first registered supertype.
   *
   * @throws ArithmeticException if no operations match the type
   */
  public Operations getOperations(Class type) {
    Operations operations = (Operations) this.operations.get(type);
    if (operations == null) {
      // Of the keys, only BigInteger and BigDecimal can be subclassed, and neither is assignable
      // to the other, so at most one entry can match. For example, a subclass of BigInteger
      // resolves to BigIntegerOperations.
      for (Iterator it = this.operations.entrySet().iterator(); it.hasNext();) {
        Map.Entry entry = (Map.Entry) it.next();
        if (((Class) entry.getKey()).isAssignableFrom(type)) {
          operations = (Operations) entry.getValue();
          break;
        }
      }
      if (operations == null) {
        // Reached for any class outside these numeric hierarchies, e.g. AtomicInteger, which
        // extends Number but matches no key.
        throw new ArithmeticException("No operations for class " + type + " found!");
      }
    }
    return operations;
  }

}
